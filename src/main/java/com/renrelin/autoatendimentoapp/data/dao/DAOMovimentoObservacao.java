/*
 * Room DAO for the observations of a sale item; it extends DAOBase typed to MovimentoObservacao
 * and adds a lookup by item id.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.model.MovimentoObservacao;

import java.util.List;

@Dao
public interface DAOMovimentoObservacao extends DAOBase<MovimentoObservacao> {

    /**
     * Returns the observations whose idItem equals id; Room yields an empty list when none match.
     */
    @Query("SELECT * FROM movimento_observacoes WHERE idItem=:id ")
    List<DTOMovimentoObservacao> getObservacoesByIdItem(final int id);

}
