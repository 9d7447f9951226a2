package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplemento;
import com.renrelin.autoatendimentoapp.data.model.ProdutoComplemento;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ProdutoComplementoController {

    private static final DAOProdutoComplemento dao = Database.daoProdutoComplemento();

    /**
     * Parsing runs before delete, so a JSONException leaves the old rows in the table.
     */
    public static void replace(JSONArray array) throws JSONException {
        List<ProdutoComplemento> produtoComplementos = ProdutoComplemento.newInstance(array);
        dao.delete();
        dao.insert(produtoComplementos);
    }

    /**
     * Reads the maximum quantity stored for one produto_complemento id.
     */
    public static int getQuantidadeMaxima(int idProdutoComplemento) {
        return dao.getQuantidadeMaxima(idProdutoComplemento);
    }

}
