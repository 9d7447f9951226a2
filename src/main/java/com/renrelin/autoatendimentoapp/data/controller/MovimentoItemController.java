/*
 * Persists order items together with their child rows and reads them back assembled. Both insert
 * methods write the item first, take the id the DAO returns and pass it to the component,
 * observation and extra controllers, so children are written after their parent. getItens reverses
 * this: it loads the items of an order and fills each one's three child lists with separate
 * queries.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import android.util.Log;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.model.MovimentoItem;

import java.util.List;

public final class MovimentoItemController {

    private static final DAOMovimentoItem dao = Database.daoMovimentoItem();

    public static void insert(List<DTOMovimentoItem> itens) {
        if (itens != null) {

            for (DTOMovimentoItem item : itens) {
                MovimentoItem movimentoItem = new MovimentoItem(item);

                // The DAO returns the new row id as a long; the cast keeps its low 32 bits, which
                // the child rows then use as their item id.
                int idMovimentoItem = (int) dao.insert(movimentoItem);

                MovimentoComponenteController.insert(idMovimentoItem, item.componentes);
                MovimentoObservacaoController.insert(idMovimentoItem, item.observacoes);
                MovimentoExtraController.insert(idMovimentoItem, item.extras);
            }
        }
    }


    /**
     * Returns the new item id, or 0 for a null item, in which case nothing is written.
     */
    public static int insert(DTOMovimentoItem item) {
        if (item != null) {
            MovimentoItem movimentoItem = new MovimentoItem(item);

            int idMovimentoItem = (int) dao.insert(movimentoItem);

            Log.i("LOG", "Insert-DTOMovimentoItem: " + idMovimentoItem);

            MovimentoComponenteController.insert(idMovimentoItem, item.componentes);
            MovimentoObservacaoController.insert(idMovimentoItem, item.observacoes);
            MovimentoExtraController.insert(idMovimentoItem, item.extras);

            return idMovimentoItem;
        }else
            return 0;
    }

    /**
     * Runs one query for the items plus three per item, so 5 items cost 16 queries; the child
     * lists on each returned DTO are replaced, not merged.
     */
    public static List<DTOMovimentoItem> getItens(int idMovimento) {
        List<DTOMovimentoItem> itens = dao.getItensVenda(idMovimento);

        for (DTOMovimentoItem movimentoItem : itens){
            movimentoItem.componentes = MovimentoComponenteController.getByIdItem(movimentoItem._id);
            movimentoItem.extras = MovimentoExtraController.getByIdItem(movimentoItem._id);
            movimentoItem.observacoes = MovimentoObservacaoController.getByIdItem(movimentoItem._id);
        }

        return itens;
    }

    /**
     * Brings the stored item in line with the list: its row is deleted, with its components,
     * extras and observations through the cascade, and written again while the list still holds
     * it, so a changed quantity is stored under the same id.
     */
    public static void delete(List<DTOMovimentoItem> itens, DTOMovimentoItem item) {
        delete(item);
        if (itens.contains(item))
            insert(item);
    }

    /**
     * Returns whatever the DAO finds for this order and product;
     * MovimentoController.atualizarItens treats null as "no such item" and inserts one.
     */
    public static DTOMovimentoItem getItem(int idMovimento, int idProduto) {

        return dao.getItem(idMovimento, idProduto);
    }

    /**
     * The DTO is converted to a MovimentoItem model because the DAO deletes model objects.
     */
    public static void delete(DTOMovimentoItem item) {
        dao.delete(new MovimentoItem(item));
    }
}
