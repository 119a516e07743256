/*
 * Stand-in for the app's native library "jni_utils" (com.melvovan.special.jni.JNIUtils), which
 * can't be had. A simple keyed scheme of its own: the key text is the signature, the mode and the
 * iv argument; a xorshift keystream seeded from it is xored over the UTF-8 bytes, and the result
 * travels as Base64 text. myGetAppKey and myGetDbKey derive 32 hex characters from the signature.
 * stubs/server/java/.../StandInCrypto.java holds the same scheme for the server stand-in.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* The bytes of a Java string in UTF-8 (null gives none); *len receives the count. */
static unsigned char *utf8(JNIEnv *env, jstring s, jsize *len) {
    *len = 0;
    if (s == NULL) return calloc(1, 1);
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray arr = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    *len = (*env)->GetArrayLength(env, arr);
    unsigned char *out = malloc(*len + 1);
    (*env)->GetByteArrayRegion(env, arr, 0, *len, (jbyte *) out);
    out[*len] = 0;
    return out;
}

/* A Java string from UTF-8 bytes; invalid sequences become replacement characters. */
static jstring jstr(JNIEnv *env, const unsigned char *bytes, jsize len) {
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) bytes);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, cls, ctor, arr, (*env)->NewStringUTF(env, "UTF-8"));
}

/* FNV-1a over the parts, joined by 0x1F: the keystream's seed. */
static uint64_t seed(JNIEnv *env, jstring a, jstring b, jstring c) {
    jstring parts[3] = {a, b, c};
    uint64_t h = 1469598103934665603ULL;
    for (int p = 0; p < 3; p++) {
        jsize n;
        unsigned char *s = utf8(env, parts[p], &n);
        if (p > 0) { h ^= 0x1F; h *= 1099511628211ULL; }
        for (jsize i = 0; i < n; i++) { h ^= s[i]; h *= 1099511628211ULL; }
        free(s);
    }
    return h ? h : 0x9E3779B97F4A7C15ULL;
}

static void xorStream(uint64_t h, unsigned char *buf, jsize n) {
    for (jsize i = 0; i < n; i++) {
        h ^= h << 13; h ^= h >> 7; h ^= h << 17;
        buf[i] ^= (unsigned char) (h >> 32);
    }
}

static int b64val(unsigned char c) {
    const char *p = c ? strchr(B64, c) : NULL;
    return p ? (int) (p - B64) : -1;
}

/* myEncrypt(signature, plain text, mode, iv) -> Base64 text */
JNIEXPORT jstring JNICALL Java_com_melvovan_special_jni_JNIUtils_myEncrypt(JNIEnv *env, jclass cls, jstring sig, jstring msg, jstring mode, jstring iv) {
    jsize n;
    unsigned char *buf = utf8(env, msg, &n);
    xorStream(seed(env, sig, mode, iv), buf, n);
    unsigned char *out = malloc(4 * ((n + 2) / 3) + 1);
    jsize o = 0;
    for (jsize i = 0; i < n; i += 3) {
        uint32_t v = buf[i] << 16 | (i + 1 < n ? buf[i + 1] << 8 : 0) | (i + 2 < n ? buf[i + 2] : 0);
        out[o++] = B64[v >> 18 & 63];
        out[o++] = B64[v >> 12 & 63];
        out[o++] = i + 1 < n ? B64[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    jstring r = jstr(env, out, o);
    free(buf);
    free(out);
    return r;
}

/* myDecrypt(signature, Base64 text, mode, iv) -> plain text; "" when the text is not Base64 */
JNIEXPORT jstring JNICALL Java_com_melvovan_special_jni_JNIUtils_myDecrypt(JNIEnv *env, jclass cls, jstring sig, jstring msg, jstring mode, jstring iv) {
    jsize n;
    unsigned char *in = utf8(env, msg, &n);
    unsigned char *out = malloc(n + 1);
    jsize o = 0, bits = 0;
    uint32_t acc = 0;
    for (jsize i = 0; i < n; i++) {
        if (in[i] == '=' || in[i] == '\n' || in[i] == '\r' || in[i] == ' ') continue;
        int v = b64val(in[i]);
        if (v < 0) { o = 0; bits = 0; n = 0; break; }
        acc = acc << 6 | v;
        bits += 6;
        if (bits >= 8) { bits -= 8; out[o++] = (unsigned char) (acc >> bits); }
    }
    xorStream(seed(env, sig, mode, iv), out, o);
    jstring r = jstr(env, out, o);
    free(in);
    free(out);
    return r;
}

/* 32 hex characters drawn from the keystream of (purpose, signature). */
static jstring derivedKey(JNIEnv *env, const char *purpose, jstring sig) {
    unsigned char k[16] = {0};
    char hex[33];
    xorStream(seed(env, (*env)->NewStringUTF(env, purpose), sig, NULL), k, 16);
    for (int i = 0; i < 16; i++) {
        hex[2 * i] = "0123456789abcdef"[k[i] >> 4];
        hex[2 * i + 1] = "0123456789abcdef"[k[i] & 15];
    }
    return jstr(env, (unsigned char *) hex, 32);
}

JNIEXPORT jstring JNICALL Java_com_melvovan_special_jni_JNIUtils_myGetAppKey(JNIEnv *env, jclass cls, jstring sig) {
    return derivedKey(env, "APP_KEY", sig);
}

JNIEXPORT jstring JNICALL Java_com_melvovan_special_jni_JNIUtils_myGetDbKey(JNIEnv *env, jclass cls, jstring sig) {
    return derivedKey(env, "DB_KEY", sig);
}
