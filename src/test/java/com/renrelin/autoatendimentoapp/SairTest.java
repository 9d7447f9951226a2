/*
 * Checks the two ways out of the scanner screen, with a saved login set up before each test. The
 * back button and the FAB menu's "sair" entry both show the "Deseja mesmo sair?" dialog. In both
 * cases the activity finishes only once "Sim" is clicked. Only "sair" then blanks the stored
 * e-mail and password, while back leaves them.
 */
package com.renrelin.autoatendimentoapp;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.ui.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: on the scanner screen, back and "sair" ask before closing; "sair" also forgets the login. */
@RunWith(RobolectricTestRunner.class)
public class SairTest {

    @Before
    public void logado() {
        Cenario.terminal();
        Preferences.setEmailLogin("ana@exemplo.com.br");
        Preferences.setSenhaLogin("123456");
    }

    @Test
    public void voltarPerguntaAntesDeFechar() {
        CameraActivity camera = Cenario.camera();
        camera.onBackPressed();
        // Back alone must not finish; the confirmation dialog has to be answered first.
        assertFalse(camera.isFinishing());
        responderSim();
        assertTrue(camera.isFinishing());
        assertEquals("ana@exemplo.com.br", Preferences.getEmailLogin());
    }

    @Test
    public void sairPerguntaDepoisEsqueceEmailESenha() {
        CameraActivity camera = Cenario.camera();
        camera.findViewById(R.id.fab).performClick();
        camera.findViewById(R.id.fabSair).performClick();
        assertFalse(camera.isFinishing());
        // The login is still stored here, so clearing happens on confirmation and not on the
        // click.
        assertEquals("ana@exemplo.com.br", Preferences.getEmailLogin());
        responderSim();
        assertTrue(camera.isFinishing());
        // Forgetting stores empty strings, not null.
        assertEquals("", Preferences.getEmailLogin());
        assertEquals("", Preferences.getSenhaLogin());
    }

    private static void responderSim() {
        // The latest dialog's text and button label are checked before clicking, so clicking "Sim"
        // on some other dialog cannot pass.
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deseja mesmo sair?", dialogo.getContentView().getText().toString());
        assertEquals("Sim", dialogo.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
