package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplementoItem;
import com.renrelin.autoatendimentoapp.data.model.ProdutoComplementoItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ProdutoComplementoItemController {

    private static final DAOProdutoComplementoItem dao = Database.daoProdutoComplementoItem();

    /**
     * The array is parsed before rows are deleted, so a JSONException leaves the table with the
     * old rows.
     */
    public static void replace(JSONArray array) throws JSONException {
        List<ProdutoComplementoItem> produtoComplementoItens = ProdutoComplementoItem.newInstance(array);
        dao.delete();
        dao.insert(produtoComplementoItens);
    }

}
