/*
 * Robolectric tests of the intro stepper, each starting from Cenario.terminal() with comanda mode
 * on. The first test sets the first-access flag and presses "Próximo" until "Concluir" appears,
 * recording each page counter. It then expects MainActivity to start, the flag to clear and a
 * later launch to skip straight to MainActivity. The second test reaches the intro again from
 * CameraActivity through two different buttons. Both the page counter and clicks are found by the
 * visible text of the decor view.
 */
package com.renrelin.autoatendimentoapp;

import android.app.Activity;
import android.view.View;

import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.ui.CameraActivity;
import com.renrelin.autoatendimentoapp.ui.IntroActivity;
import com.renrelin.autoatendimentoapp.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the intro pages on first access, straight to MainActivity later, and "Instruções" shows them again. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Before
    public void terminal() {
        Cenario.terminal();
        Preferences.setIsComanda(true);
    }

    @Test
    public void primeiroAcessoMostraAsPaginasDepoisVaiDireto() {
        Preferences.setPrimeiroAcesso(true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View tela = intro.getWindow().getDecorView();

        List<String> paginas = new ArrayList<>();
        // The loop stops as soon as "Concluir" is shown, before recording that page, so the last
        // counter is added after the loop; seven counters are expected.
        while (!Cenario.textos(tela).contains("Concluir")) {
            paginas.add(pagina(tela));
            clicar(tela, "Próximo");
        }
        paginas.add(pagina(tela));
        clicar(tela, "Concluir");

        assertEquals("[1/7, 2/7, 3/7, 4/7, 5/7, 6/7, 7/7]", paginas.toString());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertFalse(Preferences.getPrimeiroAcesso());

        // With the flag now false, a fresh IntroActivity starts MainActivity at once and finishes.
        IntroActivity depois = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(depois).getNextStartedActivity().getComponent().getClassName());
        assertTrue(depois.isFinishing());
    }

    @Test
    public void instrucoesMostramAIntroDeNovo() {
        // The first entry is the camera's btnRepetirInstrucoes. The second, after the flag was set
        // back to false, goes through the fab menu to fabInstrucoes. Each must set the flag true
        // again and finish the camera.
        CameraActivity camera = Cenario.camera();
        camera.findViewById(R.id.btnRepetirInstrucoes).performClick();
        assertIntroDeNovo(camera);

        Preferences.setPrimeiroAcesso(false);
        camera = Cenario.camera();
        camera.findViewById(R.id.fab).performClick();
        camera.findViewById(R.id.fabInstrucoes).performClick();
        assertIntroDeNovo(camera);
    }

    private static void assertIntroDeNovo(Activity camera) {
        assertEquals(IntroActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Preferences.getPrimeiroAcesso());
        assertTrue(camera.isFinishing());
    }

    /** The page counter the stepper shows under the page's title ("n/7"). */
    private static String pagina(View tela) {
        // The pattern needs the text to end in digits, a slash and digits, with (?s) letting ".*"
        // cross line breaks. Only the part after the last newline is returned, so "Título\n3/7"
        // gives "3/7". A text without a newline comes back whole, since lastIndexOf returns -1.
        for (String texto : Cenario.textos(tela))
            if (texto.matches("(?s).*\\d+/\\d+"))
                return texto.substring(texto.lastIndexOf('\n') + 1);
        throw new AssertionError("sem contador de página: " + Cenario.textos(tela));
    }

    private static void clicar(View tela, String texto) {
        ArrayList<View> achadas = new ArrayList<>();
        // Views whose text contains the string, ignoring case, are collected; the first one is
        // clicked, and with none, get(0) throws. aguardar(() -> true) then lets the page change
        // run.
        tela.findViewsWithText(achadas, texto, View.FIND_VIEWS_WITH_TEXT);
        achadas.get(0).performClick();
        Cenario.aguardar(() -> true);
    }
}
