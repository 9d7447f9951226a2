package com.renrelin.autoatendimentoapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.ui.CameraActivity;
import com.renrelin.autoatendimentoapp.ui.MainActivity;
import com.renrelin.autoatendimentoapp.ui.ProducaoActivity;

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
    /** The scanner screen's host and the intent it started ProducaoActivity with, in the last {@link #producao}. */
    public static MainActivity main;
    public static Intent pedidoProducao;

    public static ServidorLocal servidores() {
        ApiNuvem.iniciar();
        if (local == null)
            local = ServidorLocal.iniciar(0, ServidorLocal.catalogoPadrao());
        return local;
    }

    /** A terminal set up before: the local server's address and the CNPJ stored, intro already seen. */
    public static void terminal() {
        controladores();
        Preferences.setIP("127.0.0.1:" + servidores().porta());
        Preferences.setCnpj(CNPJ);
        Preferences.setPrimeiroAcesso(false);
    }

    /**
     * The controllers keep their DAOs in static fields, fixed for the process as on a phone, where the Application lives
     * as long as the process. Robolectric makes a new Application per test, so all controllers are bound once, together.
     */
    private static void controladores() {
        for (String nome : new String[]{"Categoria", "Complemento", "ComplementoExtra", "ComplementoItem", "MovimentoComponente",
                "Movimento", "MovimentoExtra", "MovimentoItem", "MovimentoObservacao", "Observacao", "ProdutoComplemento",
                "ProdutoComplementoItem", "Produto"})
            try {
                Class.forName("com.renrelin.autoatendimentoapp.data.controller." + nome + "Controller", true, Cenario.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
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

    /** The comanda scanned on a terminal set up before: the menu refreshed, then ProducaoActivity as MainActivity starts it. */
    public static ProducaoActivity producao(String comanda) {
        terminal();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        escanear(main, CNPJ + "|" + comanda);
        aguardar(() -> shadowOf(main).peekNextStartedActivity() != null);
        pedidoProducao = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ProducaoActivity.class, pedidoProducao).setup().get();
    }

    /** The visible view showing exactly this text, or null. */
    public static TextView achar(View raiz, String texto) {
        if (raiz.getVisibility() != View.VISIBLE)
            return null;
        if (raiz instanceof TextView && ((TextView) raiz).getText().toString().equals(texto))
            return (TextView) raiz;
        if (raiz instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                TextView achado = achar(((ViewGroup) raiz).getChildAt(i), texto);
                if (achado != null)
                    return achado;
            }
        return null;
    }

    /** Clicks (or long-clicks) the text's nearest clickable view, as a finger would, then lets the app react. */
    public static void clicar(Activity activity, String texto, boolean longo) {
        View view = achar(activity.getWindow().getDecorView(), texto);
        if (view == null)
            throw new AssertionError("não está na tela: " + texto + " " + textos(activity.getWindow().getDecorView()));
        while (!(longo ? view.isLongClickable() : view.hasOnClickListeners()))
            view = (View) view.getParent();
        if (longo)
            view.performLongClick();
        else
            view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows this text. */
    public static View linha(Activity activity, String texto) {
        View view = achar(activity.getWindow().getDecorView(), texto);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView))
            view = (View) view.getParent();
        return view;
    }
}
