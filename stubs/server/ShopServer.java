package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's servers (every host the app calls): an HTTP server on 127.0.0.1 that keeps
 * its data in memory, seeded from seed/&lt;part&gt;.json, and answers from what it holds.
 * <p>
 * The app's OkHttp clients send every request here when the system property {@code shop.backend}
 * holds this server's address; the path, query and body stay as the app wrote them and the header
 * {@code X-Shop-Host} names the host the app asked for.
 * <p>
 * Each part registers its endpoints in its own class {@code server.<Part>Api} (a static
 * {@code register()} calling {@link #on}) and keeps its data in {@code seed/<part>.json}: a JSON
 * object whose keys name tables (arrays of records) or single records. The store is one namespace:
 * a part reads another part's tables by name; arrays of the same name are joined.
 */
public final class ShopServer {

    /** Computes an answer: a String is sent as it is, bytes as a PNG picture, anything else as JSON, null as 404. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final String[] PARTS = {"App", "Base", "Home", "Product", "Cart", "Order", "User", "Payment",
            "Finance", "Jishi", "Topic", "Push", "MsgCenter", "News", "Detect", "Contacts"};
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final JSONObject DB = new JSONObject(true);
    private static String baseUrl;

    private ShopServer() {
    }

    /** Starts the server once per JVM (class loader), sets {@code shop.backend} and returns its URL. */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                reset();
                for (String part : PARTS) {
                    try {
                        Class.forName("server." + part + "Api").getMethod("register").invoke(null);
                    } catch (ClassNotFoundException absent) {
                        // this part has no endpoints yet
                    }
                }
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                http.createContext("/", ShopServer::serve);
                http.start();
                baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty("shop.backend", baseUrl);
        return baseUrl;
    }

    /** Puts the store back to the seed files' content (for tests that must not see each other's changes). */
    public static void reset() {
        synchronized (DB) {
            DB.clear();
            for (String part : PARTS) {
                seed(part.toLowerCase());
            }
        }
    }

    /**
     * Registers an endpoint. The route is a path ("/web/api/floors/v1"), optionally preceded by a host
     * ("m.store.example/web/api/...", only where two hosts share a path) and followed by the value of
     * the {@code act} parameter ("/app/2_0/UserCenter.aspx?act=GetVersion"). Case is ignored. A "*" stands
     * for one path segment (the handler reads it from {@code req.path}).
     */
    public static void on(String route, Handler handler) {
        ROUTES.put(key(route), handler);
    }

    // ---------------------------------------------------------------- store

    /** The table of that name (created empty when no seed holds it). */
    public static JSONArray table(String name) {
        synchronized (DB) {
            JSONArray t = DB.getJSONArray(name);
            if (t == null) {
                t = new JSONArray();
                DB.put(name, t);
            }
            return t;
        }
    }

    /** A single seeded record (an object in a seed file), or null. */
    public static JSONObject record(String name) {
        return DB.getJSONObject(name);
    }

    /** The first record of the table whose field equals the value (compared as text), or null. */
    public static JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject r = (JSONObject) o;
            if (r.get(field) != null && String.valueOf(r.get(field)).equals(String.valueOf(value))) {
                return r;
            }
        }
        return null;
    }

    /** The next free number for the field in the table (its largest value plus one). */
    public static int nextId(String table, String field) {
        int max = 0;
        for (Object o : table(table)) {
            max = Math.max(max, ((JSONObject) o).getIntValue(field));
        }
        return max + 1;
    }

    /** Items of the 1-based page (empty beyond the end). */
    public static JSONArray page(List<?> items, int page, int size) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /**
     * The signed-in user of the request: the one whose key the request carries (header or cookie
     * "Authorization"), else the one its userid parameter names; null for a guest.
     */
    public static JSONObject user(Req req) {
        String key = req.header("Authorization");
        if (key == null || key.isEmpty()) {
            key = req.cookie("Authorization");
        }
        if (key != null && !key.isEmpty()) {
            JSONObject u = find("users", "token", key);
            if (u != null) {
                return u;
            }
        }
        String id = req.param("userid");
        return id == null || id.isEmpty() ? null : find("users", "userId", id);
    }

    // ---------------------------------------------------------------- answers

    /** The common envelope of the web API: code 0 and the data. */
    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "");
        o.put("userMsg", "");
        o.put("data", data);
        return o;
    }

    /** A refusal in the common envelope (code 5000) with the message shown to the user. */
    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", 5000);
        o.put("msg", msg);
        o.put("userMsg", msg);
        o.put("data", null);
        return o;
    }

    // ---------------------------------------------------------------- plumbing

    private static void seed(String part) {
        InputStream in = ShopServer.class.getResourceAsStream("seed/" + part + ".json");
        if (in == null) {
            return;
        }
        try (InputStream s = in) {
            JSONObject data = JSON.parseObject(new String(s.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Object old = DB.get(e.getKey());
                if (old instanceof JSONArray && e.getValue() instanceof JSONArray) {
                    ((JSONArray) old).addAll((JSONArray) e.getValue());
                } else {
                    DB.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad seed file " + part + ".json", e);
        }
    }

    private static String key(String route) {
        String r = route.toLowerCase();
        int q = r.indexOf('?');
        String path = q < 0 ? r : r.substring(0, q);
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return q < 0 ? path : path + r.substring(q);
    }

    private static void serve(HttpExchange ex) {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            String act = req.param("act");
            String path = ex.getRequestURI().getPath();
            String[] tries = {req.host + path, path};
            Handler h = null;
            for (int i = 0; i < tries.length && h == null; i++) {
                if (act != null) {
                    h = ROUTES.get(key(tries[i] + "?act=" + act));
                }
                if (h == null) {
                    h = ROUTES.get(key(tries[i]));
                }
            }
            for (Map.Entry<String, Handler> r : ROUTES.entrySet()) {
                // a "*" in a registered path stands for any one segment ("/web/api/order/confirm/*/*/v1")
                if (h == null && r.getKey().contains("*") && key(path).matches(r.getKey().replace("*", "[^/]+"))) {
                    h = r.getValue();
                }
            }
            Object answer;
            synchronized (DB) {
                answer = h == null ? null : h.handle(req);
            }
            if (answer == null) {
                System.err.println("[server] no answer for " + ex.getRequestMethod() + " " + req.host + ex.getRequestURI());
                status = 404;
                body = JSON.toJSONBytes(fail("no such endpoint: " + path));
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "image/png";
            } else if (answer instanceof String) {
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                body = JSON.toJSONBytes(answer, SerializerFeature.DisableCircularReferenceDetect);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = JSON.toJSONBytes(fail(String.valueOf(e)));
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(status, body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One request: its host, headers, cookies and parameters (query, form or multipart fields, JSON body). */
    public static final class Req {
        public final String method;
        public final String host;
        public final String path;
        /** The body when it is a JSON object, else an empty object. */
        public final JSONObject json;
        /** Query, form and multipart text fields (uploaded files give their file names). */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded multipart files: field name to content (UTF-8 text). */
        public final Map<String, String> files = new LinkedHashMap<>();
        private final HttpExchange ex;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String h = ex.getRequestHeaders().getFirst("X-Shop-Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            decodeForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = buf.toString(StandardCharsets.UTF_8);
            JSONObject j = null;
            if (ctype.contains("multipart/")) {
                decodeMultipart(buf.toString(StandardCharsets.ISO_8859_1), ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (text.trim().startsWith("{")) {
                j = JSON.parseObject(text, Feature.OrderedField);
            } else {
                decodeForm(text);
            }
            json = j == null ? new JSONObject() : j;
        }

        /** A parameter from the query, the form or the JSON body (name matched exactly, then ignoring case). */
        public String param(String name) {
            String v = params.get(name);
            if (v == null && json.containsKey(name)) {
                v = json.getString(name);
            }
            if (v == null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        return e.getValue();
                    }
                }
            }
            return v;
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        public double doubleParam(String name, double def) {
            try {
                return Double.parseDouble(param(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name) {
            for (String line : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String pair : line.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                        return dec(pair.substring(eq + 1).trim());
                    }
                }
            }
            return null;
        }

        private void decodeForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    params.put(dec(pair), "");
                }
            }
        }

        private void decodeMultipart(String body, String boundary) {
            for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String head = part.substring(0, end);
                String value = part.substring(end + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                String name = head.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    files.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    value = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                }
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }
}
