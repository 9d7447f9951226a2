/*
 * Keeps the complemento items table in step with JSON and searches it: replace swaps all rows for
 * the parsed array, and get filters by product, complemento and a name fragment.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOComplementoItem;
import com.renrelin.autoatendimentoapp.data.model.ComplementoItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ComplementoItemController {

    private static final DAOComplementoItem dao = Database.daoComplementoItem();

    /**
     * Parsing comes first, so a JSONException from newInstance leaves the old rows; delete and
     * insert then run as two separate DAO calls.
     */
    public static void replace(JSONArray array) throws JSONException {
        List<ComplementoItem> complementoItens = ComplementoItem.newInstance(array);
        dao.delete();
        dao.insert(complementoItens);
    }

    public static List<DTOComplementoItem> get(int idProduto, int idComplemento, String nome) {
        // The name is wrapped in %, the SQL LIKE wildcard, so "bac" becomes "%bac%"; a null name
        // becomes "%null%" by string concatenation.
        return dao.get(idProduto, idComplemento, "%" + nome + "%");
    }

}
