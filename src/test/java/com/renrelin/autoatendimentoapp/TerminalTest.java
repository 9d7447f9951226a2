/*
 * Checks the licence rule for a CNPJ other than the stored Cenario.CNPJ. It does so once through
 * the scanner in MainActivity and once by calling EmpresaController.buscarIP directly. Both are
 * refused, and neither changes the stored CNPJ. The scanner path also shows a toast, opens
 * IdentificacaoActivity and keeps the stored IP.
 */
package com.renrelin.autoatendimentoapp;

import android.Manifest;

import com.renrelin.autoatendimentoapp.data.Firebase;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.controller.EmpresaController;
import com.renrelin.autoatendimentoapp.ui.IdentificacaoActivity;
import com.renrelin.autoatendimentoapp.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: another CNPJ asks the licence check, which refuses (the stored one goes straight on: AtualizacaoTest). */
@RunWith(RobolectricTestRunner.class)
public class TerminalTest {
    /**
     * A 14-digit CNPJ that differs from the stored one, so the licence check is asked.
     */
    private static final String OUTRO_CNPJ = "99888777000166";

    @Before
    public void terminal() {
        Cenario.terminal();
        // The camera permission is granted on the application before MainActivity is built, so the
        // scanner finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void outroCnpjEBloqueadoPelaApi() {
        // The IP is read before the scan to prove that the refusal leaves it untouched.
        String ip = Preferences.ip();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scanned code is a CNPJ and a comanda number joined by "|".
        Cenario.escanear(main, OUTRO_CNPJ + "|000123");
        Cenario.aguardar(main::isFinishing);

        // The toast text ends with a period, unlike the callback message checked below.
        assertEquals("Terminal bloqueado.", ShadowToast.getTextOfLatestToast());
        assertEquals(IdentificacaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Cenario.CNPJ, Preferences.cnpj());
        assertEquals(ip, Preferences.ip());
    }

    @Test
    public void buscarIpPeloBancoTambemBloqueia() {
        List<String> respostas = new ArrayList<>();
        // The callback may arrive later, so answers are collected in a list and polled for instead
        // of asserted inline.
        EmpresaController.buscarIP(OUTRO_CNPJ, new Firebase.OnCompleteListener() {
            @Override
            public void onSuccess(String message) {
                respostas.add("ok: " + message);
            }

            @Override
            public void onError(String message) {
                respostas.add(message);
            }
        });
        Cenario.aguardar(() -> !respostas.isEmpty());
        // Exactly one callback fires, and it is onError. The refusal comes back as an error, not
        // as a success carrying a message.
        assertEquals("[Terminal bloqueado]", respostas.toString());
        assertEquals(Cenario.CNPJ, Preferences.cnpj());
    }
}
