/*
 * Converts hex strings in either letter case to bytes.
 */
package com.jalrodex.TQR.couponlib.cipher.sm;

/**
 * 十六进制串与字节数组的转换
 */
public class Util {

    /**
     * 十六进制串（大小写均可）转字节数组，空串返回 null
     */
    public static byte[] hexStringToBytes(String hexString) {
        // A null or empty string yields null, not an empty array.
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        return hexToByte(hexString);
    }

    /**
     * 十六进制串转字节数组，长度须为偶数
     */
    public static byte[] hexToByte(String hex) {
        // Odd-length input is rejected instead of being truncated.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex length is odd: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex pair such as "zz" throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
