/*
 * Stand-in for the game's ad-configuration server, which is not rebuilt here: an HTTP server on a
 * loopback port. GET /game/api/getadinfo?Projectid=ID answers with the JSON object in ID.json of
 * its folder, or 404 for a project it does not hold.
 * Start: java -cp target/classes adconfig.AdConfigServer stubs/adconfig/projects 8090
 */
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class AdConfigServer {

    /**
     * Starts serving the folder's projects; port 0 takes a free port (see getAddress()).
     */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/game/api/getadinfo", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                File project = new File(folder, projectId(exchange.getRequestURI().getRawQuery()) + ".json");
                int status = project.isFile() ? 200 : 404;
                byte[] body = status == 200 ? Files.readAllBytes(project.toPath()) : "{}".getBytes("UTF-8");
                System.out.println("adconfig server: GET " + exchange.getRequestURI() + " -> " + status);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static String projectId(String query) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("Projectid=")) {
                    return URLDecoder.decode(pair.substring("Projectid=".length()), "UTF-8");
                }
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("adconfig server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
