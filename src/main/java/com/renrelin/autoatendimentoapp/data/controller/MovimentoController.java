package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.model.Movimento;

public final class MovimentoController {

    private static final DAOMovimento dao = Database.daoMovimento();

    private static void insert(Movimento movimento) {
        dao.insert(movimento);
    }

    public static void insert(DTOMovimento movimento) {
        Movimento movimentoVenda = new Movimento(movimento);
        dao.insert(movimentoVenda);
    }

    /**
     * Runs dao.delete() before inserting a new Movimento for idMesa and web, then returns what
     * getVenda reads back. Each call repeats the delete and insert.
     */
    public static DTOMovimento get(int idMesa, String web) {
        dao.delete();
        insert(new Movimento(idMesa, web));
        return dao.getVenda(idMesa, web);
    }

    public static DTOMovimento get(int idMesa) {
        return dao.getCartMovement(idMesa);
    }

    public static void delete(int idMesa) {
        dao.delete(idMesa);
    }

    /**
     * A product already on this movimento keeps its existing row and only gains the new
     * components, observations and extras. Any other product becomes a new item row.
     */
    public static void atualizarItens(DTOMovimento movimento) {
        for (DTOMovimentoItem item : movimento.itens) {
            DTOMovimentoItem itemEncontrado = MovimentoItemController.getItem(movimento._id, item.idProduto);
            if (itemEncontrado != null) {
                MovimentoComponenteController.insert(itemEncontrado._id, item.componentes);
                MovimentoObservacaoController.insert(itemEncontrado._id, item.observacoes);
                MovimentoExtraController.insert(itemEncontrado._id, item.extras);

            } else {
                MovimentoItemController.insert(item);
            }
        }
    }

}
