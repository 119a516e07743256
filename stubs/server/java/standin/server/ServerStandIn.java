/*
 * Server stand-in: the app's backend, which can't be had. A com.sun.net.httpserver server on
 * 127.0.0.1, started in-process (ServerStandIn.start(0) returns the port). It answers the app's
 * POSTs to <base>/index.php/<Controller/action> in the envelope that the app parses (status, info,
 * data), encrypted the way BaseHttpRequest.postSigned reads it when the request came encrypted. Every
 * answer is computed from an in-memory store (Store, seeded from stubs/server/data) and the
 * request. Handlers are registered in one place, registerRoutes(): one handler per path. The
 * paths in PAGE_PATHS answer with a web page instead, which the app opens by its signed address.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ServerStandIn {

    /** Paths that PublicRequest sends (RouteConfig.schoolWhitePaths): PUBLIC mode, app key secret. */
    static final List<String> PUBLIC_PATHS = Arrays.asList("School/getPrivateSchoolList",
            "PrivateMessage/recordMessageInfo", "Message/privateSchoolMessage", "School/getAcademyList",
            "privateDiscover/privateBanners", "PrivateStatuses/getStatuses", "system/privateUpdate",
            "School/setPirvateLoginSchool");

    /** A handler answers one path. */
    public interface Handler {
        Object handle(Request request) throws Reply;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    /**
     * Paths that answer with a web page (a Page) that the app opens by its signed address: the
     * signature covers the address's fields, and a form on the page posts its own fields beside
     * them.
     */
    static final Set<String> PAGE_PATHS = new HashSet<>();
    /** Pages opened by their plain address, unsigned (help topics, articles' share pages). */
    static final Set<String> OPEN_PAGES = new HashSet<>();
    private static HttpServer server;
    private static Store store;
    private static int amapProxyPort;

    private static void registerRoutes() {
        StartHandlers.register(ROUTES);
        AccountHandlers.register(ROUTES);
        TabHandlers.register(ROUTES);
        UserCenterHandlers.register(ROUTES);
        RunHandlers.register(ROUTES);
        OssStandIn.register(ROUTES);
        CircleHandlers.register(ROUTES);
        FeedHandlers.register(ROUTES);
        ClubHandlers.register(ROUTES);
        CourseHandlers.register(ROUTES);
        ExamHandlers.register(ROUTES);
        ArticleHandlers.register(ROUTES);
        VideoHandlers.register(ROUTES);
        GradeHandlers.register(ROUTES);
        TeachingHandlers.register(ROUTES);
        AttendanceHandlers.register(ROUTES);
        GameHandlers.register(ROUTES);
        CabinetHandlers.register(ROUTES);
    }

    /** Starts the server on 127.0.0.1 (port 0: any free one), with a fresh store; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = Store.seed();
        ROUTES.clear();
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ServerStandIn::serve);
        server.start();
        amapProxyPort = AmapStandIn.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        AmapStandIn.stop();
    }

    /** The port of the proxy on 127.0.0.1 that leads AMap's web service host to its stand-in. */
    public static int amapProxyPort() {
        return amapProxyPort;
    }

    public static Store store() {
        return store;
    }

    /** The address that the app's "ip" setting takes. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The signature that the app is signed with, as AppContext.getAppSignature reads it. */
    public static String appSignature() {
        return store.appSignature;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().getPath();
        if (uri.startsWith("/files/")) {
            serveFile(exchange, uri);
            return;
        }
        if (OssStandIn.handles(exchange)) {
            OssStandIn.serve(exchange, readBytes(exchange.getRequestBody()));
            return;
        }
        String path = uri.contains("/index.php/") ? uri.substring(uri.indexOf("/index.php/") + 11) : uri.substring(1);
        // ThinkPHP's path parameters (Controller/action/name/value/...), which page addresses use.
        Map<String, String> pathParams = new LinkedHashMap<>();
        String[] parts = path.split("/");
        if (!ROUTES.containsKey(path) && parts.length > 2 && parts.length % 2 == 0) {
            path = parts[0] + "/" + parts[1];
            for (int i = 2; i < parts.length; i += 2) {
                pathParams.put(parts[i], URLDecoder.decode(parts[i + 1], "UTF-8"));
            }
        }
        JsonObject reply = new JsonObject();
        boolean encrypted = false;
        JsonElement data = JsonNull.INSTANCE;
        try {
            Map<String, String> body = form(read(exchange.getRequestBody()));
            Map<String, String> params = new LinkedHashMap<>(body);
            params.putAll(pathParams);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                params.putAll(form(query));
            }
            boolean isPublic = PUBLIC_PATHS.contains(path);
            if (params.containsKey("key")) {
                encrypted = true;
                String plain = StandInCrypto.decrypt(store.appSignature, params.remove("key"),
                        isPublic ? "PUBLIC" : "PRIVATE", "");
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                } catch (RuntimeException e) {
                    throw new Reply(0, "数据解密失败");
                }
            }
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                throw new Reply(404, "没有这个接口: " + path);
            }
            Request request = new Request(path, params, store);
            Map<String, String> signed = new LinkedHashMap<>(params);
            if (PAGE_PATHS.contains(path)) {
                signed.keySet().removeAll(body.keySet());
            }
            if (!OPEN_PAGES.contains(path)) {
                checkSign(new Request(path, signed, store));
            }
            Object result;
            synchronized (store) {
                result = handler.handle(request);
            }
            if (result instanceof Page) {
                send(exchange, "text/html", ((Page) result).html);
                return;
            }
            data = new Gson().toJsonTree(result);
            reply.addProperty("status", 1);
            reply.addProperty("info", "操作成功");
        } catch (Reply r) {
            reply.addProperty("status", r.status);
            reply.addProperty("info", r.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("status", 0);
            reply.addProperty("info", "服务器错误: " + e);
        }
        if (encrypted) {
            reply.addProperty("is_encrypt", 1);
            reply.addProperty("data", StandInCrypto.encrypt(store.appSignature, data.isJsonNull() ? "" : data.toString(), "PRIVATE", ""));
        } else {
            reply.add("data", data);
        }
        send(exchange, "application/json", reply.toString());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Files that data points at (ad images): stubs/server/data/files. */
    private static void serveFile(HttpExchange exchange, String uri) throws IOException {
        InputStream in = uri.contains("..") ? null : ServerStandIn.class.getResourceAsStream("/server-data" + uri);
        byte[] body = in == null ? new byte[0] : readBytes(in);
        exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The fields but sign, sorted by name, each name followed by its value, then the secret: the
     * app key (PublicRequest, or a school without a key) or the school's secret (PrivateRequest):
     * the school that the request names, or the logged-in user's.
     */
    private static void checkSign(Request request) throws Reply {
        String sign = request.params.get("sign");
        List<String> keys = new ArrayList<>(request.params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(k).append(request.params.get(k));
        }
        List<String> secrets = new ArrayList<>();
        secrets.add(StandInCrypto.appKey(store.appSignature));
        String userSchool = null;
        try {
            userSchool = request.user().get("school_id").getAsString();
        } catch (Reply notLoggedIn) {
            // signed by the school that the request names
        }
        for (JsonObject school : store.table("schools")) {
            String id = school.get("school_id").getAsString();
            // A logged-in user's request about another school (an identity check's pickers) is
            // signed with the key of the user's own school.
            if (request.params.get("school_id") == null || id.equals(request.params.get("school_id")) || id.equals(userSchool)) {
                secrets.add(school.get("secret").getAsString());
            }
        }
        for (String secret : secrets) {
            if (StandInCrypto.sign(sb + secret).equals(sign)) {
                return;
            }
        }
        throw new Reply(0, "签名错误");
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    /** A form body or query; a field given twice keeps its last value. */
    static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** A request's path, fields and the store it reads. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final Store store;

        Request(String path, Map<String, String> params, Store store) {
            this.path = path;
            this.params = params;
            this.store = store;
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        /**
         * The user whose uid and token the request carries; status 100 when there is none, 101 when
         * the token is not the user's current one (a later login or refresh replaced it).
         */
        public JsonObject user() throws Reply {
            for (JsonObject u : store.table("users")) {
                if (u.get("uid").getAsString().equals(params.get("uid"))) {
                    if (u.has("access_token") && u.get("access_token").getAsString().equals(params.get("token"))) {
                        return u;
                    }
                    throw new Reply(101, "登录已失效，请重新登录");
                }
            }
            throw new Reply(100, "用户未登录");
        }
    }

    /** A web page that a handler answers with. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** An answer other than success: its status and info. */
    public static final class Reply extends Exception {
        final int status;

        public Reply(int status, String info) {
            super(info);
            this.status = status;
        }
    }
}
