/*
 * Robolectric tests for the menu refresh triggered by scanning a comanda, run against the local
 * HTTP server that Cenario starts. Before each test the terminal gets the server address and the
 * CNPJ, and the camera permission is granted, so MainActivity asks for a scan at once. The tests
 * check five things: that a scan loads the catalog and stores the server timestamp, that it
 * schedules an expiry alarm whose receiver clears the IP and timestamp, that a missing IP shows a
 * toast and restarts MainActivity, which dialog resultadoOk shows for each server failure, and
 * that complement prices keep their cents.
 */
package com.renrelin.autoatendimentoapp;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.controller.CategoriaController;
import com.renrelin.autoatendimentoapp.data.model.ComplementoItem;
import com.renrelin.autoatendimentoapp.ui.MainActivity;
import com.renrelin.autoatendimentoapp.ui.ProducaoActivity;
import com.renrelin.autoatendimentoapp.util.ExpireReceiver;
import com.renrelin.autoatendimentoapp.util.internet.Connection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import servidores.ServidorLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the menu refresh, its expiry alarm, and the server errors it shows. */
@RunWith(RobolectricTestRunner.class)
public class AtualizacaoTest {

    @Before
    public void terminal() {
        Cenario.terminal();
        // Granting the permission makes MainActivity launch the scanner instead of asking for the
        // permission, which leaves a pending scan for escanear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void novoTimestampAtualizaCardapioEArmaExpiracao() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scanned content is the CNPJ and the comanda joined by a pipe.
        Cenario.escanear(main, Cenario.CNPJ + "|000123");
        // The refresh runs in the background; an activity being started means it has finished.
        Cenario.aguardar(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(ProducaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Five categories are expected from the catalog the local server serves by default.
        assertEquals(5, CategoriaController.get().size());
        // The timestamp stored in Preferences must equal the one the server reports.
        assertEquals(Connection.get(Connection.getPreferenciasURL()).getContent(), "{\"Timestamp\":\"" + Preferences.ultimaAtualizacao() + "\"}");

        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarme = shadowOf(am).getNextScheduledAlarm();
        // The alarm must be more than 3 h ahead, that is 1000 × 60 × 60 × 3 = 10,800,000 ms.
        assertTrue(alarme.getTriggerAtMs() - System.currentTimeMillis() > 1000L * 60 * 60 * 3);
        Intent expira = shadowOf(alarme.operation).getSavedIntent();
        assertEquals(ExpireReceiver.class.getName(), expira.getComponent().getClassName());

        // Fires the receiver directly with the saved intent instead of waiting for the alarm.
        new ExpireReceiver().onReceive(main, expira);
        assertEquals("", Preferences.ip());
        assertEquals("", Preferences.ultimaAtualizacao());
    }

    @Test
    public void semIpAvisaEReinicia() {
        // An empty IP leaves no server to ask for the menu.
        Preferences.setIP("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Cenario.escanear(main, Cenario.CNPJ + "|000123");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ops, não encontramos nenhuma comanda"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void errosDoServidorMostramSeusDialogos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A body that is not JSON must produce a server error that the dialog shows with its title
        // and message.
        assertFalse(main.resultadoOk(Connection.post(Connection.getMovimentoURL(), "{pedido"), null));
        assertEquals("Operação inválida", ultimoDialogo().getTitleView().getText().toString());
        assertTrue(ultimoDialogo().getContentView().getText().toString().contains("O pedido não é um JSON válido"));

        // Port 0 lets the system choose a free port. The catalog file does not exist, so the
        // preferences endpoint cannot read the menu.
        ServidorLocal semCatalogo = ServidorLocal.iniciar(0, Paths.get("nao-existe.json"));
        Preferences.setIP("127.0.0.1:" + semCatalogo.porta());
        assertFalse(main.resultadoOk(Connection.get(Connection.getPreferenciasURL()), null));
        assertTrue(ultimoDialogo().getContentView().getText().toString().contains("Não foi possível ler o cardápio"));

        // For an unknown path the dialog shows the status and the URL on separate lines.
        assertFalse(main.resultadoOk(Connection.get("http://127.0.0.1:" + semCatalogo.porta() + "/nada"), null));
        assertTrue(ultimoDialogo().getContentView().getText().toString().contains("404\nhttp://127.0.0.1:" + semCatalogo.porta() + "/nada"));

        // Once the server is stopped the connection fails, get returns null, and the dialog shows
        // the cannot-connect message.
        semCatalogo.parar();
        assertFalse(main.resultadoOk(Connection.get(Connection.getPreferenciasURL()), null));
        assertTrue(ultimoDialogo().getContentView().getText().toString().contains(main.getString(R.string.msg_nao_possivel_conetar)));
    }

    @Test
    public void complementoGuardaOsCentavos() throws JSONException {
        JSONObject item = new JSONObject("{\"IDComponente\":1,\"IDComplemento\":2,\"Nome\":\"Bacon\",\"Composicao\":\"Bacon\",\"ValorComp\":2.5,\"Status\":0}");
        // The value 2.5 must survive parsing rather than be cut to 2.
        assertEquals(2.5f, ComplementoItem.newInstance(new JSONArray().put(item)).get(0).valor, 0.001);
    }

    /**
     * Fails the test when no dialog has been shown.
     */
    private static MaterialDialog ultimoDialogo() {
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialogo);
        return dialogo;
    }
}
