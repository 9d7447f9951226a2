// Substitui o servidor local do restaurante (a API que o app acha pelo IP gravado, util.internet.Connection):
// cardápio lido de um arquivo JSON a cada pedido, ícones gerados e as vendas por comanda em memória.
package servidores;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class ServidorLocal {

    /** Caminho da API → chave da lista no arquivo do cardápio. */
    private static final Map<String, String> LISTAS = new LinkedHashMap<>();
    static {
        LISTAS.put("categorias", "Categorias");
        LISTAS.put("produtos", "Produtos");
        LISTAS.put("produtocomplementos", "ProdutoComplementos");
        LISTAS.put("produtocomplementoitens", "ProdutoComplementoItens");
        LISTAS.put("complementos", "Complementos");
        LISTAS.put("complementoextras", "ComplementoExtras");
        LISTAS.put("complementoitens", "ComplementoItens");
    }
    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final HttpServer servidor;
    private final ExecutorService executor;
    private final Path catalogo;
    private final List<JsonObject> pedidos = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> vendas = new LinkedHashMap<>(); // comanda → venda; sob "this"
    private boolean semeado;
    private int proximaVenda = 1001, proximoItem = 1;

    private ServidorLocal(HttpServer servidor, ExecutorService executor, Path catalogo) {
        this.servidor = servidor;
        this.executor = executor;
        this.catalogo = catalogo;
    }

    public static ServidorLocal iniciar(int porta, Path catalogo) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
            ExecutorService ex = Comum.executor("servidor-local");
            ServidorLocal local = new ServidorLocal(s, ex, catalogo);
            s.createContext("/", local::atender);
            s.setExecutor(ex);
            Comum.ligar(s);
            return local;
        } catch (IOException e) {
            throw new UncheckedIOException("Não foi possível abrir o servidor local na porta " + porta, e);
        }
    }

    /** O cardápio padrão: catalogo.json na pasta de dados (stubs/dados, ou -Ddados.dir). */
    public static Path catalogoPadrao() {
        return Comum.pastaDados().resolve("catalogo.json");
    }

    public int porta() {
        return servidor.getAddress().getPort();
    }

    public void parar() {
        servidor.stop(0);
        executor.shutdownNow();
    }

    /** Os pedidos (POST /api/movimento) que chegaram como objeto JSON, tal como vieram, na ordem. */
    public List<JsonObject> pedidos() {
        return Collections.unmodifiableList(new ArrayList<>(pedidos));
    }

    // ---------------------------------------------------------------- rotas

    private void atender(HttpExchange ex) throws IOException {
        try {
            String metodo = ex.getRequestMethod();
            String caminho = ex.getRequestURI().getPath();
            if (caminho.length() > 1 && caminho.endsWith("/")) caminho = caminho.substring(0, caminho.length() - 1);
            String minusculo = caminho.toLowerCase(Locale.ROOT);
            boolean get = metodo.equals("GET") || metodo.equals("HEAD");

            if (minusculo.startsWith("/icones/")) {
                if (!get) { Comum.texto(ex, 405, "Método não permitido"); return; }
                icone(ex, caminho.substring("/icones/".length()));
            } else if (minusculo.equals("/api/movimento")) {
                if (!metodo.equals("POST")) { Comum.texto(ex, 405, "Método não permitido"); return; }
                receberPedido(ex);
            } else if (minusculo.startsWith("/api/movimento/")) {
                if (!get) { Comum.texto(ex, 405, "Método não permitido"); return; }
                Catalogo cat = lerCatalogo();
                Comum.json(ex, 200, venda(cat, caminho.substring("/api/movimento/".length())));
            } else if (minusculo.equals("/api/preferencias")) {
                if (!get) { Comum.texto(ex, 405, "Método não permitido"); return; }
                JsonObject j = new JsonObject();
                j.addProperty("Timestamp", lerCatalogo().hash);
                Comum.json(ex, 200, j);
            } else if (minusculo.startsWith("/api/") && LISTAS.containsKey(minusculo.substring(5))) {
                if (!get) { Comum.texto(ex, 405, "Método não permitido"); return; }
                Comum.json(ex, 200, lerCatalogo().json.get(LISTAS.get(minusculo.substring(5))));
            } else {
                Comum.naoEncontrado(ex);
            }
        } catch (Recusa r) {
            Comum.erro(ex, r.status, r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            Comum.erro(ex, 500, "Erro interno do servidor local: " + e);
        }
    }

    private void icone(HttpExchange ex, String nome) throws IOException, Recusa {
        if (!lerCatalogo().icones.contains(nome)) { Comum.naoEncontrado(ex); return; }
        Comum.responder(ex, 200, "image/png", Comum.png(nome, 48));
    }

    private synchronized JsonElement venda(Catalogo cat, String comanda) throws Recusa {
        semear(cat);
        JsonObject v = vendas.get(comanda);
        return v == null ? new JsonObject() : v.deepCopy();
    }

    private void receberPedido(HttpExchange ex) throws IOException {
        String corpo = Comum.lerCorpo(ex);
        JsonElement lido;
        try {
            lido = Comum.lerJson(corpo);
        } catch (IOException | RuntimeException e) {
            System.out.println("ServidorLocal: pedido com JSON inválido -> 400");
            Comum.erro(ex, 400, "O pedido não é um JSON válido: " + e.getMessage());
            return;
        }
        if (!lido.isJsonObject()) {
            System.out.println("ServidorLocal: pedido que não é objeto JSON -> 400");
            Comum.erro(ex, 400, "O pedido deve ser um objeto JSON.");
            return;
        }
        JsonObject pedido = lido.getAsJsonObject();
        pedidos.add(pedido.deepCopy());
        String resumo = "ServidorLocal: pedido comanda=" + texto(pedido, "Comanda") + " IDVenda=" + texto(pedido, "IDVenda")
                + " itens=" + (pedido.get("Itens") != null && pedido.get("Itens").isJsonArray() ? pedido.getAsJsonArray("Itens").size() : 0);
        try {
            JsonObject venda = registrar(lerCatalogo(), pedido);
            System.out.println(resumo + " -> 200 venda " + venda.get("IDVenda") + " total " + venda.get("ValorTotal"));
            Comum.json(ex, 200, venda);
        } catch (Recusa r) {
            System.out.println(resumo + " -> " + r.status + " " + r.getMessage());
            Comum.erro(ex, r.status, r.getMessage());
        }
    }

    // ---------------------------------------------------------------- vendas

    /** Abre a venda da comanda ou soma os itens à venda aberta; devolve a venda como ficou. */
    private synchronized JsonObject registrar(Catalogo cat, JsonObject pedido) throws Recusa {
        semear(cat);
        int idVenda = inteiro(pedido, "IDVenda", 0);
        String comanda = texto(pedido, "Comanda").trim();
        JsonObject venda = null;
        if (idVenda != 0) {
            for (JsonObject v : vendas.values())
                if (v.get("IDVenda").getAsInt() == idVenda) venda = v;
            if (venda == null) throw new Recusa(400, "A venda " + idVenda + " não existe.");
            String daVenda = venda.get("Comanda").getAsString();
            if (!comanda.isEmpty() && !comanda.equals(daVenda))
                throw new Recusa(400, "A venda " + idVenda + " é da comanda " + daVenda + ", não da " + comanda + ".");
        } else {
            if (comanda.isEmpty()) throw new Recusa(400, "O pedido não informa a comanda.");
            venda = vendas.get(comanda);
        }
        if (venda != null && venda.get("Status").getAsInt() != 0)
            throw new Recusa(400, "A comanda " + venda.get("Comanda").getAsString() + " já está fechada.");

        JsonArray itens = precificar(cat, pedido.get("Itens"));
        if (venda == null) {
            venda = novaVenda(comanda, pedido, LocalDate.now().format(DATA), 0);
            venda.addProperty("IDVenda", proximaVenda++);
            vendas.put(comanda, venda);
        } else {
            if (inteiro(pedido, "Mesa", 0) > 0) venda.addProperty("Mesa", inteiro(pedido, "Mesa", 0));
            if (venda.get("CPFCNPJ").getAsString().isEmpty()) venda.addProperty("CPFCNPJ", texto(pedido, "CPFCNPJ"));
        }
        juntar(venda, itens);
        return venda.deepCopy();
    }

    private JsonObject novaVenda(String comanda, JsonObject origem, String data, int status) throws Recusa {
        JsonObject v = new JsonObject();
        v.addProperty("IDVenda", 0);
        v.addProperty("Comanda", comanda);
        v.addProperty("Mesa", inteiro(origem, "Mesa", 0));
        v.addProperty("TipoMov", 4);
        v.addProperty("DataAbre", data);
        v.addProperty("Observacao", texto(origem, "Observacao"));
        v.addProperty("Estacao", texto(origem, "Estacao"));
        v.addProperty("CPFCNPJ", texto(origem, "CPFCNPJ"));
        v.addProperty("HoraEntrega", data);
        v.addProperty("ValorTotal", BigDecimal.ZERO.setScale(2));
        v.addProperty("Status", status);
        v.add("Itens", new JsonArray());
        return v;
    }

    /** Dá número aos itens, põe-nos na venda e refaz o total (Σ VUnit × Qtde). */
    private void juntar(JsonObject venda, JsonArray itens) {
        JsonArray daVenda = venda.getAsJsonArray("Itens");
        for (JsonElement e : itens) {
            JsonObject item = e.getAsJsonObject();
            int idItem = proximoItem++;
            item.addProperty("IDItem", idItem);
            item.addProperty("IDVenda", venda.get("IDVenda").getAsInt());
            for (JsonElement p : item.getAsJsonArray("Personalizacoes")) p.getAsJsonObject().addProperty("IDItem", idItem);
            daVenda.add(item);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : daVenda) {
            JsonObject item = e.getAsJsonObject();
            total = total.add(item.get("VUnit").getAsBigDecimal().multiply(item.get("Qtde").getAsBigDecimal()));
        }
        venda.addProperty("ValorTotal", total.setScale(2, RoundingMode.HALF_UP));
    }

    /** Os itens do pedido com nome e preços do cardápio; recusa produto, componente, observação ou extra que não existe. */
    private static JsonArray precificar(Catalogo cat, JsonElement itensPostados) throws Recusa {
        if (itensPostados == null || !itensPostados.isJsonArray() || itensPostados.getAsJsonArray().size() == 0)
            throw new Recusa(400, "O pedido não tem itens.");
        JsonArray itens = new JsonArray();
        int n = 0;
        for (JsonElement e : itensPostados.getAsJsonArray()) {
            n++;
            if (!e.isJsonObject()) throw new Recusa(400, "O item " + n + " do pedido é inválido.");
            JsonObject postado = e.getAsJsonObject();
            int idProduto = inteiro(postado, "IDProduto", -1);
            JsonObject produto = cat.produtos.get(idProduto);
            if (produto == null) throw new Recusa(400, "Produto " + idProduto + " não encontrado no cardápio.");
            String nome = produto.get("Nome").getAsString();
            if (inteiro(produto, "Status", 0) != 0) throw new Recusa(400, "O produto " + nome + " não está disponível.");
            BigDecimal qtde = numero(postado, "Qtde", null);
            if (qtde == null || qtde.signum() <= 0) throw new Recusa(400, "Quantidade inválida para " + nome + ".");

            JsonArray componentes = new JsonArray();
            for (JsonObject c : lista(postado, "ProdutoComplementoItens", nome)) {
                int id = inteiro(c, "IDComponente", -1);
                if (!cat.componentes.containsKey(id)) throw new Recusa(400, "Componente " + id + " de " + nome + " não encontrado no cardápio.");
                componentes.add(c.deepCopy());
            }
            JsonArray observacoes = new JsonArray();
            for (JsonObject o : lista(postado, "Observacoes", nome)) {
                int id = inteiro(o, "IDObservacao", -1);
                JsonObject obs = cat.observacoes.get(id);
                if (obs == null) throw new Recusa(400, "Observação " + id + " de " + nome + " não encontrada no cardápio.");
                JsonObject s = new JsonObject();
                s.addProperty("IDObservacao", id);
                s.add("Nome", obs.get("Nome"));
                s.addProperty("Valor", dinheiro(obs, "Valor"));
                observacoes.add(s);
            }
            JsonArray personalizacoes = new JsonArray();
            for (JsonObject p : lista(postado, "Personalizacoes", nome)) {
                int id = inteiro(p, "IDPersonalizacao", -1);
                JsonObject extra = cat.extras.get(id);
                if (extra == null) throw new Recusa(400, "Personalização " + id + " de " + nome + " não encontrada no cardápio.");
                int quantidade = inteiro(p, "Quantidade", 1);
                if (quantidade <= 0) throw new Recusa(400, "Quantidade inválida para " + extra.get("Nome").getAsString() + ".");
                JsonObject s = new JsonObject();
                s.addProperty("IDItem", 0);
                s.addProperty("IDPersonalizacao", id);
                s.addProperty("IDComponente", inteiro(p, "IDComponente", 0));
                s.add("Nome", extra.get("Nome"));
                s.addProperty("Valor", dinheiro(extra, "Valor"));
                s.addProperty("Qtde", quantidade);
                personalizacoes.add(s);
            }

            JsonObject item = new JsonObject();
            item.addProperty("IDItem", 0);
            item.addProperty("IDVenda", 0);
            item.addProperty("IDProduto", idProduto);
            item.addProperty("Nome", nome);
            item.addProperty("VUnit", dinheiro(produto, "ValorVenda"));
            item.addProperty("Qtde", enxuto(qtde));
            item.addProperty("Status", 0);
            item.add("Componentes", componentes);
            item.add("Observacoes", observacoes);
            item.add("Personalizacoes", personalizacoes);
            itens.add(item);
        }
        return itens;
    }

    /** Põe em memória as vendas do arquivo (uma vez), precificadas como um pedido. */
    private void semear(Catalogo cat) throws Recusa {
        if (semeado) return;
        Map<String, JsonObject> lidas = new LinkedHashMap<>();
        int maior = proximaVenda - 1;
        JsonElement arquivo = cat.json.get("Vendas");
        for (JsonElement e : arquivo == null || !arquivo.isJsonArray() ? new JsonArray() : arquivo.getAsJsonArray()) {
            try {
                JsonObject origem = e.getAsJsonObject();
                String comanda = texto(origem, "Comanda");
                String data = texto(origem, "DataAbre").isEmpty() ? LocalDate.now().format(DATA) : texto(origem, "DataAbre");
                JsonObject venda = novaVenda(comanda, origem, data, inteiro(origem, "Status", 0));
                venda.addProperty("IDVenda", inteiro(origem, "IDVenda", -1));
                juntar(venda, precificar(cat, origem.get("Itens")));
                lidas.put(comanda, venda);
                maior = Math.max(maior, venda.get("IDVenda").getAsInt());
            } catch (Recusa | RuntimeException r) {
                throw new Recusa(500, "Venda inválida no catálogo do restaurante: " + r.getMessage());
            }
        }
        vendas.putAll(lidas);
        proximaVenda = maior + 1;
        semeado = true;
    }

    // ---------------------------------------------------------------- cardápio

    private static final class Catalogo {
        JsonObject json;
        String hash;
        final Map<Integer, JsonObject> produtos = new HashMap<>(), componentes = new HashMap<>(),
                observacoes = new HashMap<>(), extras = new HashMap<>();
        final Set<String> icones = new HashSet<>();
    }

    /** Lê o arquivo de novo a cada chamada, para que uma troca do arquivo seja vista. */
    private Catalogo lerCatalogo() throws Recusa {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(catalogo);
        } catch (IOException e) {
            throw new Recusa(500, "Não foi possível ler o cardápio do restaurante (" + catalogo + ").");
        }
        Catalogo cat = new Catalogo();
        try {
            JsonElement raiz = Comum.lerJson(new String(bytes, StandardCharsets.UTF_8));
            if (!raiz.isJsonObject()) throw new IllegalArgumentException("a raiz não é um objeto");
            cat.json = raiz.getAsJsonObject();
            for (String chave : LISTAS.values())
                if (cat.json.get(chave) == null || !cat.json.get(chave).isJsonArray())
                    throw new IllegalArgumentException("falta a lista " + chave);
            for (JsonElement e : cat.json.getAsJsonArray("Categorias")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("Observacoes") == null || !c.get("Observacoes").isJsonArray()) c.add("Observacoes", new JsonArray());
                cat.icones.add(c.get("Icone").getAsString());
                for (JsonElement o : c.getAsJsonArray("Observacoes"))
                    cat.observacoes.put(o.getAsJsonObject().get("IDObservacao").getAsInt(), o.getAsJsonObject());
            }
            indexar(cat.json, "Produtos", "IDProduto", cat.produtos);
            indexar(cat.json, "ComplementoItens", "IDComponente", cat.componentes);
            indexar(cat.json, "ComplementoExtras", "IDPersonalizacao", cat.extras);
            cat.hash = hex(MessageDigest.getInstance("SHA-256").digest(bytes)).substring(0, 16);
        } catch (Exception e) {
            throw new Recusa(500, "O cardápio do restaurante está com defeito: " + e.getMessage());
        }
        return cat;
    }

    private static void indexar(JsonObject json, String lista, String chave, Map<Integer, JsonObject> destino) {
        for (JsonElement e : json.getAsJsonArray(lista)) destino.put(e.getAsJsonObject().get(chave).getAsInt(), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- campos

    private static final class Recusa extends Exception {
        final int status;

        Recusa(int status, String mensagem) {
            super(mensagem);
            this.status = status;
        }
    }

    private static String texto(JsonObject o, String chave) {
        JsonElement e = o.get(chave);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal numero(JsonObject o, String chave, BigDecimal padrao) throws Recusa {
        JsonElement e = o.get(chave);
        if (e == null || e.isJsonNull()) return padrao;
        try {
            return new BigDecimal(e.getAsJsonPrimitive().getAsString().trim());
        } catch (RuntimeException x) {
            throw new Recusa(400, "O campo " + chave + " deve ser um número: " + e);
        }
    }

    private static int inteiro(JsonObject o, String chave, int padrao) throws Recusa {
        BigDecimal n = numero(o, chave, null);
        if (n == null) return padrao;
        try {
            return n.intValueExact();
        } catch (ArithmeticException x) {
            throw new Recusa(400, "O campo " + chave + " deve ser um número inteiro: " + n);
        }
    }

    private static BigDecimal dinheiro(JsonObject o, String chave) throws Recusa {
        return numero(o, chave, BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    private static List<JsonObject> lista(JsonObject o, String chave, String produto) throws Recusa {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = o.get(chave);
        if (e == null || e.isJsonNull()) return l;
        if (!e.isJsonArray()) throw new Recusa(400, "O campo " + chave + " de " + produto + " deve ser uma lista.");
        for (JsonElement x : e.getAsJsonArray()) {
            if (!x.isJsonObject()) throw new Recusa(400, "Há um elemento inválido em " + chave + " de " + produto + ".");
            l.add(x.getAsJsonObject());
        }
        return l;
    }

    /** 2.0 → 2, 1.50 → 1.5: sem zeros à direita nem notação científica. */
    private static BigDecimal enxuto(BigDecimal n) {
        BigDecimal s = n.stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0) : s;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
