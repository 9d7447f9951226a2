/*
 * Callbacks to switch between the entry and registration views, submit a Usuario, or request
 * password recovery by email.
 */
package com.renrelin.autoatendimentoapp.util.listeners;

import com.renrelin.autoatendimentoapp.data.model.Usuario;

public interface IdentificacaoListener {
    void mostrarEntrar();

    void mostrarCadastrar();

    void tentarEntrar(Usuario usuario);

    void tentarCadastro(Usuario usuario);

    void recuperarSenha(String email);
}
