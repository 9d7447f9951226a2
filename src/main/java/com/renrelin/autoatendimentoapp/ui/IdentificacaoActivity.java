/*
 * Screen that swaps a login fragment and a sign-up fragment in one container and answers their
 * requests through IdentificacaoListener. Login and sign-up both go to UsuarioController with a
 * completion listener built by aoIdentificar. That builder shows the toolbar progress before the
 * call starts and hides it on either outcome. On success the listener saves the email and password
 * in Preferences, shows the message, returns RESULT_OK and closes the screen; on error it only
 * shows the message. Password recovery calls the Firebase reset directly and only shows whatever
 * message comes back.
 */
package com.renrelin.autoatendimentoapp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.renrelin.autoatendimentoapp.App;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Firebase;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.controller.UsuarioController;
import com.renrelin.autoatendimentoapp.data.model.Usuario;
import com.renrelin.autoatendimentoapp.ui.fragment.CadastrarFragment;
import com.renrelin.autoatendimentoapp.ui.fragment.EntrarFragment;
import com.renrelin.autoatendimentoapp.util.listeners.IdentificacaoListener;

/**
 * Hosts login, sign-up and password recovery. A successful attempt stores the credentials, sets
 * RESULT_OK and finishes.
 */
public class IdentificacaoActivity extends BaseActivity implements IdentificacaoListener {

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_identificacao;
    }

    @Override
    protected int activityTitle() {
        return R.string.title_identificacao;
    }

    @Override
    protected boolean hasHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login form is added only on a fresh start. After a configuration change the fragment
        // manager restores whichever fragment was shown, and replacing it here would throw away
        // that form.
        if (savedInstanceState == null)
            mostrarEntrar();
    }

    private void mostrar(Fragment fragment) {
        // replace, not add, so the container holds one fragment at a time. Nothing is put on the
        // back stack, so Back leaves the activity rather than returning to the previous form.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /*IdentificacaoListener*/
    @Override
    public void mostrarEntrar() {
        mostrar(new EntrarFragment());
    }

    @Override
    public void mostrarCadastrar() {
        mostrar(new CadastrarFragment());
    }

    @Override
    public void tentarEntrar(Usuario usuario) {
        // aoIdentificar runs while the argument is evaluated, so the progress indicator is already
        // on before entrar starts.
        UsuarioController.entrar(usuario, aoIdentificar(usuario));
    }

    @Override
    public void tentarCadastro(Usuario usuario) {
        UsuarioController.cadastrar(usuario, aoIdentificar(usuario));
    }

    @Override
    public void recuperarSenha(String email) {
        App.get().firebase().resetEmail(email, new Firebase.OnCompleteListener() {
            @Override
            public void onSuccess(String message) {
                showToast(message);
            }

            @Override
            public void onError(String message) {
                showToast(message);
            }
        });
    }

    /**
     * The listener captures usuario, so the credentials saved on success are exactly the ones that
     * were submitted.
     */
    private Firebase.OnCompleteListener aoIdentificar(Usuario usuario) {
        showToolbarProgress(true);

        return new Firebase.OnCompleteListener() {
            @Override
            public void onSuccess(String message) {
                showToolbarProgress(false);
                Preferences.setEmailLogin(usuario.email);
                Preferences.setSenhaLogin(usuario.senha);
                showToast(message);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String message) {
                showToolbarProgress(false);
                showToast(message);
            }
        };
    }
}
