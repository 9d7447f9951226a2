/*
 * Password-recovery dialog. It receives an email through its arguments and pre-fills the field
 * only when that email passes Util.emailValido. On send, it passes a valid address to the host's
 * IdentificacaoListener.recuperarSenha, or marks the field with an error instead.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.listeners.IdentificacaoListener;

public class EsqueciSenhaFragment extends DialogFragment {
    private static final String ARG_EMAIL = "email";

    private String email;
    private IdentificacaoListener identificacaoListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IdentificacaoListener) {
            this.identificacaoListener = (IdentificacaoListener) context;
        }
    }

    /**
     * Creating the dialog through this factory puts the email in the arguments Bundle, which is
     * kept when the system recreates the fragment.
     */
    public static EsqueciSenhaFragment newInstance(String email) {
        EsqueciSenhaFragment fragment = new EsqueciSenhaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_ExtraFragment);

        if (getArguments() != null) {
            email = getArguments().getString(ARG_EMAIL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_esqueci_senha, container, false);

        EditText editTextEmail = view.findViewById(R.id.email);
        Button buttonEnviarEmail = view.findViewById(R.id.btnEnviarEmail);

        // A prefilled email that is empty or fails validation is not shown, which leaves the field
        // blank.
        if (Util.emailValido(email))
            editTextEmail.setText(email);

        buttonEnviarEmail.setOnClickListener((v) -> {
            // The field's current text replaces the value from the arguments, so the address that
            // is sent is whatever the user last typed.
            email = editTextEmail.getText().toString();
            if (Util.emailValido(email)) {
                identificacaoListener.recuperarSenha(email);
            } else {
                editTextEmail.setError(getString(R.string.msg_email_invalido));
            }
        });

        return view;
    }
}
