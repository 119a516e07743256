/*
 * Server stand-in: Aliyun OSS, where the app uploads run tracks and photos (OssUploader), and the
 * app server's endpoint that signs those uploads (Sign/ossSign). The served OSS SDK, pointed at
 * this server, sends PUT /<bucket>/<key> with the signature; the object is kept in the store and
 * served back to GET.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

final class OssStandIn {

    private static final String ACCESS_KEY_ID = "standin-oss";
    private static final String ACCESS_KEY_SECRET = "standin-oss-secret";

    private OssStandIn() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Sign/ossSign", OssStandIn::ossSign);
    }

    /** The Authorization value for the string that the SDK asks to have signed. */
    static Object ossSign(Request request) throws Reply {
        request.user();
        String content = request.param("content", "");
        if (content.isEmpty()) {
            throw new Reply(0, "签名内容为空");
        }
        JsonObject signed = new JsonObject();
        signed.addProperty("resource", content.substring(content.lastIndexOf('\n') + 1));
        request.store.table("oss_signed").add(signed);
        JsonObject sign = new JsonObject();
        sign.addProperty("sign", authorization(content));
        return sign;
    }

    private static String authorization(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ACCESS_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return "OSS " + ACCESS_KEY_ID + ":" + java.util.Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean handles(HttpExchange exchange) {
        return "PUT".equals(exchange.getRequestMethod())
                || ServerStandIn.store().objects.containsKey(exchange.getRequestURI().getPath());
    }

    /**
     * PUT keeps the object when its signature holds; GET answers it. A PUT to a domain bound to a
     * bucket (a name, not this server's address) has the key alone as its path: the object is
     * kept under the signed resource (/bucket/key) that ends with it.
     */
    static void serve(HttpExchange exchange, byte[] body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) {
            for (JsonObject signed : ServerStandIn.store().table("oss_signed")) {
                String resource = signed.get("resource").getAsString();
                path = resource.endsWith(path) && resource.length() > path.length() ? resource : path;
            }
        }
        Map<String, byte[]> objects = ServerStandIn.store().objects;
        int code = 200;
        byte[] answer = new byte[0];
        if ("PUT".equals(exchange.getRequestMethod())) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.equals(authorization(canonical(exchange, path)))) {
                synchronized (objects) {
                    objects.put(path, body);
                }
                exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            } else {
                code = 403;
                answer = "<Error><Code>SignatureDoesNotMatch</Code></Error>".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            answer = objects.get(path);
        }
        exchange.getResponseHeaders().set("x-oss-request-id", "standin-" + System.nanoTime());
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** OSS's string to sign: verb, Content-MD5, Content-Type, Date, x-oss- headers, resource. */
    private static String canonical(HttpExchange exchange, String path) {
        StringBuilder sb = new StringBuilder(exchange.getRequestMethod()).append('\n');
        for (String header : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            sb.append(value == null ? "" : value).append('\n');
        }
        Map<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            if (e.getKey().toLowerCase().startsWith("x-oss-")) {
                oss.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        for (Map.Entry<String, String> e : oss.entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        return sb.append(path).toString();
    }

    /** The address of a kept object, given its key as the app stores it (its path after the first folder). */
    static String url(String key) {
        if (key.isEmpty()) {
            return "";
        }
        List<String> paths = new ArrayList<>(ServerStandIn.store().objects.keySet());
        for (String path : paths) {
            if (path.endsWith("/" + key)) {
                return ServerStandIn.baseUrl() + path;
            }
        }
        return ServerStandIn.baseUrl() + "/" + key;
    }
}
