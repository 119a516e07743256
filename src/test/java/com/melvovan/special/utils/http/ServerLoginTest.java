package com.melvovan.special.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.utils.SignUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import standin.server.ServerStandIn;

/**
 * The login as the app sends it (fields signed, then packed by JNIUtils into "key") against the
 * server stand-in, with the school's secret taken from the school list the way the app takes it,
 * until the request layer itself is in the build.
 */
public class ServerLoginTest {

    private static String base;
    private static String signature;

    @BeforeClass
    public static void startServer() throws Exception {
        base = "http://127.0.0.1:" + ServerStandIn.start(0) + "/index.php/";
        signature = ServerStandIn.appSignature();
    }

    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    /** signParams' form: sorted names, each followed by its value, then the secret; encrypted. */
    private static JsonObject post(String path, Map<String, String> fields, String secret, String mode) throws Exception {
        StringBuilder sb = new StringBuilder();
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
            json.addProperty(e.getKey(), e.getValue());
        }
        json.addProperty("sign", SignUtils.sign(sb + secret));
        String body = "key=" + URLEncoder.encode(JNIUtils.myEncrypt(signature, json.toString(), mode, ""), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    private static String schoolSecret() throws Exception {
        Map<String, String> fields = new TreeMap<>();
        fields.put("uid", "0");
        JsonObject reply = post("School/getPrivateSchoolList", fields, JNIUtils.myGetAppKey(signature), "PUBLIC");
        JsonArray schools = JsonParser.parseString(JNIUtils.myDecrypt(signature, reply.get("data").getAsString(), "PRIVATE", "")).getAsJsonArray();
        String key = JNIUtils.myDecrypt(signature, schools.get(0).getAsJsonObject().get("private_key").getAsString(), "PUBLIC", "");
        return key.substring(1, key.length() - 1);
    }

    private static JsonObject login(String password) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        fields.put("school_id", "1");
        fields.put("login_name", "20230001");
        fields.put("pwd", password);
        fields.put("timestamp", "" + System.currentTimeMillis() / 1000);
        return post("Login/loginPrivate", fields, schoolSecret(), "PRIVATE");
    }

    @Test
    public void loginWithTheRightPasswordGetsTheUserAndAToken() throws Exception {
        JsonObject reply = login("run123456");
        assertEquals(1, reply.get("status").getAsInt());
        assertEquals(1, reply.get("is_encrypt").getAsInt());
        JsonObject user = JsonParser.parseString(JNIUtils.myDecrypt(signature, reply.get("data").getAsString(), "PRIVATE", "")).getAsJsonObject();
        assertEquals(1001, user.get("uid").getAsLong());
        assertEquals(1, user.get("role").getAsInt());
        assertTrue(user.get("access_token").getAsString().length() > 0);
    }

    @Test
    public void loginWithAWrongPasswordIsRefusedWithAMessage() throws Exception {
        JsonObject reply = login("wrong");
        assertEquals(101, reply.get("status").getAsInt());
        assertEquals("账号或密码错误", reply.get("info").getAsString());
    }
}
