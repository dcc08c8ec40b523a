// Stand-in for the game's sign-up web service (signup.php), for local runs and tests; not the real service.
// Run as: java stubs/SignupService.java 8080 target/signup-service.p12 (listens on 127.0.0.1; the game reaches it as
// its HTTPS proxy and trusts the key that it makes anew in that file, for signup-service.example, at each start).
// Answers USED for a user name that already signed up while it runs, else keeps the name and answers CORRECT.

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SignupService {

    public static void main(String[] args) throws Exception {
        String password = "stand-in";
        File keyFile = new File(args[1]).getAbsoluteFile();
        keyFile.delete();
        keyFile.getParentFile().mkdirs();
        if (new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyFile.getPath(), "-storepass", password, "-keyalg", "RSA", "-dname", "CN=signup-service.example",
                "-ext", "SAN=dns:signup-service.example").inheritIO().start().waitFor() != 0) throw new IOException("keytool failed");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(keyFile, password.toCharArray()), password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        Set<String> names = new HashSet<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/WebServiceMindGame/signup.php", exchange -> {
            String name = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                // id4 is the user name behind 14 fixed characters and 5 digits, before 5 digits and 24 fixed characters
                if (field.startsWith("id4=")) {
                    String id4 = URLDecoder.decode(field.substring(4), StandardCharsets.UTF_8);
                    name = id4.substring(19, id4.length() - 29);
                }
            }
            byte[] answer = (names.add(name) ? "CORRECT" : "USED").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();

        // each CONNECT from the game becomes a tunnel to the HTTPS server
        try (ServerSocket proxy = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                Socket game = proxy.accept();
                new Thread(() -> tunnel(game, server.getAddress().getPort())).start();
            }
        }
    }

    static void tunnel(Socket game, int port) {
        try (game; Socket service = new Socket(InetAddress.getLoopbackAddress(), port)) {
            // the CONNECT request's head ends with an empty line
            InputStream in = game.getInputStream();
            for (int c, last = 0; last != 0x0D0A0D0A && (c = in.read()) >= 0; last = last << 8 | c) ;
            game.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> pump(service, game)).start();
            pump(game, service);
        } catch (IOException ignored) {
        }
    }

    // copies until either side closes, then closes both
    static void pump(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
    }
}
