/*
 * TextWatcher that, after each edit, strips every non-digit character, passes the digits through
 * converter and writes the result back with the cursor at the end. The atualizando flag stops the
 * setText call from re-entering afterTextChanged, which would otherwise recurse. Text already in
 * its final form is left untouched.
 */
package com.renrelin.autoatendimentoapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Mantém apenas os dígitos no campo (número da mesa); uma subclasse pode formatá-los em converter.
 */
public class TextWatcherConverter implements TextWatcher {
    private final EditText editText;
    private boolean atualizando;

    public TextWatcherConverter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (atualizando)
            return;

        String texto = converter(s.toString().replaceAll("[^0-9]", ""));
        // Comparing first avoids a setText on every keystroke when nothing changed.
        if (!texto.equals(s.toString())) {
            atualizando = true;
            editText.setText(texto);
            editText.setSelection(texto.length());
            atualizando = false;
        }
    }

    /**
     * Returns the digits unchanged by default; the CPF mask in Util overrides it to insert the
     * separators.
     */
    protected String converter(String digitos) {
        return digitos;
    }
}
