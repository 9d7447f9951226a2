package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOExtra;
import com.renrelin.autoatendimentoapp.data.model.ComplementoExtra;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ComplementoExtraController {

    private static final DAOComplementoExtra dao = Database.daoComplementoExtra();

    /**
     * Parsing runs first, so a malformed array leaves the table holding the previous rows.
     */
    public static void replace(JSONArray array) throws JSONException {
        List<ComplementoExtra> complementoExtras = ComplementoExtra.newInstance(array);
        dao.delete();
        dao.insert(complementoExtras);
    }

    /**
     * Returns the extras the DAO links to the given complemento id.
     */
    public static List<DTOExtra> get(int idComplemento) {
        return dao.get(idComplemento);
    }

}
