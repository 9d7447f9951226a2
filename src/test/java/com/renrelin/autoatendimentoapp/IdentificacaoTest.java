/*
 * Robolectric tests of sign-up and login in IdentificacaoActivity, run against the servers
 * Cenario.servidores() starts. The cadastro helper opens the activity, follows the link to the
 * sign-up form and fills its four fields. assertErro presses the sign-up button and checks which
 * single field shows an error. The first test walks the validation order, signs up, checks what
 * Preferences keeps, then has a second sign-up with the same e-mail refused. The second test signs
 * up, relaunches for an automatic login, swaps in a wrong stored password, and exercises the
 * forgotten-password form.
 */
package com.renrelin.autoatendimentoapp;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.ui.IdentificacaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: sign up (errors, success, e-mail taken), automatic login, wrong password, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class IdentificacaoTest {

    /**
     * Emptying the stored e-mail and password before each test means no test starts out logged in
     * from an earlier one.
     */
    @Before
    public void semLogin() {
        Cenario.servidores();
        Preferences.setEmailLogin("");
        Preferences.setSenhaLogin("");
    }

    @Test
    public void cadastroMostraOsErrosEmOrdemDepoisCadastra() {
        // Every field starts invalid: a CPF differing from the accepted 52998224725 only in its
        // last digit, "ana@exemplo", a name of spaces only and a five-digit password. Each click
        // then exposes the next error in turn.
        IdentificacaoActivity activity = cadastro("52998224724", "ana@exemplo", "  ", "12345");
        EditText cpf = activity.findViewById(R.id.cpf), email = activity.findViewById(R.id.email);
        EditText nome = activity.findViewById(R.id.nome), senha = activity.findViewById(R.id.senha);

        assertErro(activity, cpf, "CPF inválido", email);
        cpf.setText("52998224725");
        // The CPF field formats itself as it is typed: the eleven digits come back as
        // 529.982.247-25.
        assertEquals("529.982.247-25", cpf.getText().toString());
        assertErro(activity, email, "E-mail inválido", nome);
        email.setText("ana.cadastro@exemplo.com.br");
        assertErro(activity, nome, "Informe seu nome", senha);
        nome.setText("Ana");
        // The password is the last field checked, so there is no following field whose error must
        // be empty.
        assertErro(activity, senha, "A senha é muito curta", null);

        senha.setText("123456");
        // Six characters pass where five gave "A senha é muito curta"; with every field valid, the
        // sign-up finishes the activity with RESULT_OK.
        activity.findViewById(R.id.btnCadastrar).performClick();
        Cenario.aguardar(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ana.cadastro@exemplo.com.br", Preferences.getEmailLogin());
        assertEquals("123456", Preferences.getSenhaLogin());
        // Preferences returns the password, yet no raw value in App.get().preferences() equals
        // "123456", so it is not kept there as plain text.
        assertFalse(App.get().preferences().getAll().containsValue("123456"));
        assertEquals("52998224725", Preferences.usuario().cpf);
        assertEquals("Ana", Preferences.usuario().nome);

        // A second sign-up reuses the same e-mail with another name and password; the refusal
        // comes back from the server as a toast, and the activity stays open.
        IdentificacaoActivity outra = cadastro("52998224725", "ana.cadastro@exemplo.com.br", "Outra Ana", "654321");
        outra.findViewById(R.id.btnCadastrar).performClick();
        Cenario.aguardar(() -> "E-mail já cadastrado".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(outra.isFinishing());
    }

    @Test
    public void entraSozinhoComCredenciaisGuardadasESenhaErradaAvisa() {
        IdentificacaoActivity cadastro = cadastro("52998224725", "bia.entrar@exemplo.com.br", "Bia", "segredo");
        cadastro.findViewById(R.id.btnCadastrar).performClick();
        Cenario.aguardar(cadastro::isFinishing);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The credentials stored by the sign-up above let a fresh activity log in and finish with
        // RESULT_OK with no click.
        IdentificacaoActivity entrar = Robolectric.buildActivity(IdentificacaoActivity.class).setup().get();
        Cenario.aguardar(entrar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(entrar).getResultCode());

        // Changing only the stored password makes the automatic login fail with "Credenciais
        // inválidas", and the activity stays open for a manual login.
        Preferences.setSenhaLogin("errada1");
        IdentificacaoActivity errada = Robolectric.buildActivity(IdentificacaoActivity.class).setup().get();
        Cenario.aguardar(() -> "Credenciais inválidas".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(errada.isFinishing());

        // The link opens a child fragment tagged "esqueci-senha" inside the fragment in
        // R.id.container; its e-mail field comes prefilled with the stored login e-mail.
        // aguardar(() -> true) only lets pending work run once.
        errada.findViewById(R.id.esqueciSenha).performClick();
        Cenario.aguardar(() -> true);
        Fragment entrarFragment = errada.getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment esqueci = entrarFragment.getChildFragmentManager().findFragmentByTag("esqueci-senha");
        EditText email = esqueci.getView().findViewById(R.id.email);
        assertEquals("bia.entrar@exemplo.com.br", email.getText().toString());
        esqueci.getView().findViewById(R.id.btnEnviarEmail).performClick();
        Cenario.aguardar(() -> "E-mail enviado".equals(ShadowToast.getTextOfLatestToast()));
        // An address the server does not know gets "Tente novamente" instead of "E-mail enviado".
        email.setText("ninguem@exemplo.com.br");
        esqueci.getView().findViewById(R.id.btnEnviarEmail).performClick();
        Cenario.aguardar(() -> "Tente novamente".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** IdentificacaoActivity opens on login; its link leads to the sign-up form, filled here. */
    private static IdentificacaoActivity cadastro(String cpf, String email, String nome, String senha) {
        IdentificacaoActivity activity = Robolectric.buildActivity(IdentificacaoActivity.class).setup().get();
        activity.findViewById(R.id.cadastrar).performClick();
        // The sign-up form appears asynchronously, so the fields are looked up only once
        // btnCadastrar exists.
        Cenario.aguardar(() -> activity.findViewById(R.id.btnCadastrar) != null);
        ((EditText) activity.findViewById(R.id.cpf)).setText(cpf);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.nome)).setText(nome);
        ((EditText) activity.findViewById(R.id.senha)).setText(senha);
        return activity;
    }

    /** Signing up marks only the first wrong field (in the order CPF, e-mail, name, password). */
    private static void assertErro(Activity activity, EditText campo, String erro, EditText seguinte) {
        activity.findViewById(R.id.btnCadastrar).performClick();
        // String.valueOf turns a missing error into "null", so the comparison fails with a
        // readable message instead of a NullPointerException.
        assertEquals(erro, String.valueOf(campo.getError()));
        if (seguinte != null)
            assertNull(seguinte.getError());
        assertFalse(activity.isFinishing());
    }
}
