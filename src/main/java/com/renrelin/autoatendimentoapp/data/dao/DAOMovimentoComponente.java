/*
 * Declares Room access to movimento_componentes: the inherited inserts and a lookup of every row
 * whose idItem equals the given item id.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.model.MovimentoComponente;

import java.util.List;

@Dao
public interface DAOMovimentoComponente extends DAOBase<MovimentoComponente> {
    /**
     * Returns every matching row, or an empty list when the item has none.
     */
    @Query("SELECT * FROM movimento_componentes WHERE idItem=:idMovimentoItem ")
    public List<DTOMovimentoComponente> getComponentesByIdItem(int idMovimentoItem);
}
