package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.App;
import com.renrelin.autoatendimentoapp.data.Firebase;
import com.renrelin.autoatendimentoapp.data.model.Usuario;

public final class UsuarioController {

    /**
     * Registration passes the user to firebase().signUp. The result reaches the caller only
     * through listener, not a return value.
     */
    public static void cadastrar(Usuario usuario, Firebase.OnCompleteListener listener) {
        firebase().signUp(usuario, listener);
    }

    private static Firebase firebase() {
        return App.get().firebase();
    }

    public static void entrar(Usuario usuario, Firebase.OnCompleteListener listener) {
        firebase().login(usuario, listener);
    }
}
