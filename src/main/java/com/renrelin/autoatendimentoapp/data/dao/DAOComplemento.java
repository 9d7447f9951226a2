/*
 * Declares Room access to complementos: the inherited inserts plus a delete that removes every
 * row.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.model.Complemento;

@Dao
public interface DAOComplemento extends DAOBase<Complemento> {

    @Query("DELETE FROM complementos")
    void delete();
}
