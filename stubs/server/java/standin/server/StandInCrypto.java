/*
 * Server stand-in: the app's keyed text scheme (stubs/native/jni_utils.c) ported to Java, so the
 * server reads the "key" field that the app encrypts and encrypts the replies that it decrypts;
 * and the request signature (MD5 hex of the sorted fields and the secret, as SignUtils makes it).
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class StandInCrypto {

    private StandInCrypto() {
    }

    private static long seed(String... parts) {
        long h = 1469598103934665603L;
        for (int p = 0; p < parts.length; p++) {
            if (p > 0) {
                h ^= 0x1F;
                h *= 1099511628211L;
            }
            for (byte b : (parts[p] == null ? "" : parts[p]).getBytes(StandardCharsets.UTF_8)) {
                h ^= b & 0xFF;
                h *= 1099511628211L;
            }
        }
        return h != 0 ? h : 0x9E3779B97F4A7C15L;
    }

    private static byte[] xor(long h, byte[] buf) {
        for (int i = 0; i < buf.length; i++) {
            h ^= h << 13;
            h ^= h >>> 7;
            h ^= h << 17;
            buf[i] ^= (byte) (h >>> 32);
        }
        return buf;
    }

    public static String encrypt(String signature, String text, String mode, String iv) {
        byte[] buf = xor(seed(signature, mode, iv), text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(buf);
    }

    /** The plain text, or "" when the input is not Base64. */
    public static String decrypt(String signature, String base64, String mode, String iv) {
        byte[] buf;
        try {
            buf = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return "";
        }
        return new String(xor(seed(signature, mode, iv), buf), StandardCharsets.UTF_8);
    }

    private static String derivedKey(String purpose, String signature) {
        byte[] k = xor(seed(purpose, signature, null), new byte[16]);
        StringBuilder sb = new StringBuilder();
        for (byte b : k) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** The public requests' secret: JNIUtils.myGetAppKey of the app's signature. */
    public static String appKey(String signature) {
        return derivedKey("APP_KEY", signature);
    }

    /** MD5 hex of the text's UTF-8 bytes. */
    public static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
