/*
 * Declares the Room queries on produto_complementos. They clear the table and read one row's
 * maximum quantity.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.model.ProdutoComplemento;

@Dao
public interface DAOProdutoComplemento extends DAOBase<ProdutoComplemento> {

    @Query("DELETE FROM produto_complementos")
    void delete();

    /**
     * Reads quantidadeMaxima of the matching row. DAOProdutoComplemento_Impl returns 0 when no row
     * matches.
     */
    @Query("SELECT quantidadeMaxima FROM produto_complementos WHERE idProdutoComplemento = :idProdutoComplemento LIMIT 1")
    int getQuantidadeMaxima(final int idProdutoComplemento);
}
