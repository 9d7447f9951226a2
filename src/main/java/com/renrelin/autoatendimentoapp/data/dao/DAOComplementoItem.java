/*
 * Declares Room access to complemento_itens: the inherited inserts, a full clear, and a search of
 * the items linked to one product within one complemento.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.dto.DTOComplementoItem;
import com.renrelin.autoatendimentoapp.data.model.ComplementoItem;

import java.util.List;

@Dao
public interface DAOComplementoItem extends DAOBase<ComplementoItem> {

    /**
     * Joins the items to their product links, product complementos and complemento. The WHERE
     * filters on pc and pci drop rows where those left joins found no match. inCondition goes to
     * LIKE exactly as given, so the caller supplies any wildcards, e.g. "%ca%".
     */
    @Query("SELECT ci.idComplementoItem, ci.idComplemento, pc.idProdutoComplemento, c.tipoCalculo, ci.nome, ci.ingredientes, pci.valor, pc.ordem FROM complemento_itens ci LEFT JOIN produto_complemento_itens pci ON ci.idComplementoItem=pci.idComplementoItem LEFT JOIN produto_complementos pc ON pc.idProdutoComplemento=pci.idProdutoComplemento LEFT JOIN complementos c ON c.idComplemento=ci.idComplemento WHERE pc.idProduto=:idProduto AND ci.nome LIKE :inCondition AND ci.idComplemento=:idComplemento AND pci.status=0 ORDER BY ci.nome")
    public List<DTOComplementoItem> get(int idProduto, int idComplemento, String inCondition);

    @Query("DELETE FROM complemento_itens")
    void delete();
}
