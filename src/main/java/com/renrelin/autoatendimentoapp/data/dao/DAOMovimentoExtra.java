/*
 * Declares the Room query that loads every movimento_extras row for one idItem as
 * DTOMovimentoExtra objects, alongside the inherited DAOBase methods.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.model.MovimentoExtra;

import java.util.List;

@Dao
public interface DAOMovimentoExtra extends DAOBase<MovimentoExtra> {

    @Query("SELECT * FROM movimento_extras WHERE idItem=:id ")
    List<DTOMovimentoExtra> getExtrasByIdItem(int id);

}
