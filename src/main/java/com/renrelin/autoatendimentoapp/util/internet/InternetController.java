/*
 * Holds only the Context given to its constructor and declares no methods.
 */
package com.renrelin.autoatendimentoapp.util.internet;

import android.content.Context;

public class InternetController {
    private final Context context;

    public InternetController(Context context) {
        this.context = context;
    }
}
