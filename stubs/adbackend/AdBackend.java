// Stand-in for the maker's ad backend (its server cannot be had here): a small HTTP server on this
// machine. The configuration requests (url_ad, url_ad_debug) are answered with ad_config.json beside
// this file, already in the shape the SDK reads ({"": {config}}); the tag request (url_tag) with
// the text of ad_tags.json as {"data": "<text>"}. The files are read on each request.
package adbackend;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdBackend {
    /** The port of the URLs in ad_config.properties. */
    public static final int PORT = 8765;
    public static final String DIR = "stubs/adbackend/";
    /** The paths asked for, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A context takes its path and the paths below it, so "/ad/config" serves the debug URL too.
        server.createContext("/ad/config", exchange -> answer(exchange, () -> read("ad_config.json")));
        server.createContext("/ad/tag", exchange -> answer(exchange,
                () -> new JSONObject().put("data", read("ad_tags.json")).toString()));
        server.start();
        Log.i("AdBackend", "serving on port " + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DIR + name)), StandardCharsets.UTF_8);
    }

    private interface Body {
        String get() throws Exception;
    }

    private static void answer(HttpExchange exchange, Body body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Log.i("AdBackend", exchange.getRequestMethod() + " " + path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int code = 200;
        byte[] bytes;
        try {
            bytes = body.get().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            bytes = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
