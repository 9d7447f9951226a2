// Roda sozinhos os dois substitutos: o servidor local do restaurante (ServidorLocal) e a API na nuvem (ApiNuvem).
// Uso: java -cp <classes>:gson-2.8.5.jar servidores.Servidores [porta]   (de /work/main; -Ddados.dir, -Dtls.dir)
package servidores;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

public final class Servidores {

    private Servidores() {}

    public static void main(String[] args) throws InterruptedException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path catalogo = ServidorLocal.catalogoPadrao();
        ServidorLocal local = ServidorLocal.iniciar(porta, catalogo);
        System.out.println("Servidor local: http://127.0.0.1:" + local.porta() + "/api/  (cardápio " + catalogo.toAbsolutePath() + ")");
        System.out.println("  no app, IP do servidor = 127.0.0.1:" + local.porta());
        try {
            ApiNuvem.iniciar();
            System.out.println("API na nuvem: https://127.0.0.1:443/apicliente/ (api.example e www.app.example), logotipos em http://127.0.0.1:80/logos/");
        } catch (RuntimeException e) {
            System.out.println("API na nuvem não iniciada: " + e.getMessage());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(local::parar));
        new CountDownLatch(1).await();
    }
}
