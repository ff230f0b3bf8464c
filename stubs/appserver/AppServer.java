// Stand-in for the app's REST server (/lanzhou-mobile-gov/rest/...), which can't be reached from here: a small
// loopback HTTP server that answers the app's requests from its data file (appserver/data.json) and serves the
// images that file names. Start it with AppServer.start() before the app talks to it; the app finds it through
// the string resource app_server_url.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class AppServer {
    public static final int PORT = 18080;
    private static final String REST = "/lanzhou-mobile-gov/rest";

    private static HttpServer server;

    private final JsonObject data;
    private final String base;
    private final Map<String, Function<HttpExchange, Object>> routes = new HashMap<>();

    private AppServer(int port) {
        base = "http://127.0.0.1:" + port;
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes.put(REST + "/lzstartpage/lzStartpage/getStartpage/json", exchange -> data("startPages"));
    }

    /** Starts the server on 127.0.0.1:PORT unless one already listens there. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        AppServer app = new AppServer(PORT);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", app::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The named entry of the data file, with "{base}" in its texts replaced by this server's address. */
    private JsonElement data(String name) {
        return new Gson().fromJson(data.get(name).toString().replace("{base}", base), JsonElement.class);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("[app-server] " + exchange.getRequestMethod() + " " + path);
        try {
            if (path.startsWith("/images/")) {
                InputStream image = AppServer.class.getResourceAsStream(path.substring(1));
                if (image == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    try (InputStream in = image) {
                        send(exchange, 200, "image/png", in.readAllBytes());
                    }
                }
                return;
            }
            Function<HttpExchange, Object> route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject root = new JsonObject();
            root.addProperty("code", "200");
            root.addProperty("message", "成功");
            root.add("data", new Gson().toJsonTree(route.apply(exchange)));
            send(exchange, 200, "application/json;charset=utf-8", root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
