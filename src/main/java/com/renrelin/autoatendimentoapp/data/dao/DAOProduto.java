/*
 * Declares the Room queries on produtos and its complements. They clear the table, list active
 * products of a category pair, and list the complement tabs attached to products.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOAba;
import com.renrelin.autoatendimentoapp.data.dto.DTOProduto;
import com.renrelin.autoatendimentoapp.data.model.Produto;

import java.util.List;

@Dao
public interface DAOProduto extends DAOBase<Produto> {

    /**
     * Deletes every product row.
     */
    @Query("DELETE FROM produtos")
    void delete();

    /**
     * Returns products with the given idCategoria and idCategoriaFilho and status 0, left-joined
     * to their complements. GROUP BY p.idProduto keeps one row per product. With several
     * complements, tipoCalculo and idComplemento come from one of the grouped rows. A product with
     * no complement gets NULL in those columns.
     */
    @Query("SELECT p.idProduto, p.idCategoria, p.idCategoriaFilho, c.tipoCalculo, p.nome, p.valor, p.status, c.idComplemento" +
            " FROM produtos p" +
            " LEFT JOIN produto_complementos pc ON p.idProduto = pc.idProduto" +
            " LEFT JOIN complementos c ON c.idComplemento = pc.idComplemento" +
            " WHERE p.idCategoria=:idCategoria AND p.idCategoriaFilho=:idCategoriaFilho AND p.status=0" +
            " GROUP BY p.idProduto" +
            " ORDER BY p.nome"
    )
    List<DTOProduto> get(final int idCategoria, final int idCategoriaFilho);

    /**
     * Returns active complements linked to any of the given products, ordered by pc.ordem. GROUP
     * BY pc.idComplemento lists a complement shared by two products only once.
     */
    @Query("SELECT pc.idProduto, pc.idComplemento, c.nome, c.nomeAba, c.tipoCalculo, pc.quantidadeMinima, pc.quantidadeMaxima, pc.ordem, pc.status, pc.idProdutoComplemento" +
            " FROM complementos c" +
            " INNER JOIN produto_complementos pc ON pc.idProduto IN (:idProduto)" +
            " WHERE c.idComplemento=pc.idComplemento AND c.status=0" +
            " GROUP BY pc.idComplemento" +
            " ORDER BY pc.ordem"
    )
    List<DTOAba> getAbas(final int[] idProduto);

    /**
     * Returns the same columns for one product and one complement, limited to the first row.
     */
    @Query("SELECT pc.idProduto, pc.idComplemento, c.nome, c.nomeAba, c.tipoCalculo, pc.quantidadeMinima, pc.quantidadeMaxima, pc.ordem, pc.status, pc.idProdutoComplemento" +
            " FROM complementos c" +
            " INNER JOIN produto_complementos pc ON pc.idProduto=:idProduto" +
            " WHERE c.idComplemento=pc.idComplemento AND pc.idComplemento=:idComplemento AND c.status=0" +
            " GROUP BY pc.idComplemento" +
            " ORDER BY pc.ordem" +
            " LIMIT 1"
    )
    DTOAba getAba(final int idProduto, final int idComplemento);
}
