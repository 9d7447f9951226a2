package com.renrelin.autoatendimentoapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Mantém apenas os dígitos no campo (número da mesa).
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

        String digitos = s.toString().replaceAll("[^0-9]", "");
        if (!digitos.equals(s.toString())) {
            atualizando = true;
            editText.setText(digitos);
            editText.setSelection(digitos.length());
            atualizando = false;
        }
    }
}
