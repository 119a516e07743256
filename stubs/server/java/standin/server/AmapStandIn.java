/*
 * Server stand-in: AMap's web service (restapi.amap.com), which the served AMap search SDK calls
 * for reverse geocoding and place search and which can't be reached here. The SDK speaks HTTPS
 * to it (it forces HTTPS for apps that target SDK 28), so this stand-in is an HTTPS server with a
 * certificate of its own for that host (data/amap-standin.p12, which the tests' JVM trusts) and
 * an HTTP proxy on 127.0.0.1 that tunnels CONNECTs to it: the test harness points the JVM's proxy
 * selection at it for AMap's host alone. The answers are worked out from the school's places in
 * the store (table amap_places): the nearest place to a point, the places whose name holds a
 * keyword.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class AmapStandIn {

    private static HttpsServer server;
    private static ServerSocket proxy;

    private AmapStandIn() {
    }

    /** Starts the HTTPS server and its tunnelling proxy; returns the proxy's port. */
    static int start() throws IOException {
        stop();
        try {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = AmapStandIn.class.getResourceAsStream("/server-data/amap-standin.p12")) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.createContext("/", AmapStandIn::serve);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(AmapStandIn::acceptTunnels, "amap-proxy");
        accept.setDaemon(true);
        accept.start();
        return proxy.getLocalPort();
    }

    static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (proxy != null) {
            try {
                proxy.close();
            } catch (IOException ignored) {
            }
            proxy = null;
        }
    }

    /** Each CONNECT (to any port of AMap's host) is joined to the HTTPS server. */
    private static void acceptTunnels() {
        ServerSocket listening = proxy;
        while (!listening.isClosed()) {
            try {
                Socket client = listening.accept();
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) {
                        break;
                    }
                    head.append((char) b);
                }
                Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(in, target.getOutputStream(), target);
                pipe(target.getInputStream(), client.getOutputStream(), client);
            } catch (IOException e) {
                // the proxy was closed, or one tunnel failed
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket close) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = from.read(buffer)) > 0; ) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
            }
            try {
                close.close();
            } catch (IOException ignored) {
            }
        }, "amap-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Unlike AMap's web service, which refuses a request that lacks a valid key parameter, this
     * stub never reads a key, so every request to a known path succeeds with status 1.
     */
    private static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = ServerStandIn.form(new String(ServerStandIn.readBytes(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(ServerStandIn.form(query));
        }
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        synchronized (ServerStandIn.store()) {
            if (path.equals("/v3/geocode/regeo")) {
                reply.add("regeocode", regeocode(params));
            } else if (path.equals("/v3/place/text") || path.equals("/v3/place/around")) {
                placeSearch(params, reply);
            } else {
                reply.addProperty("status", "0");
                reply.addProperty("info", "INVALID_REQUEST");
                reply.addProperty("infocode", "20003");
            }
        }
        if (!reply.has("status")) {
            reply.addProperty("status", "1");
            reply.addProperty("info", "OK");
            reply.addProperty("infocode", "10000");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A "lng,lat" parameter as {lat, lng}. */
    private static double[] point(String lngLat) {
        String[] parts = lngLat.split(",");
        return new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
    }

    private static double metres(JsonObject place, double[] point) {
        return TeachingHandlers.metres(point[0], point[1], place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
    }

    private static String location(JsonObject place) {
        return place.get("longitude").getAsString() + "," + place.get("latitude").getAsString();
    }

    /** The address of a point: its area, and the nearest place within the radius with its street number. */
    private static JsonObject regeocode(Map<String, String> params) {
        double[] point = point(params.get("location"));
        double radius = Double.parseDouble(params.getOrDefault("radius", "1000"));
        JsonObject nearest = null;
        for (JsonObject place : ServerStandIn.store().table("amap_places")) {
            if (metres(place, point) <= radius && (nearest == null || metres(place, point) < metres(nearest, point))) {
                nearest = place;
            }
        }
        // The area fields always come from the first stored place, whatever point was asked about;
        // AMap's service instead returns the administrative area that contains the queried
        // location.
        JsonObject area = ServerStandIn.store().table("amap_places").get(0);
        JsonObject component = new JsonObject();
        for (String key : new String[]{"province", "city", "citycode", "district", "adcode", "township"}) {
            component.add(key, area.get(key));
        }
        String address = area.get("province").getAsString() + area.get("city").getAsString()
                + area.get("district").getAsString() + area.get("township").getAsString();
        JsonObject street = new JsonObject();
        if (nearest != null) {
            street.add("street", nearest.get("street"));
            street.add("number", nearest.get("number"));
            street.addProperty("location", location(nearest));
            street.addProperty("distance", String.valueOf(Math.round(metres(nearest, point))));
            address += nearest.get("name").getAsString();
        }
        component.add("streetNumber", street);
        JsonObject regeocode = new JsonObject();
        regeocode.addProperty("formatted_address", address);
        regeocode.add("addressComponent", component);
        return regeocode;
    }

    /** The places whose name or street holds the keywords (around a point: within the radius), a page of them. */
    private static void placeSearch(Map<String, String> params, JsonObject reply) {
        String keywords = params.getOrDefault("keywords", "");
        double[] around = params.containsKey("location") ? point(params.get("location")) : null;
        double radius = Double.parseDouble(params.getOrDefault("radius", "3000"));
        JsonArray pois = new JsonArray();
        for (JsonObject place : ServerStandIn.store().table("amap_places")) {
            String address = place.get("street").getAsString() + place.get("number").getAsString();
            // A place matches only when its name and address together contain the keywords as one
            // exact substring, so an empty keywords parameter matches every place; AMap's own
            // search is not a plain substring test.
            if ((place.get("name").getAsString() + address).contains(keywords)
                    && (around == null || metres(place, around) <= radius)) {
                JsonObject poi = new JsonObject();
                poi.add("id", place.get("id"));
                poi.add("name", place.get("name"));
                poi.addProperty("address", address);
                poi.addProperty("location", location(place));
                for (String key : new String[]{"adcode", "citycode"}) {
                    poi.add(key, place.get(key));
                }
                poi.add("pname", place.get("province"));
                poi.add("cityname", place.get("city"));
                poi.add("adname", place.get("district"));
                if (around != null) {
                    poi.addProperty("distance", String.valueOf(Math.round(metres(place, around))));
                }
                pois.add(poi);
            }
        }
        int size = Integer.parseInt(params.getOrDefault("offset", "20"));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(pois.size(), page * size); i++) {
            shown.add(pois.get(i));
        }
        reply.addProperty("count", String.valueOf(pois.size()));
        reply.add("pois", shown);
    }
}
