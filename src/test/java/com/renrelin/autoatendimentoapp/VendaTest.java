/*
 * Scans comandas on MainActivity against the local test server. Comanda 000777 must produce the
 * closed-comanda dialog. The other test first posts a sale for comanda 000301 through the server's
 * /api/movimento, then scans it. It expects the summary, a locally stored observation and
 * ProducaoActivity on confirm.
 */
package com.renrelin.autoatendimentoapp;

import android.Manifest;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoController;
import com.renrelin.autoatendimentoapp.ui.MainActivity;
import com.renrelin.autoatendimentoapp.ui.ProducaoActivity;
import com.renrelin.autoatendimentoapp.util.internet.Connection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the comanda's sale on the local server: closed, or open with its summary. */
@RunWith(RobolectricTestRunner.class)
public class VendaTest {
    /**
     * A new MainActivity is built for each test, after the terminal is set up and the camera
     * permission is granted.
     */
    private MainActivity main;

    @Before
    public void scanner() {
        Cenario.terminal();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void comandaFechadaAvisa() {
        Cenario.escanear(main, Cenario.CNPJ + "|000777");
        // The server replies asynchronously, so the test polls until the latest dialog is a
        // MaterialDialog showing the msg_comanda_fecahda text.
        Cenario.aguardar(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().equals(main.getString(R.string.msg_comanda_fecahda)));
    }

    @Test
    public void vendaAbertaMostraResumoEContinua() {
        // The open sale is created on the server before scanning: comanda 000301, two of product
        // 301, observation "Sem gelo" and a CPF.
        Connection.post("http://127.0.0.1:" + Cenario.servidores().porta() + "/api/movimento", "{\"IDVenda\":0,\"Comanda\":\"000301\","
                + "\"Observacao\":\"Sem gelo\",\"Estacao\":\"CAIXA02\",\"CPFCNPJ\":\"52998224725\",\"Itens\":[{\"IDProduto\":301,\"Qtde\":2,\"ProdutoComplementoItens\":[],\"Observacoes\":[],\"Personalizacoes\":[]}]}");
        Cenario.escanear(main, Cenario.CNPJ + "|000301");
        View tela = main.getWindow().getDecorView();
        // "Consumindo" appearing marks that the summary has been drawn, so the checks below read a
        // finished screen.
        Cenario.aguardar(() -> Cenario.achar(tela, "Consumindo") != null);

        for (String texto : new String[]{"Comanda: 000301 - ", "Total: R$ 12,00", "CPF: 52998224725", "2 Coca-Cola lata 350 ml"})
            assertNotNull(texto + " " + Cenario.textos(tela), Cenario.achar(tela, texto));
        // The observation must also be saved locally, under the sale id kept in Preferences.
        assertEquals("Sem gelo", MovimentoController.get(Preferences.idVenda()).observacao);

        main.findViewById(R.id.fabConfirm).performClick();
        // Confirming an open sale moves on to ProducaoActivity.
        assertEquals(ProducaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
