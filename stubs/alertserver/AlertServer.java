// A plain stand-in for the game's alert server: on 127.0.0.1, GET /api/alert_a.php?aid=N answers
// the JSON kept for N in stubs/alerts.properties, or 404. start() returns its base address.
package alertserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.Properties;

public class AlertServer {
    public static String start() throws IOException {
        Properties alerts = new Properties();
        alerts.load(Files.newBufferedReader(Path.of("stubs/alerts.properties")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/alert_a.php", exchange -> {
            String json = alerts.getProperty(String.valueOf(exchange.getRequestURI().getQuery()).replace("aid=", ""));
            byte[] body = json == null ? new byte[0] : json.getBytes("UTF-8");
            exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
