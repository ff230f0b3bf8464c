// Stand-in for the card-scan SDKs' licence server (/bcr/BCRSDK_Update_Usage_2) and update-report server
// (/app/query_updates2): a loopback HTTP server on 127.0.0.1:PORT, where app.report.ScanServers points. It refuses
// every licence request (error 102, no secret, no deadline) and counts the usage reports it receives.
package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenceServer {
    public static final int PORT = 18091;
    public static final String REFUSAL = "{\"error\":102,\"secret\":\"\",\"deadLine\":0}";

    private static HttpServer server;
    private static final AtomicInteger licenceRequests = new AtomicInteger();
    private static final AtomicInteger usageReports = new AtomicInteger();

    /** Starts the server on 127.0.0.1:PORT unless one already listens there. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/bcr/BCRSDK_Update_Usage_2", exchange -> {
            licenceRequests.incrementAndGet();
            reply(exchange, 200, REFUSAL);
        });
        server.createContext("/app/query_updates2", exchange -> {
            usageReports.incrementAndGet();
            reply(exchange, 200, "");
        });
        server.createContext("/", exchange -> reply(exchange, 404, ""));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static int licenceRequests() {
        return licenceRequests.get();
    }

    public static int usageReports() {
        return usageReports.get();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
