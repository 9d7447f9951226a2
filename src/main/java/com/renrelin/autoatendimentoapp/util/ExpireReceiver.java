/*
 * On any broadcast it receives, without reading the intent, resets the stored comanda, IP, CNPJ
 * and last-update values to empty strings and the table number to 0.
 */
package com.renrelin.autoatendimentoapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrelin.autoatendimentoapp.data.Preferences;

public class ExpireReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //restart
        Preferences.setComanda("");
        Preferences.setIP("");
        Preferences.setMesa(0);
        Preferences.setCnpj("");
        Preferences.setUltimaAtualizacao("");
    }

}
