/*
 * Looks up an IP for a CNPJ through the application's Firebase object, fetched from App on every
 * call; the result reaches the caller only through the listener.
 */
package com.renrelin.autoatendimentoapp.data.controller;

import com.renrelin.autoatendimentoapp.App;
import com.renrelin.autoatendimentoapp.data.Firebase;

public final class EmpresaController {

    private static Firebase firebase() {
        return App.get().firebase();
    }

    public static void buscarIP(String cnpj, Firebase.OnCompleteListener listener) {
        firebase().buscaIp(cnpj, listener);
    }

}
