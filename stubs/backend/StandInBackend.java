/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * It is not part of the app. Run it with `java backend.StandInBackend [port]` from the project
 * root (it reads stubs/backend/seed.json) and point the app's base, auth, web and image URLs at
 * http://127.0.0.1:PORT/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: an HTTP listener on 127.0.0.1, a router (method + path pattern -> handler), request
 * parsing (query string, form body, multipart, JSON body), the {retCode, retMsg, data} envelope,
 * sessions and the in-memory state seeded from seed.json. Handlers live in AccountRoutes and
 * MediaRoutes; add a new group the same way (a static register(StandInBackend) that calls route).
 * <p>
 * State: every top-level array of the seed file becomes a table (list of JSON objects with an int
 * "id") that handlers read and change through rows/byId/insert; the seed's "config" object holds
 * settings. Nothing is written back to disk.
 */
public class StandInBackend {

    /** A request handler. Returns ok(..)/fail(..)/page(..)-style envelopes, a Raw, or null (= ok(null)). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by handlers and helpers to answer with {retCode: code, retMsg: message}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-envelope answer: status, content type, extra headers, bytes. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One uploaded part of a multipart body. */
    public static class Part {
        public String name, filename, contentType;
        public byte[] bytes;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    public static final String SESSION_COOKIE = "xy_wuid";

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    // ---- state (guarded by this; handlers run while holding the lock) ----
    final JsonObject config;
    final Map<String, JsonArray> tables = new LinkedHashMap<>();
    /** session token -> user id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** mobile -> last SMS code sent to it (read by tests through lastSmsCode) */
    final Map<String, String> lastSms = new ConcurrentHashMap<>();
    /** uploaded objects: key -> bytes and content type */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();

    // ------------------------------------------------------------------ lifecycle

