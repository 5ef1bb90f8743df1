/*
 * Converts hex text to raw bytes and turns bytes into a string with one char per byte through
 * ISO-8859-1.
 */
package com.zt.paymodule.ridecode;

import java.io.UnsupportedEncodingException;

public class HexUtils {
    private static byte hexValue(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String toLatin1String(byte[] data) throws UnsupportedEncodingException {
        return new String(data, "ISO-8859-1");
    }

    public static byte[] hexToBytes(String hexString) {
        // Odd-length input drops its last character: "0aF" gives len 1, uppercased to "0AF",
        // producing the single byte 0x0A.
        int len = hexString.length() / 2;
        char[] hex = hexString.toUpperCase().toCharArray();
        byte[] result = new byte[len];

        for (int i = 0; i < len; i++) {
            int pos = 2 * i;
            result[i] = (byte) (hexValue(hex[pos]) << 4 | hexValue(hex[pos + 1]));
        }
        return result;
    }
}
