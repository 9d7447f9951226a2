/*
 * Robolectric tests of ProducaoActivity's menu, product choice, assembly and cart, each on its own
 * comanda from Cenario.producao. The name constants are the visible texts the tests look for and
 * click. Passing true to Cenario.clicar is used for the long presses that open the quantity
 * dialog, which quantidade answers. carrinhoComCoca is shared with EnvioTest to reach a cart
 * holding two cans.
 */
package com.renrelin.autoatendimentoapp;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.ui.ProducaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 to 9: browse the menu, choose products, assemble them, review the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProducaoTest {
    private static final String COCA = "Coca-cola lata 350 ml";
    private static final String AGUA = "Água mineral sem gás 500 ml";
    private static final String BURGER = "Monte seu burger";
    private static final String BLEND = "Blend bovino 150 g";
    private static final String SIMPLES = "Cachorro-quente simples";
    private static final String DOGAO = "Dogão completo";

    @Test
    public void navegaCategoriasEProdutos() {
        ProducaoActivity producao = Cenario.producao("000201");
        View tela = producao.getWindow().getDecorView();
        assertEquals("Categorias", producao.getTitle().toString());
        // Subcategories stay hidden until "Lanches" is tapped; a second tap collapses them again,
        // which the test waits for.
        assertNull(Cenario.achar(tela, "Hambúrgueres"));

        Cenario.clicar(producao, "Lanches", false);
        assertNotNull(Cenario.achar(tela, "Hambúrgueres"));
        Cenario.clicar(producao, "Lanches", false);
        Cenario.aguardar(() -> Cenario.achar(tela, "Hambúrgueres") == null);

        Cenario.clicar(producao, "Bebidas", false);
        assertEquals("Bebidas", producao.getTitle().toString());
        assertNotNull(Cenario.achar(Cenario.linha(producao, COCA), "R$ 6,00"));

        // Back returns to the categories; opening the cart while it is empty only shows the
        // msg_carrinho_sem_item toast.
        assertTrue(producao.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(shadowOf(producao).clickMenuItem(R.id.action_carrinho));
        assertEquals(producao.getString(R.string.msg_carrinho_sem_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void escolheProdutosDoMesmoComplemento() {
        ProducaoActivity producao = Cenario.producao("000202");
        Cenario.clicar(producao, "Lanches", false);
        Cenario.clicar(producao, "Hot dogs", false);
        // With nothing chosen, a tap on DOGAO goes straight to the assembly stepper; back returns
        // to the list.
        Cenario.clicar(producao, DOGAO, false);
        assertNotNull(producao.findViewById(R.id.montagemStepper));
        producao.onBackPressed();
        Cenario.aguardar(() -> Cenario.achar(producao.getWindow().getDecorView(), SIMPLES) != null);

        // A long press with "2" sets the quantity; a second one with "-" leaves it at 2.0, and
        // once something is chosen fabProsseguir shows.
        Cenario.clicar(producao, SIMPLES, true);
        quantidade("2", DialogAction.POSITIVE);
        Cenario.clicar(producao, SIMPLES, true);
        quantidade("-", DialogAction.POSITIVE);
        assertNotNull(Cenario.achar(Cenario.linha(producao, SIMPLES), "2.0"));
        assertTrue(producao.findViewById(R.id.fabProsseguir).isShown());

        // While SIMPLES is chosen, tapping DOGAO is refused with msg_produto_nao_compativel naming
        // it.
        Cenario.clicar(producao, DOGAO, false);
        MaterialDialog recusa = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(producao.getString(R.string.msg_produto_nao_compativel, DOGAO), recusa.getContentView().getText().toString());

        // A plain tap on a chosen product opens the dialog again; its neutral button removes the
        // product, the 2.0 disappears and fabProsseguir hides.
        Cenario.clicar(producao, SIMPLES, false);
        quantidade("", DialogAction.NEUTRAL);
        assertNull(Cenario.achar(Cenario.linha(producao, SIMPLES), "2.0"));
        assertFalse(producao.findViewById(R.id.fabProsseguir).isShown());

        // With nothing chosen again, a tap on SIMPLES opens the stepper as DOGAO did.
        Cenario.clicar(producao, SIMPLES, false);
        Cenario.aguardar(() -> producao.findViewById(R.id.montagemStepper) != null);
    }

    @Test
    public void montaComComplementoExtrasIngredientesEObservacoes() {
        ProducaoActivity producao = montagemDoBurger("000203");
        View tela = producao.getWindow().getDecorView();

        Cenario.clicar(producao, "Observações", false);
        // Moving to "Observações" before choosing a blend is blocked with msg_selecione_pelo_menos
        // and "1".
        assertEquals(producao.getString(R.string.msg_selecione_pelo_menos, "1"), ShadowToast.getTextOfLatestToast());

        Cenario.linha(producao, BLEND).findViewById(R.id.btnAdicionar).performClick();
        // One blend makes the subtotal R$ 22,00.
        assertEquals("R$ 22,00", ((TextView) tela.findViewById(R.id.subtotal)).getText().toString());

        Cenario.clicar(producao, BLEND, true);
        DialogFragment extras = (DialogFragment) producao.getSupportFragmentManager().findFragmentByTag("extras");
        Cenario.aguardar(() -> extras.getView() != null && Cenario.achar(extras.getView(), "Bacon extra") != null);
        View bacon = Cenario.achar(extras.getView(), "Bacon extra");
        // The climb stops at the RecyclerView's direct child, so btnAdicionar comes from the
        // "Bacon extra" row and not from some other row.
        while (!(bacon.getParent() instanceof android.support.v7.widget.RecyclerView))
            bacon = (View) bacon.getParent();
        bacon.findViewById(R.id.btnAdicionar).performClick();
        // The extra adds R$ 4,00 in the dialog: R$ 22,00 becomes R$ 26,00. Idling the main looper
        // after confirming lets the dialog close.
        assertEquals("R$ 26,00", ((TextView) extras.getView().findViewById(R.id.subtotal)).getText().toString());
        extras.getView().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Cenario.clicar(producao, BLEND, false);
        Cenario.clicar(producao, "Queijo prato", false);
        // After one tap "Queijo prato" is unchecked, and it later shows in the cart as " -Queijo
        // prato".
        assertFalse(((CheckedTextView) Cenario.achar(tela, "Queijo prato")).isChecked());

        Cenario.clicar(producao, "Observações", false);
        Cenario.clicar(producao, "Embalar para viagem", false);
        // "Embalar para viagem" adds R$ 1,50: R$ 26,00 becomes R$ 27,50.
        assertEquals("R$ 27,50", ((TextView) tela.findViewById(R.id.subtotal)).getText().toString());

        Cenario.clicar(producao, "Concluir", false);
        // "Concluir" puts "1.0 Monte seu burger" in the cart at R$ 27,50. Its blend, extra,
        // removed ingredient and observation each appear as their own text.
        Cenario.aguardar(() -> Cenario.achar(tela, "1.0 " + BURGER) != null);
        assertEquals("R$ 27,50", ((TextView) tela.findViewById(R.id.total)).getText().toString());
        for (String texto : new String[]{"1 " + BLEND, " +1 Bacon extra", " -Queijo prato", "Embalar para viagem"})
            assertNotNull(texto, Cenario.achar(tela, texto));
    }

    @Test
    public void carrinhoRemoveContinuaEPerguntaAntesDeSair() {
        ProducaoActivity producao = carrinhoComCoca("000204");
        View tela = producao.getWindow().getDecorView();
        // The total is 2 × R$ 6,00, and the water removed by the helper is absent.
        assertEquals("R$ 12,00", ((TextView) tela.findViewById(R.id.total)).getText().toString());
        assertNotNull(Cenario.achar(tela, "2.0 " + COCA));
        assertNull(Cenario.achar(tela, "1.0 " + AGUA));

        // fabContinuar goes back to the menu; back with items in the cart asks msg_itens_carrinho,
        // dismissed here without an answer.
        producao.findViewById(R.id.fabContinuar).performClick();
        Cenario.aguardar(() -> Cenario.achar(tela, "Bebidas") != null);
        producao.onBackPressed();
        MaterialDialog limpar = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(producao.getString(R.string.msg_itens_carrinho), limpar.getTitleView().getText().toString());
        limpar.dismiss();

        shadowOf(producao).clickMenuItem(R.id.action_carrinho);
        Cenario.aguardar(() -> Cenario.achar(tela, "2.0 " + COCA) != null);
        // Deleting the only line asks with the product name; confirming empties the cart, and the
        // activity finishes.
        Cenario.linha(producao, "2.0 " + COCA).findViewById(R.id.btnApagar).performClick();
        MaterialDialog remover = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(remover.getContentView().getText().toString().contains(COCA));
        assertFalse(producao.isFinishing());
        remover.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(producao.isFinishing());
    }

    /**
     * Long press on a drink, quantity 1, on another one, quantity 1, on the first again, quantity 2; a tap on the second
     * and "remover"; "prosseguir": drinks have no complements, so the cart opens with 2 of the first drink alone.
     */
    static ProducaoActivity carrinhoComCoca(String comanda) {
        ProducaoActivity producao = Cenario.producao(comanda);
        Cenario.clicar(producao, "Bebidas", false);
        Cenario.clicar(producao, COCA, true);
        quantidade("1", DialogAction.POSITIVE);
        Cenario.clicar(producao, AGUA, true);
        quantidade("1", DialogAction.POSITIVE);
        Cenario.clicar(producao, COCA, true);
        quantidade("2", DialogAction.POSITIVE);
        Cenario.clicar(producao, AGUA, false);
        quantidade("", DialogAction.NEUTRAL);
        producao.findViewById(R.id.fabProsseguir).performClick();
        // The cart is reached asynchronously, so the helper returns only once fabFinalizar exists.
        Cenario.aguardar(() -> producao.findViewById(R.id.fabFinalizar) != null);
        return producao;
    }

    private static ProducaoActivity montagemDoBurger(String comanda) {
        ProducaoActivity producao = Cenario.producao(comanda);
        Cenario.clicar(producao, "Lanches", false);
        Cenario.clicar(producao, "Hambúrgueres", false);
        Cenario.clicar(producao, BURGER, false);
        // The assembly stepper loads asynchronously, so the helper waits until the blend row is
        // shown.
        Cenario.aguardar(() -> Cenario.achar(producao.getWindow().getDecorView(), BLEND) != null);
        return producao;
    }

    private static void quantidade(String texto, DialogAction botao) {
        // The helper acts on the latest dialog, types the given text, which may be empty or not a
        // number, and presses the chosen button. It then idles the main looper for one second so
        // delayed work triggered by the button runs before the next step.
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialogo.getInputEditText().setText(texto);
        dialogo.getActionButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
