package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP backend (the real one can't be had here). It runs on this machine,
 * keeps its state in memory, seeded from stubs/backend/data.json, and computes every answer from
 * the request and that state (see {@link Backend}). GET parameters come from the query string,
 * POST parameters from a form body (url-encoded or multipart); every answer is JSON.
 *
 * Run alone: java -cp <test class path> backend.BackendServer [port]
 */
public final class BackendServer {
    private final HttpServer server;
    private final JsonObject seed;
    /** The one picture every img/... path answers. */
    private final byte[] placeholder;
    private volatile Backend backend;

    private BackendServer(HttpServer server, JsonObject seed, byte[] placeholder) {
        this.server = server;
        this.seed = seed;
        this.placeholder = placeholder;
    }

    /** Starts on the given port (0: any free one), seeded from the data file. */
    public static BackendServer start(int port) {
        try {
            String data = System.getProperty("backend.data", "stubs/backend/data.json");
            JsonObject seed = JsonParser.parseString(Files.readString(Path.of(data))).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            BackendServer server = new BackendServer(http, seed, Files.readAllBytes(Path.of("stubs/backend/placeholder.png")));
            server.reset();
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public Backend backend() {
        return backend;
    }

    /** Starts over from the seed: a fresh state, as at start. */
    public void reset() {
        Backend fresh = new Backend(seed.deepCopy());
        fresh.setBaseUrl(url());
        backend = fresh;
    }

    public void stop() {
        server.stop(0);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1),
                        type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        if (path.startsWith("img/") && exchange.getRequestMethod().equals("GET")) {
            // The pictures the data names (girls, avatars, covers) all answer one plain placeholder.
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, placeholder.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(placeholder);
            }
            return;
        }
        int status = 200;
        Object answer;
        try {
            answer = backend.answer(exchange.getRequestMethod(), path, params);
            if (answer == null) {
                status = 404;
                answer = Map.of("code", 404, "msg", "no such path: " + path);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = Map.of("code", 400, "msg", String.valueOf(e.getMessage()));
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    /**
     * A multipart body's parts by name; a file's bytes stand one char each (ISO-8859-1), and its file
     * name stands under name + "Name".
     */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (file.find()) {
                into.put(name.group(1), content);
                into.put(name.group(1) + "Name", file.group(1));
            } else {
                into.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + server.url());
        Thread.currentThread().join();
    }
}
