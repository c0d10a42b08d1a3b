package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the app's server: a small HTTP server on loopback at the port that the app's API_HOST
 * string names. Each endpoint is a handler registered by name (the path after API_HOST); it answers
 * the envelope {"status","msg","data"} that common.MyHttpClient reads, or, when it returns a {@link Raw},
 * that value alone. State lives in memory in a {@link Db}, seeded from seed.json.
 */
public final class StubServer {

    /** An endpoint: computes the data of the answer from the request and the state. */
    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    /** An answer with status "error" and this message. */
    public static class Fail extends Exception {
        public final Object data;

        public Fail(String msg) {
            this(msg, null);
        }

        public Fail(String msg, Object data) {
            super(msg);
            this.data = data;
        }
    }

    /** An answer without the envelope: its value alone, as JSON (the news feed is a bare array). */
    public static final class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static HttpServer http;
    private static String prefix;
    private static URI base;
    private static Db db;

    private StubServer() {
    }

    /** Starts the server once, on the host and port of apiHost (for example http://localhost:18631/api/). */
    public static synchronized void start(String apiHost) throws IOException {
        if (http != null) return;
        URI uri = URI.create(apiHost);
        prefix = uri.getPath();
        base = uri;
        reset();
        Endpoints.registerAll();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        http.createContext(prefix, StubServer::serve);
        http.createContext("/Uploads/", StubServer::upload);
        http.createContext("/upload/", StubServer::upload);
        http.start();
    }

    /** Forgets all changes: the state is seeded again from seed.json. */
    public static synchronized void reset() {
        db = Db.seed();
    }

    public static synchronized Db db() {
        return db;
    }

    /** The full URL of a path on this server's host, e.g. "/upload/a.jpg". */
    static String url(String path) {
        return path == null ? null : base.resolve(path).toString();
    }

    /** Keeps the request's file uploaded under this parameter; returns the path it is served at, "/upload/" and its name. */
    static String keep(Req req, String param) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("path", "/upload/" + req.files.get(param));
        file.put("bytes", req.contents.get(param));
        db.table("uploads").add(file);
        return (String) file.get("path");
    }

    static void on(String name, Handler handler) {
        HANDLERS.put(name, handler);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(prefix.length());
        Handler handler = HANDLERS.get(name);
        if (handler == null) {
            reply(ex, 404, "no endpoint " + name);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Req req = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Object data;
            synchronized (StubServer.class) {
                data = handler.handle(req);
            }
            if (data instanceof Raw) {
                reply(ex, 200, GSON.toJson(((Raw) data).body));
                return;
            }
            answer.put("status", "success");
            answer.put("msg", req.msg);
            answer.put("data", data == null ? "" : data);
        } catch (Fail f) {
            answer.put("status", "error");
            answer.put("msg", f.getMessage());
            answer.put("data", f.data == null ? "" : f.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e));
            return;
        }
        reply(ex, 200, GSON.toJson(answer));
    }

    /** Files the server hosts: the resources under Uploads/ (the share logo, the seed's picture) and the files uploaded to it. */
    private static void upload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> kept;
        synchronized (StubServer.class) {
            kept = db.find("uploads", "path", path);
        }
        InputStream in = kept != null ? new ByteArrayInputStream((byte[]) kept.get("bytes")) : StubServer.class.getClassLoader().getResourceAsStream(path.substring(1));
        if (in == null) {
            reply(ex, 404, "no file");
            return;
        }
        byte[] bytes = readAll(in);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
