/*
 * Registration screen. It masks the CPF input while the user types. On submit it checks CPF,
 * email, name and password in that order, then hands a new Usuario to the host activity through
 * IdentificacaoListener. The link back to the login screen is also passed to the host, so the
 * activity decides which screen is shown.
 */
package com.renrelin.autoatendimentoapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.model.Usuario;
import com.renrelin.autoatendimentoapp.util.Util;
import com.renrelin.autoatendimentoapp.util.listeners.IdentificacaoListener;

public class CadastrarFragment extends BaseFragment {
    private IdentificacaoListener identificacaoListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both click handlers below call this listener, so the host activity is expected to
        // implement IdentificacaoListener.
        if (context instanceof IdentificacaoListener) {
            this.identificacaoListener = (IdentificacaoListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout returned by layoutResId, here fragment_cadastrar.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        EditText inputNome = v.findViewById(R.id.nome);
        EditText inputCPF = v.findViewById(R.id.cpf);
        EditText inputEmail = v.findViewById(R.id.email);
        EditText inputSenha = v.findViewById(R.id.senha);
        TextView entrar = v.findViewById(R.id.entrar);
        Button btnCadastrar = v.findViewById(R.id.btnCadastrar);

        inputCPF.addTextChangedListener(Util.cpfMask(inputCPF));
        entrar.setOnClickListener(v1 -> identificacaoListener.mostrarEntrar());

        // Only the first failing field gets an error and focus. Later fields are not checked until
        // that field passes, so a user sees one message at a time.
        btnCadastrar.setOnClickListener(v1 -> {
            if (!Util.cpfValido(inputCPF.getText())) {
                inputCPF.setError(getString(R.string.msg_cpf_invalido));
                inputCPF.requestFocus();
            } else if (!Util.emailValido(inputEmail.getText())) {
                inputEmail.setError(getString(R.string.msg_email_invalido));
                inputEmail.requestFocus();
            } else if (!Util.usuarioValido(inputNome.getText())) {
                inputNome.setError(getString(R.string.msg_usuario_inválido));
                inputNome.requestFocus();
            } else if (!Util.senhaValida(inputSenha.getText())) {
                inputSenha.setError(getString(R.string.msg_senha_curta));
                inputSenha.requestFocus();
            } else {
                String nome = inputNome.getText().toString();
                // The CPF is sent with its mask characters removed, while name, email and password
                // are passed exactly as typed.
                String cpf = Util.removerMascaraCPF(inputCPF.getText());
                String email = inputEmail.getText().toString();
                String senha = inputSenha.getText().toString();

                identificacaoListener.tentarCadastro(new Usuario(nome, cpf, email, senha));
            }
        });

        return v;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_cadastrar;
    }

    @Override
    protected boolean hasOptionMenu() {
        return false;
    }
}
