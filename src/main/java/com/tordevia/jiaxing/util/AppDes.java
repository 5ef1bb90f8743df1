/*
 * Hashing and 3DES helpers that return uppercase hex. Both swallow failures: MD5 returns "" and
 * TripDESencrypt1 returns null.
 */
package com.tordevia.jiaxing.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与3DES加密
 */
public class AppDes {

	/**
	 * MD5摘要, 32位大写十六进制
	 */
	public static String MD5(String source) {
		try {
			// The UTF-8 bytes are hashed, and the 16-byte digest becomes 32 hex characters. A null
			// source ends in the catch.
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
			return toHex(digest);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 3DES(ECB/PKCS5Padding)加密, 密钥取UTF-8字节补0或截取至24字节, 结果为十六进制
	 */
	public static String TripDESencrypt1(String key, String data) {
		try {
			// A 10-byte key fills the first 10 of the 24 bytes and the rest stay zero; longer keys
			// are cut at 24 bytes.
			byte[] keyBytes = new byte[24];
			byte[] src = key.getBytes("UTF-8");
			System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, 24));
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
			return toHex(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff keeps negative bytes as two digits; for example, -1 gives "FF".
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
