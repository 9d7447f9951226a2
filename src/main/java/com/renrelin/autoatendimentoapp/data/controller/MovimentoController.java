/*
 * Manages order (movimento) records and merges items into an existing order. get(idVenda, comanda)
 * recreates the order before reading it back, get(idVenda) reads a cart order, and atualizarItens
 * walks the incoming items. For each one it either adds new components, observations and extras to
 * the matching stored item or inserts the missing item through MovimentoItemController.
 */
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
        dao.insert(new Movimento(movimento));
    }

    /**
     * Runs dao.delete() before inserting a new Movimento for idVenda and comanda, then returns what
     * getVenda reads back. Each call repeats the delete and insert.
     */
    public static DTOMovimento get(int idVenda, String comanda) {
        dao.delete();
        insert(new Movimento(idVenda, comanda));
        return dao.getVenda(idVenda, comanda);
    }

    public static DTOMovimento get(int idVenda) {
        return dao.getCartMovement(idVenda);
    }

    public static void delete(int idVenda) {
        dao.delete(idVenda);
    }

    /**
     * movimento.itens must not be null; a null list throws NullPointerException when the loop
     * starts.
     */
    public static void atualizarItens(DTOMovimento movimento) {
        for (DTOMovimentoItem item : movimento.itens) {
            // Items are matched by order id and product id. A second incoming item with the same
            // idProduto therefore lands on the row the first one found or created. The stored
            // item's own fields are left unchanged, and only child rows are added.
            DTOMovimentoItem itemEncontrado = MovimentoItemController.getItem(movimento._id, item.idProduto);
            if (itemEncontrado != null) {
                MovimentoComponenteController.insert(itemEncontrado._id, item.componentes);
                MovimentoObservacaoController.insert(itemEncontrado._id, item.observacoes);
                MovimentoExtraController.insert(itemEncontrado._id, item.extras);

            } else {
                // No order id is passed here; the item row is built from the DTO alone.
                MovimentoItemController.insert(item);
            }
        }
    }

}
