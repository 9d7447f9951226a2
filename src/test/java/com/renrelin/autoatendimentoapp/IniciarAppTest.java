/*
 * Checks that the package's launch intent names IntroActivity, starts that activity from the
 * intent with Cenario's servers running, and expects more than one text on its first screen. It
 * prints those texts, draws the window's decor view into an ARGB_8888 bitmap of the same size and
 * writes it out as a PNG.
 */
package com.renrelin.autoatendimentoapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renrelin.autoatendimentoapp.ui.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README's start: the launcher the manifest names, with the stand-in servers running; prints and draws the first screen. */
@RunWith(RobolectricTestRunner.class)
public class IniciarAppTest {

    @Test
    public void iniciaPeloLauncher() throws Exception {
        Cenario.servidores();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        // aguardar(() -> true) lets pending main-thread work run before the screen is read.
        Cenario.aguardar(() -> true);

        View tela = activity.getWindow().getDecorView();
        List<String> textos = Cenario.textos(tela);
        System.out.println("Primeira tela (" + activity.getClass().getSimpleName() + "): " + textos);
        // The list itself is the failure message, so a failing run shows what the screen did
        // contain.
        assertTrue(textos.toString(), textos.size() > 1);

        Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if no target folder exists
        // there, FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/tela-inicial.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
