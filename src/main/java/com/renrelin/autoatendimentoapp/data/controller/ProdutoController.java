/*
 * Replaces the stored product catalogue from JSON and answers product queries. It returns the
 * products of a category and subcategory, the tabs (abas) for one or more products, or a single
 * tab for a product and complemento pair.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.data.Database;
import com.renrelin.autoatendimentoapp.data.dao.DAOProduto;
import com.renrelin.autoatendimentoapp.data.dto.DTOAba;
import com.renrelin.autoatendimentoapp.data.dto.DTOProduto;
import com.renrelin.autoatendimentoapp.data.model.Produto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ProdutoController {

    private static final DAOProduto dao = Database.daoProduto();

    /**
     * Parsing happens before delete, so a malformed array leaves the old products stored.
     */
    public static void replace(JSONArray produtos) throws JSONException {
        List<Produto> lista = Produto.newInstance(produtos);
        dao.delete();
        dao.insert(lista);
    }

    /**
     * Both ids go to the DAO unchanged, so how a zero subcategory is treated depends on the DAO
     * query.
     */
    public static List<DTOProduto> get(int idCategoria, int idCategoriaFilho) {
            return dao.get(idCategoria, idCategoriaFilho);
    }

    /**
     * Varargs: getAbas(3, 7) and getAbas(new int[]{3, 7}) both reach the DAO as the same kind of
     * int array; with no arguments the array is empty, not null.
     */
    public static List<DTOAba> getAbas(int... idProdutos) {
        return dao.getAbas(idProdutos);
    }

    public static DTOAba getAba(int idProduto, int idComplemento) {
        return dao.getAba(idProduto, idComplemento);
    }

}
