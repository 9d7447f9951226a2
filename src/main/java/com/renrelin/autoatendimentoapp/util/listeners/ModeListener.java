/*
 * Callbacks that exchange mesa, comanda and sale id, and confirm with a comanda type.
 */
package com.renrelin.autoatendimentoapp.util.listeners;

public interface ModeListener {

    void setIdVenda(int idVenda);

    int getMesa();
    int getComanda();

    void onConfirmClick(int tipoComanda);
}
