/*
 * Writes and reads the extras attached to an order item, keyed by the item id that
 * MovimentoItemController gets back when it inserts the item.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.model.MovimentoExtra;

import java.util.List;

final class MovimentoExtraController {

    private static final DAOMovimentoExtra dao = Database.daoMovimentoExtra();

    public static void insert(int idItem, List<DTOMovimentoExtra> extras) {
        // A null list inserts nothing; otherwise each extra becomes its own row tagged with
        // idItem, in list order.
        if (extras != null)
            for (DTOMovimentoExtra extra : extras)
                dao.insert(new MovimentoExtra(idItem, extra));
    }

    public static List<DTOMovimentoExtra> getByIdItem(int idItem) {
        return dao.getExtrasByIdItem(idItem);
    }

}
