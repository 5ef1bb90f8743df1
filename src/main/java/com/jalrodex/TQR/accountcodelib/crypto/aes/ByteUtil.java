/*
 * Converts text to UTF-8 bytes and hex strings to bytes. hexToBytes does no validation.
 */
package com.jalrodex.TQR.accountcodelib.crypto.aes;

import java.nio.charset.Charset;

/**
 * 字节转换工具
 */
public class ByteUtil {

    /**
     * 字符串的 UTF-8 字节
     */
    public static byte[] toBytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * 十六进制串转字节数组
     */
    public static byte[] hexToBytes(String hex) {
        // Odd-length input silently drops the last character: "abc" yields one byte. A non-hex
        // pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
