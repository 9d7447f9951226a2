// Substitui a API do app na nuvem (https://api.example/apicliente/ e https://www.app.example/apicliente/, logotipos em http://api.example/logos/):
// restaurantes parceiros com logotipos gerados, a checagem de licença do terminal (sempre bloqueado)
// e o registro dos movimentos resumidos que o app envia depois de cada pedido.
package servidores;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiNuvem {

    private static final List<Map<String, String>> MOVIMENTOS = new CopyOnWriteArrayList<>();
    private static boolean iniciada;

    private ApiNuvem() {}

    /** Abre http na porta 80 e https na 443 do endereço api.ip (127.0.0.1); só na primeira chamada da JVM. */
    public static synchronized void iniciar() {
        if (iniciada) return;
        ExecutorService executor = Comum.executor("api-nuvem");
        HttpServer http = null;
        HttpsServer https = null;
        try {
            SSLContext tls = contextoTls();
            http = HttpServer.create(new InetSocketAddress(System.getProperty("api.ip", "127.0.0.1"), 80), 0);
            http.createContext("/logos/", ApiNuvem::atender);
            http.setExecutor(executor);
            https = HttpsServer.create(new InetSocketAddress(System.getProperty("api.ip", "127.0.0.1"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", ApiNuvem::atender);
            https.setExecutor(executor);
            Comum.ligar(http, https);
            iniciada = true;
        } catch (Exception e) {
            if (http != null) http.stop(0);
            if (https != null) https.stop(0);
            executor.shutdownNow();
            throw new IllegalStateException("Não foi possível iniciar a API na nuvem: " + e, e);
        }
    }

    /** Os POST /apicliente/movimentos recebidos (campos já decodificados), na ordem. */
    public static List<Map<String, String>> movimentos() {
        return Collections.unmodifiableList(MOVIMENTOS);
    }

    private static SSLContext contextoTls() throws Exception {
        Path arquivo = Paths.get(System.getProperty("tls.dir", "target/tls"), "server.p12");
        char[] senha = "changeit".toCharArray();
        KeyStore chaves = KeyStore.getInstance("PKCS12");
        try (InputStream entrada = Files.newInputStream(arquivo)) {
            chaves.load(entrada, senha);
        }
        if (!chaves.isKeyEntry("server")) throw new IllegalStateException(arquivo + " não tem a chave \"server\"");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(chaves, senha);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void atender(HttpExchange ex) throws IOException {
        try {
            String metodo = ex.getRequestMethod();
            String caminho = ex.getRequestURI().getPath();
            if (caminho.length() > 1 && caminho.endsWith("/")) caminho = caminho.substring(0, caminho.length() - 1);
            boolean get = metodo.equals("GET") || metodo.equals("HEAD");
            if (caminho.equalsIgnoreCase("/apicliente/empresas")) {
                if (!get) { Comum.texto(ex, 405, "Método não permitido"); return; }
                Comum.json(ex, 200, empresas());
            } else if (caminho.toLowerCase(Locale.ROOT).startsWith("/apicliente/empresas/")) {
                if (!get) { Comum.texto(ex, 405, "Método não permitido"); return; }
                // A licença do terminal continua valendo: este substituto sempre responde bloqueado.
                JsonObject j = new JsonObject();
                j.addProperty("CNPJ", caminho.substring("/apicliente/empresas/".length()));
                j.addProperty("EnderecoIP", "");
                j.addProperty("Status", "0");
                Comum.json(ex, 200, j);
            } else if (caminho.equalsIgnoreCase("/apicliente/movimentos")) {
                if (!metodo.equals("POST")) { Comum.texto(ex, 405, "Método não permitido"); return; }
                Map<String, String> campos;
                try {
                    campos = formulario(Comum.lerCorpo(ex));
                } catch (IllegalArgumentException e) {
                    Comum.erro(ex, 400, "Formulário inválido: " + e.getMessage());
                    return;
                }
                MOVIMENTOS.add(Collections.unmodifiableMap(campos));
                System.out.println("ApiNuvem: movimento " + campos);
                JsonObject j = new JsonObject();
                j.addProperty("ok", true);
                Comum.json(ex, 200, j);
            } else if (caminho.startsWith("/logos/") && caminho.endsWith(".png") && get) {
                logotipo(ex, caminho.substring("/logos/".length(), caminho.length() - 4));
            } else {
                Comum.naoEncontrado(ex);
            }
        } catch (Falha f) {
            Comum.erro(ex, 500, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            Comum.erro(ex, 500, "Erro interno da API: " + e);
        }
    }

    private static final class Falha extends Exception {
        Falha(String mensagem) {
            super(mensagem);
        }
    }

    /** restaurantes.json lido a cada chamada: [{"Nome","Descricao","Cidade"}]. */
    private static JsonArray restaurantes() throws Falha {
        Path arquivo = Comum.pastaDados().resolve("restaurantes.json");
        try {
            JsonElement e = Comum.lerJson(new String(Files.readAllBytes(arquivo), StandardCharsets.UTF_8));
            if (!e.isJsonArray()) throw new IOException("a raiz não é uma lista");
            return e.getAsJsonArray();
        } catch (IOException | RuntimeException e) {
            throw new Falha("Não foi possível ler os restaurantes parceiros (" + arquivo + "): " + e.getMessage());
        }
    }

    private static JsonArray empresas() throws Falha {
        JsonArray lista = new JsonArray();
        int n = 0;
        for (JsonElement e : restaurantes()) {
            JsonObject r = e.getAsJsonObject();
            JsonObject cidade = new JsonObject();
            JsonElement c = r.get("Cidade");
            cidade.add("Nome", c != null && c.isJsonObject() ? c.getAsJsonObject().get("Nome") : c);
            JsonObject empresa = new JsonObject();
            empresa.add("Nome", r.get("Nome"));
            empresa.add("Descricao", r.get("Descricao"));
            empresa.addProperty("LogotipoURL", "http://api.example/logos/" + (++n) + ".png");
            empresa.add("Cidade", cidade);
            lista.add(empresa);
        }
        return lista;
    }

    /** /logos/<n>.png: um PNG de cor sólida tirada do nome do n-ésimo restaurante. */
    private static void logotipo(HttpExchange ex, String numero) throws IOException, Falha {
        JsonArray lista = restaurantes();
        int n;
        try {
            n = Integer.parseInt(numero);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > lista.size() || !numero.equals(String.valueOf(n))) { Comum.naoEncontrado(ex); return; }
        String nome = lista.get(n - 1).getAsJsonObject().get("Nome").getAsString();
        Comum.responder(ex, 200, "image/png", Comum.png(nome, 96));
    }

    private static Map<String, String> formulario(String corpo) throws IOException {
        Map<String, String> campos = new LinkedHashMap<>();
        for (String par : corpo.split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            String chave = i < 0 ? par : par.substring(0, i), valor = i < 0 ? "" : par.substring(i + 1);
            campos.put(URLDecoder.decode(chave, "UTF-8"), URLDecoder.decode(valor, "UTF-8"));
        }
        return campos;
    }
}
