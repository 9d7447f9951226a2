/*
 * Stores and reads the components chosen for an order item: insert writes one row per component,
 * linked to the item id and in ordem order, and getByIdItem reads them back. The class is
 * package-private and is called by the other movimento controllers.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.model.MovimentoComponente;

import java.util.Collections;
import java.util.List;

final class MovimentoComponenteController {

    private static final DAOMovimentoComponente dao = Database.daoMovimentoComponente();

    public static void insert(int idItem, List<DTOMovimentoComponente> componentes) {
        if (componentes != null) {
             // Sorts the caller's own list in place by ordem ascending, so components given with
             // ordem 2, 1, 3 are inserted as 1, 2, 3; a null list skips everything.
             Collections.sort(componentes, (componenteA, componenteB) ->
                     Integer.compare(componenteA.ordem, componenteB.ordem));

            for (DTOMovimentoComponente componente : componentes)
                dao.insert(new MovimentoComponente(idItem, componente));
        }
    }

    public static void atualizarComponente(List<DTOMovimentoComponente> componentesSelecionados) {

    }

    public static List<DTOMovimentoComponente> getByIdItem(int idItem) {
        return dao.getComponentesByIdItem(idItem);
    }

}