    public static StandInBackend start(int port) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            StandInBackend b = new StandInBackend(port);
            b.server.start();
            log("listening on " + b.baseUrl());
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend could not start: " + e, e);
        }
    }

    private StandInBackend(int port) throws IOException {
        String seedPath = System.getProperty("backend.seed", "stubs/backend/seed.json");
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                tables.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
        AccountRoutes.register(this);
        MediaRoutes.register(this);
        CompanyRoutes.register(this);
        MeetingRoutes.register(this); // before OrderRoutes: it refreshes bookings before OrderRoutes lists them
        DeskRoutes.register(this); // before OrderRoutes: it refreshes desk bookings before OrderRoutes lists them
        OrderRoutes.register(this);
        DoorRoutes.register(this);
        PlaceShopRoutes.register(this);
        CouponVisitRoutes.register(this);
        ChatRoutes.register(this);
        SocialRoutes.register(this);
        ShellRoutes.register(this);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS (or voice) code "sent" to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        return mobile == null ? null : lastSms.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        final StandInBackend b = start(port);
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            b.stop();
            done.countDown();
        }));
        done.await();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
        System.out.flush();
    }

    // ------------------------------------------------------------------ router

    private static final class Route {
        String method;
        String[] segs;
        boolean rest;
        Handler h;
    }

    /**
     * Registers a handler. method is GET, POST, DELETE, ... or "*" for any. pattern is a path
     * without leading slash; a segment {name} captures into the parameter name, a final "**"
     * captures the remaining path into the parameter "_rest".
     */
    public void route(String method, String pattern, Handler h) {
        Route r = new Route();
        r.method = method;
        r.rest = pattern.endsWith("/**");
        r.segs = (r.rest ? pattern.substring(0, pattern.length() - 3) : pattern).split("/");
        r.h = h;
        routes.add(r);
    }

    private Route match(String method, String path, Map<String, String> vars, boolean[] otherMethod) {
        String[] segs = path.split("/");
        for (int pass = 0; pass < 2; pass++) {
            for (Route r : routes) {
                boolean methodOk = pass == 0 ? r.method.equals(method) : r.method.equals("*");
                Map<String, String> v = new HashMap<>();
                if (!matches(r, segs, v)) continue;
                if (!methodOk) {
                    if (!r.method.equals("*") && !r.method.equals(method)) otherMethod[0] = true;
                    continue;
                }
                vars.putAll(v);
                return r;
            }
        }
        return null;
    }

    private static boolean matches(Route r, String[] segs, Map<String, String> v) {
        if (r.rest ? segs.length <= r.segs.length : segs.length != r.segs.length) return false;
        for (int i = 0; i < r.segs.length; i++) {
            String p = r.segs[i];
            if (p.startsWith("{") && p.endsWith("}")) v.put(p.substring(1, p.length() - 1), segs[i]);
            else if (!p.equals(segs[i])) return false;
        }
        if (r.rest) {
            StringBuilder sb = new StringBuilder();
            for (int i = r.segs.length; i < segs.length; i++) sb.append(i > r.segs.length ? "/" : "").append(segs[i]);
            v.put("_rest", sb.toString());
        }
        return true;
    }

    private void serve(HttpExchange ex) throws IOException {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        Object out;
        Req req = null;
        try {
            req = new Req(this, ex);
            String path = req.path;
            Map<String, String> vars = new HashMap<>();
            boolean[] otherMethod = {false};
            Route r = match(req.method, path, vars, otherMethod);
            if (r == null && (path.endsWith(".do") || path.endsWith(".html"))) {
                path = path.substring(0, path.lastIndexOf('.'));
                r = match(req.method, path, vars, otherMethod);
            }
            if (r != null) {
                for (Map.Entry<String, String> e : vars.entrySet()) req.params.put(e.getKey(), Collections.singletonList(e.getValue()));
                synchronized (this) {
                    out = r.h.handle(req);
                }
                if (out == null) out = ok(null);
            } else if (req.method.equals("GET") && files.containsKey(req.path)) {
                out = new Raw(200, fileTypes.get(req.path), files.get(req.path));
            } else if (otherMethod[0]) {
                out = new Raw(405, "application/json;charset=UTF-8",
                        GSON.toJson(fail(405, "Method " + req.method + " not allowed for /" + req.path)).getBytes(StandardCharsets.UTF_8));
            } else {
                out = new Raw(404, "application/json;charset=UTF-8",
                        GSON.toJson(fail(404, "No such path: /" + req.path)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            out = fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "application/json;charset=UTF-8",
                    GSON.toJson(fail(500, "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
        Headers h = ex.getResponseHeaders();
        if (req != null) for (String c : req.setCookies) h.add("Set-Cookie", c);
        int status;
        byte[] body;
        String summary;
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            status = raw.status;
            body = raw.body;
            h.set("Content-Type", raw.type == null ? "application/octet-stream" : raw.type);
            for (Map.Entry<String, String> e : raw.headers.entrySet()) h.set(e.getKey(), e.getValue());
            summary = status + " " + (raw.type == null ? "" : raw.type) + " " + body.length + "B";
        } else {
            status = 200;
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            h.set("Content-Type", "application/json;charset=UTF-8");
            JsonElement tree = GSON.toJsonTree(out);
            summary = tree.isJsonObject() && tree.getAsJsonObject().has("retCode")
                    ? "retCode=" + tree.getAsJsonObject().get("retCode") + (tree.getAsJsonObject().get("retCode").getAsInt() != 0
                    ? " " + tree.getAsJsonObject().get("retMsg").getAsString() : "")
                    : "200";
        }
        log(line + " -> " + summary);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ------------------------------------------------------------------ envelope helpers

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", 0);
        o.addProperty("retMsg", "");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retMsg", msg == null ? "" : msg);
        o.add("data", null);
        return o;
    }

    /**
     * One page of a list as {result, totalPage, totalRecord, currentPageNo, pageSize}, asked with
     * currentPageNo (1-based, default 1) and pageSize (default 10).
     */
    public static JsonObject page(List<? extends JsonElement> all, Req r) {
        int size = r.i("pageSize", 10);
        if (size <= 0) size = 10;
        int no = Math.max(1, r.i("currentPageNo", 1));
        JsonArray result = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) result.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.addProperty("totalRecord", all.size());
        o.addProperty("currentPageNo", no);
        o.addProperty("pageSize", size);
        return ok(o);
    }

    /** The signed-in user of the request, or a retCode -2 answer. */
    public JsonObject requireUser(Req r) {
        JsonObject u = currentUser(r);
        if (u == null) throw new Fail(-2, "Please log in first");
        return u;
    }

    /**
     * The signed-in user, from the token parameter or from any request cookie whose value is a
     * live session token; null when neither is present.
     */
    public JsonObject currentUser(Req r) {
        String t = sessionToken(r);
        return t == null ? null : byId("users", sessions.get(t));
    }

    public String sessionToken(Req r) {
        String t = r.p("token");
        if (t != null && sessions.containsKey(t)) return t;
        for (String v : r.cookies.values()) if (sessions.containsKey(v)) return v;
        return null;
    }

    /** Starts a session for the user and sets the session cookie on the answer. */
    public String login(Req r, JsonObject user) {
        String token = randomHex(16);
        sessions.put(token, id(user));
        r.setCookies.add(SESSION_COOKIE + "=" + token + "; Path=/");
        return token;
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ state helpers

    /** The live rows of a table (created empty when the seed has none). */
    public List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    public JsonArray table(String table) {
        JsonArray a = tables.get(table);
        if (a == null) tables.put(table, a = new JsonArray());
        return a;
    }

    public JsonObject byId(String table, Integer id) {
        if (id == null) return null;
        for (JsonObject o : rows(table)) if (id(o) == id) return o;
        return null;
    }

    /** Adds a row with the next free id (ids of seeded rows are kept) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, id(o));
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    public static int id(JsonObject o) {
        return num(o, "id", 0);
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static String str(JsonObject o, String k, String def) {
        String s = str(o, k);
        return s == null ? def : s;
    }

    public static int num(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    public static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsInt() != 0 : "true".equalsIgnoreCase(p.getAsString());
    }

    public static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) o.add(k, e = new JsonArray());
        return e.getAsJsonArray();
    }

    public int cfg(String k, int def) {
        return num(config, k, def);
    }

    public String cfg(String k, String def) {
        return str(config, k, def);
    }

    // ------------------------------------------------------------------ request

    /** A parsed request: path (no leading slash), parameters from query + body, parts, cookies. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, Part> parts = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final byte[] body;
        public final HttpExchange ex;
        final List<String> setCookies = new ArrayList<>();

        Req(StandInBackend b, HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            this.path = p.replaceAll("/+", "/");
            parseForm(ex.getRequestURI().getRawQuery());
            this.body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(type);
            } else if (lower.startsWith("application/json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        if (en.getValue().isJsonPrimitive()) add(en.getKey(), en.getValue().getAsString());
                    }
                }
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String h : cookieHeaders) {
                    for (String c : h.split(";")) {
                        int eq = c.indexOf('=');
                        if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** First value of a parameter, or null. */
        public String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** A required parameter: a retCode 1 answer when it is missing or blank. */
        public String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(1, "Missing parameter " + name);
            return v.trim();
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        /**
         * Indexed form fields such as userUniversities[0].universityId, as a list of objects in
         * index order (keys without a valid index are ignored).
         */
        public List<Map<String, String>> indexed(String prefix) {
            Map<Integer, Map<String, String>> byIndex = new java.util.TreeMap<>();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                String k = e.getKey();
                if (!k.startsWith(prefix + "[")) continue;
                int close = k.indexOf("].", prefix.length());
                if (close < 0) continue;
                try {
                    int idx = Integer.parseInt(k.substring(prefix.length() + 1, close));
                    byIndex.computeIfAbsent(idx, x -> new LinkedHashMap<>()).put(k.substring(close + 2), e.getValue().get(0));
                } catch (NumberFormatException ignored) {
                }
            }
            return new ArrayList<>(byIndex.values());
        }

        /** host:port the client used, for absolute URLs in answers. */
        public String host() {
            String h = header("Host");
            return h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
        }

        public String client() {
            return ex.getRemoteAddress().getAddress().getHostAddress();
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        private void parseForm(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                add(k, v);
            }
        }

        private void parseMultipart(String type) {
            int bi = type.toLowerCase().indexOf("boundary=");
            if (bi < 0) return;
            String boundary = type.substring(bi + 9).split(";")[0].trim();
            if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headEnd = indexOf(body, sep, start);
                if (headEnd < 0) break;
                int next = indexOf(body, delim, headEnd + 4);
                if (next < 0) break;
                int end = next - 2; // CRLF before the next delimiter
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                for (String hl : head.split("\r\n")) {
                    String l = hl.toLowerCase();
                    if (l.startsWith("content-disposition:")) {
                        part.name = attr(hl, "name");
                        part.filename = attr(hl, "filename");
                    } else if (l.startsWith("content-type:")) {
                        part.contentType = hl.substring(13).trim();
                    }
                }
                part.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                if (part.name != null) {
                    if (part.filename != null) parts.put(part.name, part);
                    else add(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String header, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?i)(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
