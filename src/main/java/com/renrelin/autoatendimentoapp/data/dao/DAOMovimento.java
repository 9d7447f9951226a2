/*
 * Declares Room access to movimentos: the inherited inserts, two single-row lookups by idVenda,
 * and deletes of all rows or of one idVenda.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.model.Movimento;

@Dao
public interface DAOMovimento extends DAOBase<Movimento> {
    /**
     * Matches rows with the given idVenda and comanda plus fixed tipoMov and mesa values. LIMIT 1
     * keeps only the first match, and no match gives null.
     */
    @Transaction
    @Query("SELECT * FROM movimentos WHERE idVenda=:idVenda AND tipoMov=4 AND mesa=0 AND comanda=:comanda LIMIT 1")
    public DTOMovimento getVenda(int idVenda, String comanda);

    @Transaction
    @Query("SELECT * FROM movimentos WHERE idVenda=:idVenda LIMIT 1")
    public DTOMovimento getCartMovement(int idVenda);

    @Query("DELETE FROM movimentos")
    void delete();
    /**
     * This overload removes only the rows of one idVenda, while delete() empties the table.
     */
    @Query("DELETE FROM movimentos WHERE idVenda=:idVenda")
    void delete(int idVenda);
}
