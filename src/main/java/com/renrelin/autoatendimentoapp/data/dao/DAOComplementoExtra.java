/*
 * Declares Room access to complemento_extras: the inherited inserts, a full clear, and a lookup of
 * the active extras of one complemento.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOExtra;
import com.renrelin.autoatendimentoapp.data.model.ComplementoExtra;

import java.util.List;

@Dao
public interface DAOComplementoExtra extends DAOBase<ComplementoExtra> {

    @Query("DELETE FROM complemento_extras")
    void delete();

    /**
     * Only rows with status 0 are returned, sorted by nome. An idComplemento with no such rows
     * gives an empty list.
     */
    @Query("SELECT idComplementoExtra, idComplemento, nome, ingredientes, valor FROM complemento_extras WHERE idComplemento=:idComplemento AND status = 0 ORDER BY nome")
    List<DTOExtra> get(int idComplemento);
}
