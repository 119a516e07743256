/*
 * Bridges Java callers to native code. The two native libraries load when the class initializes.
 * encrypt and decrypt forward to CryptoUtil with the head string placed in front of the message,
 * and five native methods are bound to those libraries.
 */
package com.melvovan.special.jni;

import com.melvovan.special.utils.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * description: JNI加解密工具类
 */
public class JNIUtils {
    static {
        // Runs once, at class initialization, before any native method below can be bound; a
        // missing library throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("jni_utils");
        System.loadLibrary("trace_utils");
    }

    /**
     * 加密字符串
     *
     * @param msg  message
     * @param head header
     * @return 加密结果
     */
    public static String encrypt(String msg, String head, String key, String iv, String ran)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // The header goes first: with head "A" and msg "B", the string "AB" is encrypted; key, iv
        // and ran pass through unchanged.
        return CryptoUtil.encrypt(head + msg, key, iv, ran);
    }

    public static String decrypt(String msg, String head, String key, String iv, String ran) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // As in encrypt, head is joined in front of msg, and the combined string goes to
        // CryptoUtil.decrypt.
        return CryptoUtil.decrypt(head + msg, key, iv, ran);
    }

    public static native String myEncrypt(String message, String column, String table, String iv);

    public static native String myDecrypt(String message, String column, String table, String iv);

    public static native float[] myGetTrace(String message, float[] value);

    public static native String myGetDbKey(String appId);

    public static native String myGetAppKey(String appId);
}
