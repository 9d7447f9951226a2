/*
 * Declares Room access to movimento_itens: the rows of one movement, one product's row within it,
 * and deletion.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.model.MovimentoItem;

import java.util.List;

@Dao
public interface DAOMovimentoItem extends DAOBase<MovimentoItem> {

    @Query("SELECT * FROM movimento_itens WHERE idMovimento=:idMovimento ")
    List<DTOMovimentoItem> getItensVenda(int idMovimento);

    /**
     * limit 1 returns only the first match when a product appears more than once; with no match,
     * Room returns null.
     */
    @Query("SELECT * FROM movimento_itens WHERE idMovimento=:id and idProduto=:idProduto limit 1")
    DTOMovimentoItem getItem(int id, int idProduto);

    /**
     * Room deletes the row whose primary key matches the item.
     */
    @Delete
    void delete(MovimentoItem item);
}
