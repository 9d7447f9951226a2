package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplemento;
import com.renrelin.autoatendimentoapp.data.model.ProdutoComplemento;

import org.json.JSONArray;
import org.json.JSONException;

public final class ProdutoComplementoController {

    private static final DAOProdutoComplemento dao = Database.daoProdutoComplemento();

    /**
     * Delete runs before parsing, so a JSONException still leaves the table emptied.
     */
    public static void replace(JSONArray array) throws JSONException {
        dao.delete();
        dao.insert(ProdutoComplemento.newInstance(array));
    }

    /**
     * Reads the maximum quantity stored for one complemento id.
     */
    public static int getQuantidadeMaxima(int idComplemento) {
        return dao.getQuantidadeMaxima(idComplemento);
    }

}
