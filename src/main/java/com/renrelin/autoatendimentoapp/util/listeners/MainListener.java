/*
 * Host-side UI services for screens: judging a ServerResult, showing info or error dialogs with a
 * MaterialDialog button callback, showing toasts, setting the title and toggling a toolbar
 * progress indicator.
 */
package com.renrelin.autoatendimentoapp.util.listeners;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;

public interface MainListener {

    boolean resultadoOk(ServerResult result, MaterialDialog.SingleButtonCallback callback);

    void showInfoDialog(CharSequence title, CharSequence content, MaterialDialog.SingleButtonCallback singleButtonCallback);

    void showErrorDialog(CharSequence content, MaterialDialog.SingleButtonCallback singleButtonCallback);

    void showToast(CharSequence message);

    void title(CharSequence title);

    void showToolbarProgress(boolean show);
}
