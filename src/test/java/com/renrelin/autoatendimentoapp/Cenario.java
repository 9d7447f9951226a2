package com.renrelin.autoatendimentoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.Manifest;

import com.google.zxing.client.android.Intents;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.ui.CameraActivity;
import com.renrelin.autoatendimentoapp.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidores.ApiNuvem;
import servidores.ServidorLocal;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in servers, a terminal set up before, waiting, the scanner's result, the texts shown. */
public final class Cenario {
    public static final String CNPJ = "12345678000199";
    private static ServidorLocal local;

    public static ServidorLocal servidores() {
        ApiNuvem.iniciar();
        if (local == null)
            local = ServidorLocal.iniciar(0, ServidorLocal.catalogoPadrao());
        return local;
    }

    /** A terminal set up before: the local server's address and the CNPJ stored, intro already seen. */
    public static void terminal() {
        Preferences.setIP("127.0.0.1:" + servidores().porta());
        Preferences.setCnpj(CNPJ);
        Preferences.setPrimeiroAcesso(false);
    }

    /** Runs the main looper until the condition holds (background tasks and HTTP calls run meanwhile). */
    public static void aguardar(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < fim);
        throw new AssertionError("a condição não se cumpriu a tempo");
    }

    /** Delivers the scanner's result for the scan the activity asked for, as the real scanner would. */
    public static void escanear(Activity activity, String conteudo) {
        ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        Intent resultado = new Intent(Intents.Scan.ACTION);
        if (conteudo != null)
            resultado.putExtra(Intents.Scan.RESULT, conteudo);
        shadowOf(activity).receiveResult(pedido.intent, conteudo != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, resultado);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scanner screen as MainActivity opens it (camera allowed); the scan request stays pending for escanear. */
    public static CameraActivity camera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent scanner = shadowOf(main).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CameraActivity.class, scanner).setup().get();
    }

    /** The visible texts of a view tree. */
    public static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return textos;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            textos.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
        return textos;
    }
}
