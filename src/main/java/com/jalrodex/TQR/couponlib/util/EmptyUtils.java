/*
 * Only null or zero-length counts as empty. A string of spaces such as "  " is not empty.
 */
package com.jalrodex.TQR.couponlib.util;

/**
 * 判空工具
 */
public class EmptyUtils {

    /**
     * null 和空串都算空
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
