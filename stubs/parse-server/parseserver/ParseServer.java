/*
 * Stand-in for a Parse server, which can't be had here; compiled only for the tests and the start.
 * It answers <mount>/config with {"params": ...}, the params read anew from a JSON file on each
 * request, and nothing else.
 */
package parseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ParseServer {

    private final HttpServer server;

    /**
     * Listens at the host and port of serverUrl (the app's Parse server setting) and serves the
     * params in paramsFile under its path.
     */
    public ParseServer(String serverUrl, final File paramsFile) throws IOException {
        URI uri = URI.create(serverUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath() + "config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String params = new String(Files.readAllBytes(paramsFile.toPath()), StandardCharsets.UTF_8);
                byte[] body = ("{\"params\":" + params + "}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
