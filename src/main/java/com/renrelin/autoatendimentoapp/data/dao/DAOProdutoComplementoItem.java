/*
 * Declares Room access to produto_complemento_itens. Inserts come from DAOBase, and this interface
 * adds only a delete of every row.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.model.ProdutoComplementoItem;

@Dao
public interface DAOProdutoComplementoItem extends DAOBase<ProdutoComplementoItem> {

    @Query("DELETE FROM produto_complemento_itens")
    void delete();
}
