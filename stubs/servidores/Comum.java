// Apoio comum aos servidores substitutos (ServidorLocal, ApiNuvem): respostas HTTP, JSON estrito,
// PNGs gerados na hora e a pasta dos dados (stubs/dados, ou a propriedade dados.dir).
package servidores;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

final class Comum {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Comum() {}

    static Path pastaDados() {
        return Paths.get(System.getProperty("dados.dir", "stubs/dados"));
    }

    /** JSON estrito: nada de aspas simples, chaves sem aspas nem texto depois do fim. */
    static JsonElement lerJson(String texto) throws IOException {
        if (texto.startsWith("\uFEFF")) texto = texto.substring(1);
        JsonReader leitor = new JsonReader(new StringReader(texto));
        leitor.setLenient(false);
        JsonElement e = GSON.getAdapter(JsonElement.class).read(leitor);
        if (leitor.peek() != JsonToken.END_DOCUMENT) throw new MalformedJsonException("conteúdo depois do fim do JSON");
        return e;
    }

    static String lerCorpo(HttpExchange ex) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try (InputStream entrada = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = entrada.read(buf)) > 0; ) saida.write(buf, 0, n);
        }
        return new String(saida.toByteArray(), StandardCharsets.UTF_8);
    }

    static void responder(HttpExchange ex, int status, String tipo, byte[] corpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        boolean semCorpo = corpo.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, semCorpo ? -1 : corpo.length);
        if (!semCorpo) ex.getResponseBody().write(corpo);
        ex.close();
    }

    static void json(HttpExchange ex, int status, JsonElement corpo) throws IOException {
        responder(ex, status, "application/json; charset=utf-8", GSON.toJson(corpo).getBytes(StandardCharsets.UTF_8));
    }

    static void texto(HttpExchange ex, int status, String corpo) throws IOException {
        responder(ex, status, "text/plain; charset=utf-8", corpo.getBytes(StandardCharsets.UTF_8));
    }

    /** Erro no formato que BaseActivity.resultadoOk lê para 400 e 500. */
    static void erro(HttpExchange ex, int status, String mensagem) throws IOException {
        JsonObject j = new JsonObject();
        j.addProperty("UserMessage", mensagem);
        json(ex, status, j);
    }

    static void naoEncontrado(HttpExchange ex) throws IOException {
        texto(ex, 404, "Não encontrado: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
    }

    /** Ícone quadrado de cor sólida tirada do texto (mesmo texto, mesma cor), com um círculo mais claro. */
    static byte[] png(String semente, int lado) {
        System.setProperty("java.awt.headless", "true");
        float matiz = (semente.hashCode() & 0x7fffffff) % 360 / 360f;
        BufferedImage img = new BufferedImage(lado, lado, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(matiz, 0.65f, 0.80f));
        g.fillRect(0, 0, lado, lado);
        g.setColor(Color.getHSBColor(matiz, 0.30f, 0.97f));
        g.fillOval(lado / 4, lado / 4, lado / 2, lado / 2);
        g.dispose();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", saida);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return saida.toByteArray();
    }

    /**
     * Liga os servidores a partir de uma thread daemon: a thread "HTTP-Dispatcher" herda esse estado,
     * e um servidor esquecido ligado não segura a JVM dos testes no fim.
     */
    static void ligar(HttpServer... servidores) {
        RuntimeException[] erro = new RuntimeException[1];
        Thread t = new Thread(() -> {
            try {
                for (HttpServer s : servidores) s.start();
            } catch (RuntimeException e) {
                erro[0] = e;
            }
        }, "liga-servidores");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (erro[0] != null) throw erro[0];
    }

    /** Threads de atendimento que não seguram a JVM (os testes rodam no mesmo processo). */
    static ExecutorService executor(String nome) {
        AtomicInteger n = new AtomicInteger();
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, nome + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }
}
