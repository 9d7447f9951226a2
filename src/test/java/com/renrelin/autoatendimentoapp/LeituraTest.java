/*
 * Robolectric tests of reading QR codes through MainActivity and CameraActivity, each starting
 * from Cenario.terminal() with comanda "000123" stored and repeat off. One test follows a denied
 * camera permission to the app's settings screen and then to the scanner once the permission is
 * granted. Others check the scanner's labels and that the repeat button hides when no comanda is
 * stored. They also show invalid QR texts bringing a "Ler novamente" dialog that reopens the
 * scanner. The last shows a cancelled scan finishing MainActivity, or, after "Repetir Comanda",
 * opening ProducaoActivity for the stored comanda.
 */
package com.renrelin.autoatendimentoapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.ui.CameraActivity;
import com.renrelin.autoatendimentoapp.ui.MainActivity;
import com.renrelin.autoatendimentoapp.ui.ProducaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the camera permission, the scanner screen, and what each scan result does. */
@RunWith(RobolectricTestRunner.class)
public class LeituraTest {

    @Before
    public void terminal() {
        Cenario.terminal();
        Preferences.setComanda("000123");
        Preferences.setRepetir(false);
    }

    @Test
    public void recusaMostraOLinkDasConfiguracoesDepoisAbreOLeitor() {
        // With CAMERA denied, MainActivity asks for it during setup; the test answers that request
        // by hand with PERMISSION_DENIED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest pedido = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, pedido.requestedPermissions[0]);

        main.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, main.findViewById(R.id.ativarPermissaoMsg).getVisibility());
        // The link starts the app-details settings screen for this package for a result.
        main.findViewById(R.id.ativarPermissao).performClick();
        ShadowActivity.IntentForResult configuracoes = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, configuracoes.intent.getAction());
        assertEquals("package:" + main.getPackageName(), configuracoes.intent.getDataString());

        // The permission is granted before returning; even a RESULT_CANCELED from settings makes
        // MainActivity open CameraActivity under IntentIntegrator.REQUEST_CODE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).receiveResult(configuracoes.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult leitor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), leitor.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, leitor.requestCode);
    }

    @Test
    public void leitorMostraAComandaERepetirSoComComandaEIp() {
        CameraActivity camera = Cenario.camera();
        assertEquals("Comanda", ((TextView) camera.findViewById(R.id.message)).getText().toString());
        assertEquals("Repetir Comanda", ((TextView) camera.findViewById(R.id.btnRepetir)).getText().toString());

        // With the stored comanda emptied, a freshly built CameraActivity hides btnRepetir.
        Preferences.setComanda("");
        assertEquals(View.GONE, Cenario.camera().findViewById(R.id.btnRepetir).getVisibility());
    }

    @Test
    public void qrInvalidoPedeLerNovamente() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three texts are rejected: free text, a pipe-separated text whose first part is not
        // the CNPJ, and the CNPJ followed by 12345, unlike the "CNPJ|12" EnvioTest accepts. The
        // text read is the assertion message, so a failure names it.
        for (String lido : new String[]{"qualquer texto", "123|000123", Cenario.CNPJ + "|12345"}) {
            Cenario.escanear(main, lido);
            MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(lido, main.getString(R.string.msg_qrcode_invalido), dialogo.getContentView().getText().toString());
            assertEquals("Ler novamente", dialogo.getActionButton(DialogAction.POSITIVE).getText().toString());
            dialogo.getActionButton(DialogAction.POSITIVE).performClick();
            // Peeking leaves the started intent in place; only its target, CameraActivity, is
            // checked after "Ler novamente".
            assertEquals(CameraActivity.class.getName(), shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void leituraCanceladaFechaOuRepeteAComanda() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null scan with repeat off closes MainActivity.
        Cenario.escanear(main, null);
        assertTrue(main.isFinishing());

        MainActivity outra = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This MainActivity has started the scanner; building CameraActivity from that very intent
        // and pressing btnRepetir finishes the camera before the scan comes back null.
        Intent scanner = shadowOf(outra).peekNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scanner).setup().get();
        camera.findViewById(R.id.btnRepetir).performClick();
        assertTrue(camera.isFinishing());
        Cenario.escanear(outra, null);

        // After the repeat button, a cancelled scan opens ProducaoActivity asynchronously instead
        // of closing. The stored comanda stays "000123", and the repeat flag is back to false.
        Cenario.aguardar(() -> shadowOf(outra).peekNextStartedActivity() != null);
        assertEquals(ProducaoActivity.class.getName(), shadowOf(outra).getNextStartedActivity().getComponent().getClassName());
        assertEquals("000123", Preferences.comanda());
        assertFalse(outra.isFinishing());
        assertFalse(Preferences.repetir());
    }
}
