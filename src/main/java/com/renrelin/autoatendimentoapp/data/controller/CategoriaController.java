package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOCategoria;
import com.renrelin.autoatendimentoapp.data.model.Categoria;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class CategoriaController {

    private static final DAOCategoria dao = Database.daoCategoria();

    /**
     * Replaces stored categories with those in the array. Parsing runs before delete, so a
     * JSONException leaves the old rows in place.
     */
    public static void replace(JSONArray array) throws JSONException {
        List<Categoria> categorias = Categoria.newInstance(array);
        dao.delete();
        dao.insert(categorias);
    }

    public static List<Categoria> get() {
        return dao.select();
    }

}
