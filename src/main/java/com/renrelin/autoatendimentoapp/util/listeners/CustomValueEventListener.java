/*
 * Callback interface that hands a single empresa string to its implementer.
 */
package com.renrelin.autoatendimentoapp.util.listeners;

public interface CustomValueEventListener {
    void getEmpresa(String empresa);
}
