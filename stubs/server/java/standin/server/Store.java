/*
 * Server stand-in: the in-memory store behind ServerStandIn, seeded from stubs/server/data
 * (seed.json on the class path under server-data/): tables of JSON rows, and the app's signature.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    final String appSignature;
    /** OSS objects (OssStandIn) by their path. */
    final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long nextId = 100000;

    private Store(JsonObject seed) {
        appSignature = seed.get("app_signature").getAsString();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : (JsonArray) e.getValue()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(e.getKey(), rows);
            }
        }
    }

    static Store seed() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/server-data/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("server-data/seed.json", e);
        }
    }

    /** Adds the tables of another seed file (server-data/NAME) to the store's. */
    void merge(String name) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/server-data/" + name), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                for (JsonElement row : (JsonArray) e.getValue()) {
                    table(e.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("server-data/" + name, e);
        }
    }

    /** The rows of a table; a new table starts empty. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized long newId() {
        return ++nextId;
    }
}
