/*
 * Writes the observations attached to an order item, one row each linked by the item id, and reads
 * them back by that id for MovimentoItemController.getItens.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.model.MovimentoObservacao;

import java.util.List;

final class MovimentoObservacaoController {

    private static final DAOMovimentoObservacao dao = Database.daoMovimentoObservacao();

    public static void insert(int idItem, List<DTOMovimentoObservacao> observacoes) {
        // A null list counts as no observations, so callers can pass an item's list without
        // checking it first.
        if (observacoes != null)
            for (DTOMovimentoObservacao observacao : observacoes) {
                dao.insert(new MovimentoObservacao(idItem, observacao));
            }
    }

    public static List<DTOMovimentoObservacao> getByIdItem(int idItem) {
        return dao.getObservacoesByIdItem(idItem);
    }

}
