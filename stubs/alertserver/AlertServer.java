// A plain stand-in for the game's alert server: answers each aid from stubs/alerts.properties, or 404.
package alertserver;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.Properties;

public class AlertServer {
    public static String start() throws IOException {
        Properties alerts = new Properties();
        alerts.load(new FileInputStream("stubs/alerts.properties"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/alert_a.php", exchange -> {
            byte[] body = alerts.getProperty(exchange.getRequestURI().getQuery().replace("aid=", ""), "").getBytes("UTF-8");
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
