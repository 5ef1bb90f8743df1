package com.tordevia.jiaxing.util;

/**
 * 本类提供用于解析字符串为数字的方法
 * 例如需要解析16进制字符串为10进制数字，可对字符串调用parseHex()
 */
public class HexNumberParser {
    /**
     * 解析16进制的字符串为double类型数字
     * @param hexStr 需要解析的16进制字符串
     * @return 返回该对象解析的10进制数
     */
    public double parseHex(String hexStr) {
        // The value is parsed as a long and widened to double, e.g. "1F" gives 31.0. Text outside
        // the long range throws NumberFormatException.
        return Long.parseLong(hexStr, 16);
    }
}
