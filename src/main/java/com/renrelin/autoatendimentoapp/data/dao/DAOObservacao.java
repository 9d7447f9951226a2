/*
 * Declares the Room queries on the observacoes table. Inserts come from DAOBase, and
 * DAOObservacao_Impl carries out delete and get.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOObservacao;
import com.renrelin.autoatendimentoapp.data.model.Observacao;

import java.util.List;

@Dao
public interface DAOObservacao extends DAOBase<Observacao> {

    /**
     * Removes every observation row, with no filter.
     */
    @Query("DELETE FROM observacoes")
    void delete();

    /**
     * Returns observations whose category holds any of the given products and whose status is 0.
     * GROUP BY returns one row per idObservacao even when several products share a category, and
     * rows are sorted by name.
     */
    @Query("SELECT o.idObservacao, o.idCategoriaFilho, o.nome, o.valor, o.status" +
            " FROM observacoes o" +
            " LEFT JOIN categorias c ON c.idCategoria=o.idCategoria" +
            " LEFT JOIN produtos p ON p.idCategoria=c.idCategoria" +
            " WHERE p.idProduto IN (:idProdutos) AND o.status=0" +
            " GROUP BY o.idObservacao" +
            " ORDER BY o.nome"
    )
    List<DTOObservacao> get(final int[] idProdutos);
}
