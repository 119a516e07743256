package com.melvovan.special.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature. BaseHttpRequest.signParams builds the text to sign: the request's string
 * parameters (file values and the "file" key left out) sorted by key in ascending order, each key
 * followed directly by its value, then the secret key; with removeBlank, runs of spaces are
 * removed. The signature is the MD5 digest of that text's UTF-8 bytes as 32 lowercase hex
 * characters, sent as the "sign" parameter (or inside the encrypted "key" JSON).
 * For a=1, b=2 and secret K: sign = md5("a1b2K") = lowercase hex.
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
