/*
 * Static helpers for the card parsers: big-endian integers from byte runs, uppercase hex text of
 * byte ranges, two-decimal amounts, and shared date patterns whose digit-only layouts let the hex
 * text of date bytes parse straight into dates.
 */
package com.zt.publicmodule.core.nfc;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 卡数据编解码工具类
 */
@SuppressLint("SimpleDateFormat")
public class CardCodec {
    
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static SimpleDateFormat dateTimeMsFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    
    /**
     * Folds len bytes from offset i into an int, most significant first: {0x01, 0x02} gives 258,
     * and a 4-byte run with its top bit set comes out negative.
     */
    public static int bytesToInt(byte[] bytes, int i, int len) {
        int sum = 0;
        for(int k = i; k < i + len; k++) 
            sum = (sum << 8) | (bytes[k] & 0xFF);
        return sum;
    }
    
    public static String formatAmount(float amount) {
        return String.format("%.2f", amount);
    }
    
    public static String bytesToHex(byte[] bytes) {
        return bytesRangeToHex(bytes, 0, bytes.length);
    }
    
    /**
     * Writes two uppercase digits per byte, high nibble first, so 0x5A gives "5A"; a range past
     * the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String bytesRangeToHex(byte[] bytes, int i, int len) {
        int j = 0;
        char[] hexChars = new char[len * 2];
        for(int k = i; k < i + len; k++) {
            int v = bytes[k] & 0xFF;
            hexChars[j++] = HEX_DIGITS[v >> 4 & 0x0F];
            hexChars[j++] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }
}
