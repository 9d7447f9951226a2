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
     * Replaces stored categories with those in the array. Delete runs before parsing, so a
     * JSONException leaves the old rows already gone.
     */
    public static void replace(JSONArray array) throws JSONException {
        dao.delete();
        dao.insert(Categoria.newInstance(array));
    }

    public static List<Categoria> get() {
        return dao.select();
    }

}
