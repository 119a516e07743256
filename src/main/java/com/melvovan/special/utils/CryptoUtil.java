/*
 * Provides string encryption and decryption with a caller-chosen cipher transformation and an AES
 * key, plus an MD5 hex digest. encrypt and decrypt both build their key through toKeySpec and take
 * the IV from the IV string's bytes. The same KEY, IV and algorithm must therefore be passed to
 * both. encrypt emits Base64 text, which decrypt decodes before deciphering.
 */
package com.melvovan.special.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/**
	 * 加密
	 * 
	 * @param KEY
	 *            密钥
	 * @param IV
	 *            初始向量
	 * @param algorithm
	 *            加密算法
	 * @param content
	 *            待加密的内容
	 * @return Base64 编码的密文
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws UnsupportedEncodingException
	 */
	public static String encrypt(String KEY, String IV, String algorithm, String content)
			throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
			InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {

		SecretKeySpec key = toKeySpec(KEY);
		Cipher cipher = Cipher.getInstance(algorithm);
		// IV.getBytes uses the platform default charset, and for AES modes that take an IV the
		// byte count must be 16 or init throws.
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes()));
		// Base64.DEFAULT wraps the output with line breaks, which decode in decrypt accepts.
		byte[] encrypted = Base64.encode(cipher.doFinal(content.getBytes()), Base64.DEFAULT);

		return new String(encrypted, "utf-8");
	}

	/*
	 * 解密字符串 string: 需要解密的字符串
	 */
	public static String decrypt(String KEY, String IV, String algorithm, String string)
			throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
			InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		SecretKeySpec key = toKeySpec(KEY);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV.getBytes()));
		byte[] decrypted = cipher.doFinal(Base64.decode(string, Base64.DEFAULT));
		return new String(decrypted);
	}

	/**
	 * Fits the key's default-charset bytes into exactly 16 bytes for AES-128: a 5-byte key is
	 * copied and followed by 11 zero bytes, while a 20-byte key keeps only its first 16.
	 */
	private static SecretKeySpec toKeySpec(String KEY) {
		byte[] laKey = KEY.getBytes();
		byte[] laNewKey = new byte[16];

		for (int i = 0; i < laKey.length && i < laNewKey.length; i++) {
			laNewKey[i] = laKey[i];
		}

		return new SecretKeySpec(laNewKey, "AES");
	}

	public static String md5(String str) throws NullPointerException {

		MessageDigest algorithm = null;
		try {
			algorithm = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each char is cast to a byte, keeping only its low 8 bits; for example 'a' (0x61) becomes
		// the byte 0x61.
		char[] cStr = str.toCharArray();
		byte[] cByte = new byte[cStr.length];
		for (int i = 0; i < cStr.length; i++) {
			cByte[i] = (byte) cStr[i];
		}
		String encryptStr = null;
		// If the MD5 lookup failed, the method returns null instead of throwing.
		if (algorithm != null) {
			byte[] array = algorithm.digest(cByte);// 得到加密后的byte数组对象

			StringBuilder sb = new StringBuilder();
			for (byte bs : array) {
				int a = bs & 0xFF;// 32位防止讲负数的byte转换为整型
				if (a < 0x10) {// 在字节码不足是在前面补零
					sb.append("0");
				}
				// Each byte yields two lowercase hex digits, so the result is 32 characters long.
				sb.append(Integer.toHexString(a));
			}
			encryptStr = sb.toString();
		}
		return encryptStr;
	}

}
