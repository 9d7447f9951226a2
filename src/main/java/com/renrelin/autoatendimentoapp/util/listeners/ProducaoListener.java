/*
 * Navigation and order callbacks for the production flow: picking a Categoria, adding a DTOProduto
 * with a quantity and an assemble flag, opening assembly for a complement, and finishing,
 * cancelling or going back.
 */
package com.renrelin.autoatendimentoapp.util.listeners;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOProduto;
import com.renrelin.autoatendimentoapp.data.model.Categoria;

public interface ProducaoListener {
    void onCategoriaClick(Categoria categoria);

    Categoria categoria();

    DTOMovimento movimento();

    void addProduto(DTOProduto produto, int quantidade, boolean montar);

    void adicionarMais();

    void abrirMontagem(int idComplemento);

    void cancelarProducao();

    void finalizarProducao();

    void voltar();

    void finalizarMontagem();

    void abrirCarrinhoMenu();
}
