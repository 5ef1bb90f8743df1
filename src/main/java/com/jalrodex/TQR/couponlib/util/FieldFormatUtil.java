/*
 * Conversions between numbers, radix strings, byte arrays and date or time text, used to build
 * fixed-width fields. Most helpers stand alone. Str2MCMDate packs a time string into 4 bytes
 * through intToBytes, and toByte serves hexStringToByte.
 */
package com.jalrodex.TQR.couponlib.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 8583域打包需要的类型转换
 */
public class FieldFormatUtil {

    /**
     * @param src 指定进制的字符串，转为十进制后不足字长用“0”左补齐
     * @param len 转换后的十进制字符串的字长
     */
    public static String strXXXTostrDec(String src, int radix, int len) {
        if (src.isEmpty()) {
            return "";
        }
        // Parses as a signed long, so a value beyond Long's range throws NumberFormatException.
        // Example: "ff", radix 16, len 5 gives "00255". Results longer than len are kept whole.
        String result = String.valueOf(Long.parseLong(src, radix));
        while (result.length() < len) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * @param src 转为指定进制（2、8、16，其余按十进制）的数值，不足字长用“0”左补齐
     * @param len 转换后的字符串的字长
     */
    public static String longToString(long src, int radix, int len) {
        String str = "";
        switch (radix) {
            case 16:
                str = Long.toHexString(src);
                break;
            case 8:
                str = Long.toOctalString(src);
                break;
            case 2:
                str = Long.toBinaryString(src);
                break;
            default:
                // Any radix other than 16, 8 or 2 falls back to decimal; e.g. longToString(10, 2,
                // 8) gives "00001010". For negative values, the hex, octal and binary forms are
                // the unsigned two's-complement text.
                str = String.valueOf(src);
        }
        while (str.length() < len) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * @return MCM定义的时间格式DDHHMMSS（天时分秒）
     */
    public static String getTime() {
        Date date = new Date();
        // Day of month, then 24-hour time, as 8 digits in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("ddHHmmss");
        return format.format(date);
    }

    /**
     * @return 字符串转16进制
     */
    public static String stringToHexString(String strPart) {
        if (TextUtils.isEmpty(strPart)) {
            return "";
        }
        StringBuilder hexString = new StringBuilder();
        // Each char becomes its lower-case hex code with no padding, e.g. "A1" becomes "4131".
        for (int i = 0; i < strPart.length(); i++) {
            int ch = (int) strPart.charAt(i);
            String strHex = Integer.toHexString(ch);
            hexString.append(strHex);
        }

        return hexString.toString();
    }


    /**
     * 16进制字符转对应数值（仅大写）
     */
    private static byte toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToByte(String hex) {
        // A trailing odd character is ignored; e.g. "0AFF" gives {0x0A, (byte) 0xFF}.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }


    /**
     * 将yyyyMMddHHmmss时间字符串按位压缩为4字节（低字节在前）
     */
    public static byte[] Str2MCMDate(String src) {
        // Bit layout from high to low: two-digit year in bits 26-31, month 22-25, day 17-21, hour
        // 12-16, minute 6-11 and second 0-5. Each part except the year is masked to its width, and
        // the shift drops year bits above 6. The first two characters are skipped, and everything
        // from index 12 on is read as seconds.
        int value = (Integer.parseInt(src.substring(2, 4)) << 26)
                + ((Integer.parseInt(src.substring(4, 6)) & 0xf) << 22)
                + ((Integer.parseInt(src.substring(6, 8)) & 0x1f) << 17)
                + ((Integer.parseInt(src.substring(8, 10)) & 0x1f) << 12)
                + ((Integer.parseInt(src.substring(10, 12)) & 0x3f) << 6)
                + (Integer.parseInt(src.substring(12)) & 0x3f);
        return intToBytes(value);
    }

    private static byte[] intToBytes(int value) {
        byte[] result = new byte[4];
        // Little-endian: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. The top byte uses >>>, so no
        // sign bits are carried in.
        result[0] = (byte) (value & 0xFF);
        result[1] = (byte) (value >> 8 & 0xFF);
        result[2] = (byte) (value >> 16 & 0xFF);
        result[3] = (byte) (value >>> 24);
        return result;
    }


    /**
     * byte[]转换为16进制字符串
     */
    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, so -1 gives "ff". Single digits get a
            // leading 0, so {0x0A} gives "0A".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }


    /**
     * byte[]转换为指定进制字符串
     */
    public static String binary(byte[] bytes, int radix) {
        // Signum 1 reads the bytes as an unsigned magnitude, so leading zero bits vanish: {0x00,
        // 0x0F} in radix 2 gives "1111".
        return new BigInteger(1, bytes).toString(radix);

    }

    @SuppressLint("SimpleDateFormat")
    public static Date parse(String src, String pattern) {
        // A null pattern throws, while a null source yields null. A source that fails to parse
        // becomes an IllegalArgumentException carrying both strings.
        if (pattern == null) {
            throw new IllegalArgumentException("日期格式不能为空");
        }
        if (src == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.parse(src);
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式转换出错,src="
                    + src + ",pattern=" + pattern);
        }
    }

}
