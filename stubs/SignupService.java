// Stand-in for the game's sign-up web service (signup.php), for local runs and tests; not the real service.
// Run as: java stubs/SignupService.java 8080 (listens on 127.0.0.1; the game reaches it as its HTTP proxy).
// Answers USED for a user name that already signed up while it runs, else keeps the name and answers CORRECT.

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class SignupService {

    public static void main(String[] args) throws IOException {
        Set<String> names = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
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
    }
}
