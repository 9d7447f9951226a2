/*
 * Loads the observation catalogue from JSON and queries it by product. Unlike the replace methods
 * of the other catalogue controllers, insert and delete are separate calls, so the caller decides
 * their order.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOObservacao;
import com.renrelin.autoatendimentoapp.data.dto.DTOObservacao;
import com.renrelin.autoatendimentoapp.data.model.Observacao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ObservacaoController {

    private static final DAOObservacao dao = Database.daoObservacao();

    /**
     * Nothing is deleted here, so existing rows stay beside the new ones unless delete was called
     * first.
     */
    public static void insert(JSONArray array) throws JSONException {
        dao.insert(Observacao.newInstance(array));
    }

    public static void delete() {
        dao.delete();
    }

    /**
     * All product ids go to the DAO as one array in a single call.
     */
    public static List<DTOObservacao> get(int[] idProdutos) {
        return dao.get(idProdutos);
    }

}
