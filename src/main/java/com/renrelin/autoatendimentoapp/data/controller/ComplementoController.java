/*
 * Refreshes the stored complementos from a JSON array: replace parses the whole array into
 * Complemento objects, then clears the table through the DAO and inserts the parsed list.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import android.arch.lifecycle.ViewModel;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplemento;
import com.renrelin.autoatendimentoapp.data.model.Complemento;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ComplementoController extends ViewModel {

    /**
     * Fetched from Database once, when the class is first initialized, and shared by every call.
     */
    private static final DAOComplemento dao = Database.daoComplemento();

    /**
     * The array is parsed before delete: old rows stay if parsing throws JSONException.
     */
    public static void replace(JSONArray array) throws JSONException {
        List<Complemento> complementos = Complemento.newInstance(array);
        dao.delete();
        dao.insert(complementos);
    }

}
