package com.renrelin.autoatendimentoapp.data.controller;

import android.arch.lifecycle.ViewModel;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplemento;
import com.renrelin.autoatendimentoapp.data.model.Complemento;

import org.json.JSONArray;
import org.json.JSONException;

public final class ComplementoController extends ViewModel {

    private static final DAOComplemento dao = Database.daoComplemento();

    /**
     * Same delete-then-insert order: old rows are removed even if parsing the array then throws
     * JSONException.
     */
    public static void replace(JSONArray array) throws JSONException {
        dao.delete();
        dao.insert(Complemento.newInstance(array));
    }

}
