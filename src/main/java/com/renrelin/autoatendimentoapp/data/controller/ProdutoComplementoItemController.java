package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplementoItem;
import com.renrelin.autoatendimentoapp.data.model.ProdutoComplementoItem;

import org.json.JSONArray;
import org.json.JSONException;

public final class ProdutoComplementoItemController {

    private static final DAOProdutoComplementoItem dao = Database.daoProdutoComplementoItem();

    /**
     * Rows are deleted before the array is parsed, so a JSONException after that leaves the table
     * without the old rows.
     */
    public static void replace(JSONArray array) throws JSONException {
        dao.delete();
        dao.insert(ProdutoComplementoItem.newInstance(array));
    }

}
