/*
 * Builds URLs for the restaurant's local server from the address in Preferences.ip() and makes
 * blocking HTTP GET and POST requests with HttpURLConnection, returning status, body and URL as a
 * ServerResult. get and post return null when the request throws, while the catalog getters return
 * a ServerResult with status 0 and the error message, so callers must handle a different failure
 * shape for each. The base URL is rebuilt on every call, so a changed IP takes effect at once.
 * Category icons go through one ImageLoader created lazily.
 */
package com.renrelin.autoatendimentoapp.util.internet;

import android.widget.ImageView;

import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.data.Preferences;
import com.renrelin.autoatendimentoapp.util.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Acesso ao servidor local do restaurante, no endereço guardado em Preferences.ip().
 */
public final class Connection {
    /**
     * Connect and read timeouts of 10 s each.
     */
    private static final int TIMEOUT = 10000;
    private static final String UTF_8 = "UTF-8";

    /**
     * Created on the first setIcone call and reused afterwards, so its cache is shared by every
     * icon view.
     */
    private static ImageLoader imageLoader;

    private Connection() {
    }

    private static String base() {
        return "http://" + Preferences.ip();
    }

    public static String getPreferenciasURL() {
        return base() + "/api/preferencias";
    }

    public static String getMovimentoURL() {
        return base() + "/api/movimento";
    }

    /**
     * comanda is appended as given, without URL encoding.
     */
    public static String getMovimentoURL(String comanda) {
        return base() + "/api/movimento/" + comanda;
    }

    /**
     * null quando o servidor não responde (conexão recusada, host desconhecido, timeout).
     */
    public static ServerResult get(String url) {
        try {
            return executar(url, "GET", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ServerResult post(String url, String jsonBody) {
        try {
            return executar(url, "POST", jsonBody);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ServerResult getCategorias() {
        return getCatalogo(base() + "/api/categorias");
    }

    public static ServerResult getProdutos() {
        return getCatalogo(base() + "/api/produtos");
    }

    public static ServerResult getProdutoComplementos() {
        return getCatalogo(base() + "/api/produtocomplementos");
    }

    public static ServerResult getProdutoComplementoItens() {
        return getCatalogo(base() + "/api/produtocomplementoitens");
    }

    public static ServerResult getComplementos() {
        return getCatalogo(base() + "/api/complementos");
    }

    public static ServerResult getComplementoExtras() {
        return getCatalogo(base() + "/api/complementoextras");
    }

    public static ServerResult getComplementoItens() {
        return getCatalogo(base() + "/api/complementoitens");
    }

    /**
     * Ícone da categoria vindo do servidor local; ic_no_image_24dp enquanto carrega ou sem ícone.
     */
    public static void setIcone(String icone, ImageView view) {
        if (imageLoader == null)
            imageLoader = new ImageLoader(view.getContext().getApplicationContext());

        // A null or empty icon name yields a null URL, which ImageLoader turns into the
        // placeholder alone, without a download.
        String url = icone == null || icone.isEmpty() ? null : base() + "/icones/" + icone;
        imageLoader.DisplayImage(url, R.drawable.ic_no_image_24dp, view);
    }

    /**
     * Nunca null: sem resposta do servidor vira status 0 (não HTTP) com a mensagem do erro.
     */
    private static ServerResult getCatalogo(String url) {
        try {
            return executar(url, "GET", null);
        } catch (Exception e) {
            e.printStackTrace();
            // Some exceptions carry no message, so the exception's toString is used in that case.
            return new ServerResult(0, e.getMessage() != null ? e.getMessage() : e.toString(), url);
        }
    }

    private static ServerResult executar(String url, String metodo, String corpo) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setRequestMethod(metodo);
            con.setRequestProperty("Accept", "application/json");

            if (corpo != null) {
                // The body is encoded once so the fixed length matches the bytes written.
                // Fixed-length streaming sends a Content-Length header without buffering the body.
                byte[] dados = corpo.getBytes(UTF_8);
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json");
                con.setFixedLengthStreamingMode(dados.length);
                try (OutputStream os = con.getOutputStream()) {
                    os.write(dados);
                }
            }

            // getResponseCode sends the request and waits for the status. Error statuses are read
            // from the error stream, because getInputStream throws for them.
            int status = con.getResponseCode();
            InputStream is = status >= 200 && status < 300 ? con.getInputStream() : con.getErrorStream();

            // Example: a 404 gives ServerResult(404, the error body or "", url).
            return new ServerResult(status, ler(is), url);
        } finally {
            con.disconnect();
        }
    }

    private static String ler(InputStream is) throws IOException {
        // getErrorStream may return null when the server sent no body; that case becomes an empty
        // string.
        if (is == null)
            return "";

        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);

            // The body is read fully into memory in 4 KB chunks and decoded as UTF-8.
            return out.toString(UTF_8);
        }
    }
}
