/*
 * Robolectric tests that take a cart holding two cans of Coca-cola through checkout, once with the
 * table typed into a dialog and once with the table read from a QR code, then inspect what reached
 * the servers Cenario starts. Both tests build the cart with ProducaoTest.carrinhoComCoca on their
 * own comanda. They wait with Cenario.aguardar until ProducaoActivity finishes and read the last
 * order Cenario.servidores() recorded. The first test also checks the simplified record in
 * ApiNuvem and the dialog shown once Cenario.main receives the result.
 */
package com.renrelin.autoatendimentoapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.data.controller.MovimentoController;
import com.renrelin.autoatendimentoapp.data.model.Usuario;
import com.renrelin.autoatendimentoapp.ui.ProducaoActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import servidores.ApiNuvem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the order goes to the table typed in the dialog or read from its QR code. */
@RunWith(RobolectricTestRunner.class)
public class EnvioTest {

    @Test
    public void enviaPedidoParaMesaDigitada() {
        ProducaoActivity producao = ProducaoTest.carrinhoComCoca("000401");
        // The CPF asserted in the order comes from this Usuario, so it has to be stored before the
        // finish button is pressed.
        Preferences.setUsuario(new Usuario("Ana", "52998224725", "ana@exemplo.com", "segredo1"));
        producao.findViewById(R.id.fabFinalizar).performClick();

        // The finish button opens a MaterialDialog whose custom view holds the table field
        // setarMesa; the positive button sends the order.
        MaterialDialog mesa = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) mesa.getCustomView().findViewById(R.id.setarMesa)).setText("7");
        mesa.getActionButton(DialogAction.POSITIVE).performClick();
        // Sending is asynchronous, so the test polls until the activity finishes before reading
        // the orders; after destroying it, the table dialog must no longer be showing.
        Cenario.aguardar(producao::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(producao);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        JsonObject pedido = ultimoPedido();
        assertEquals(7, pedido.get("Mesa").getAsInt());
        assertEquals("52998224725", pedido.get("CPFCNPJ").getAsString());
        // The cart keeps only one item: product 301 with quantity 2, the two cans the helper
        // leaves after removing the water.
        assertEquals(301, pedido.getAsJsonArray("Itens").get(0).getAsJsonObject().get("IDProduto").getAsInt());
        assertEquals(2, pedido.getAsJsonArray("Itens").get(0).getAsJsonObject().get("Qtde").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(producao).getResultCode());
        // Besides RESULT_OK for the caller, MovimentoController.get(0) must return null once the
        // order has gone out.
        assertNull(MovimentoController.get(0));

        // The simplified record reaches ApiNuvem separately, so the test waits for one carrying
        // this comanda; its total is 2 × R$ 6,00, the can price ProducaoTest sees in the menu.
        Cenario.aguardar(() -> !simplificados("000401").isEmpty());
        Map<String, String> simplificado = simplificados("000401").get(0);
        assertEquals("7", simplificado.get("mesa"));
        assertEquals("R$ 12,00", simplificado.get("total"));
        assertEquals(Cenario.CNPJ, simplificado.get("cnpj"));

        // Handing RESULT_OK for Cenario.pedidoProducao back to Cenario.main must open a dialog
        // titled msg_pedido_enviado.
        shadowOf(Cenario.main).receiveResult(Cenario.pedidoProducao, Activity.RESULT_OK, null);
        MaterialDialog enviado = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Cenario.main.getString(R.string.msg_pedido_enviado), enviado.getTitleView().getText().toString());
    }

    @Test
    public void enviaPedidoParaMesaDoQrCode() {
        ProducaoActivity producao = ProducaoTest.carrinhoComCoca("000402");
        // The scan is started with IntentIntegrator.REQUEST_CODE so the QR text "CNPJ|12" answers
        // it; no table dialog is involved and the order still gets the comanda and table 12.
        producao.startActivityForResult(new Intent(Intents.Scan.ACTION), IntentIntegrator.REQUEST_CODE);
        Cenario.escanear(producao, Cenario.CNPJ + "|12");
        Cenario.aguardar(producao::isFinishing);

        assertEquals("000402", ultimoPedido().get("Comanda").getAsString());
        assertEquals(12, ultimoPedido().get("Mesa").getAsInt());
    }

    /**
     * Returns the newest recorded order; with no orders, get(-1) throws instead of returning null.
     */
    private static JsonObject ultimoPedido() {
        List<JsonObject> pedidos = Cenario.servidores().pedidos();
        return pedidos.get(pedidos.size() - 1);
    }

    /**
     * Calls comanda.equals on each map, so records without a "comanda" key are skipped rather than
     * failing.
     */
    private static List<Map<String, String>> simplificados(String comanda) {
        return ApiNuvem.movimentos().stream().filter(m -> comanda.equals(m.get("comanda"))).collect(java.util.stream.Collectors.toList());
    }
}
