/*
 * Stand-in for the app's backend server (which cannot be had here). A JDK HttpServer on 127.0.0.1
 * that answers the app's API (POST <root>lecturer/classRoom/<api>, form-urlencoded or multipart,
 * header "token") with {"code","msg","data"} computed from data/seed.json and the state it keeps,
 * and serves the media files of media/ and the uploaded images with Range support.
 *
 * In a test: StubServer s = new StubServer(); int port = s.start(0); s.getBaseUrl(); ... s.stop();
 * Alone: java com.book.forum.server.StubServer [port]  (0 or none = a free port).
 * The folder holding data/ and media/ is the system property stub.server.dir, else stubs/server
 * under the working directory.
 */
package com.book.forum.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Path of the API under the server root; the app's base URL is root + this. */
    public static final String API_PATH = "/lecturer/classRoom/";

    /** Keys whose relative values are media paths to be made absolute. */
    private static final Set<String> URL_KEYS = Set.of("imgUrl", "audioUrl", "videUrl", "url", "netUrl");
    private static final Map<String, String> TYPES = Map.of(
            "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif",
            "webp", "image/webp", "mp4", "video/mp4", "mp3", "audio/mpeg",
            "apk", "application/vnd.android.package-archive", "json", "application/json; charset=utf-8");

    private final Path dir;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private volatile boolean verbose;
    private HttpServer server;
    private ExecutorService executor;
    private Backend backend;
    private int port = -1;

    /** Uses the folder of the system property stub.server.dir, else stubs/server. */
    public StubServer() {
        this(defaultDir());
    }

    /** Uses the given folder (holding data/seed.json and media/). */
    public StubServer(Path dir) {
        this.dir = dir;
    }

    public static Path defaultDir() {
        return Paths.get(System.getProperty("stub.server.dir", "stubs/server"));
    }

    /** Prints one line per request to standard output. */
    public StubServer setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    /**
     * Loads the seed (fresh state) and listens on 127.0.0.1:port; 0 takes a free port.
     *
     * @return the bound port
     */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started on port " + this.port);
        }
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(dir.resolve("data/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        backend = new Backend(seed);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", this::handle);
        s.start();
        server = s;
        this.port = s.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public int getPort() {
        return port;
    }

    /** http://127.0.0.1:PORT/ : where the media files are. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** http://127.0.0.1:PORT/lecturer/classRoom/ : the base URL the app's setting takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + API_PATH;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 && !args[0].trim().isEmpty() ? Integer.parseInt(args[0].trim()) : 0;
        StubServer s = new StubServer().setVerbose(true);
        s.start(port);
        System.out.println("Backend stand-in listening; base URL: " + s.getBaseUrl());
        System.out.println("Media: " + s.getRootUrl() + "media/  (data from " + s.dir.toAbsolutePath().normalize() + ")");
        System.out.println("Demo user: 13800000000 / 123456. Stop with Ctrl+C.");
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            s.stop();
            done.countDown();
        }));
        done.await();
    }

    /* ---------- HTTP ---------- */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API_PATH)) {
                api(ex, URLDecoder.decode(path.substring(API_PATH.length()), StandardCharsets.UTF_8));
            } else {
                media(ex, URLDecoder.decode(path, StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope("500", "服务器内部错误", JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String api) throws IOException {
        while (api.endsWith("/")) {
            api = api.substring(0, api.length() - 1);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String code = "0";
        byte[] answer;
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            code = "405";
            answer = envelope(code, "请求方式错误，请使用POST", JsonNull.INSTANCE);
            send(ex, 405, "application/json; charset=utf-8", answer);
        } else {
            Form form = Form.parse(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            String token = ex.getRequestHeaders().getFirst("token");
            try {
                JsonElement data = backend.handle(api, form, token);
                answer = envelope("0", "成功", absolute(data == null ? JsonNull.INSTANCE : data));
            } catch (Backend.ApiException e) {
                code = e.code;
                answer = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
            }
            send(ex, 200, "application/json; charset=utf-8", answer);
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + api + " -> code " + code);
        }
    }

    private byte[] envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Writes the server's own root in front of every relative media path of the answer, and
     * leaves out fields without a value.
     */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                absolute(item);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            o.entrySet().removeIf(entry -> entry.getValue().isJsonNull());
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                JsonElement v = entry.getValue();
                if (URL_KEYS.contains(entry.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    String s = v.getAsString();
                    if (!s.isEmpty() && !s.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
                        entry.setValue(new JsonPrimitive(getRootUrl() + (s.startsWith("/") ? s.substring(1) : s)));
                    }
                } else {
                    absolute(v);
                }
            }
        }
        return e;
    }

    private void media(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        if (!method.equals("GET") && !method.equals("HEAD")) {
            sendText(ex, 405, "method not allowed");
            return;
        }
        String rel = path.startsWith("/") ? path.substring(1) : path;
        byte[] bytes = null;
        String type = contentType(rel);
        if (rel.startsWith("upload/")) {
            Backend.Stored stored = backend.upload(rel);
            if (stored != null) {
                bytes = stored.bytes;
                type = stored.contentType;
            }
        } else if (rel.startsWith("media/")) {
            Path mediaDir = dir.resolve("media").toAbsolutePath().normalize();
            Path file = dir.resolve(rel).toAbsolutePath().normalize();
            if (file.startsWith(mediaDir) && Files.isRegularFile(file)) {
                bytes = Files.readAllBytes(file);
            }
        }
        if (bytes == null) {
            sendText(ex, 404, "not found: " + path);
            if (verbose) {
                System.out.println(method + " " + path + " -> 404");
            }
            return;
        }
        int status = 200;
        int from = 0;
        int to = bytes.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    int suffix = Integer.parseInt(spec.substring(1).trim());
                    from = Math.max(0, bytes.length - suffix);
                } else if (dash > 0) {
                    from = Integer.parseInt(spec.substring(0, dash).trim());
                    String end = spec.substring(dash + 1).trim();
                    if (!end.isEmpty()) {
                        to = Math.min(to, Integer.parseInt(end));
                    }
                }
                if (dash < 0 || from > to || from >= bytes.length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                    sendText(ex, 416, "range not satisfiable");
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            } catch (NumberFormatException e) {
                from = 0;
                to = bytes.length - 1;
            }
        }
        int length = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, length == 0 ? -1 : length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes, from, length);
            }
        }
        if (verbose) {
            System.out.println(method + " " + path + " -> " + status + " (" + length + " bytes)");
        }
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Content type by file name extension. */
    static String contentType(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return TYPES.getOrDefault(ext, "application/octet-stream");
    }
}
