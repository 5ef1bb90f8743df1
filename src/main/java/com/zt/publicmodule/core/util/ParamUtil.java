package com.zt.publicmodule.core.util;

/**
 * Request parameter values as the bus server takes ids: never null, without surrounding blanks.
 */
public class ParamUtil {

    public static String convert(String value) {
        // Null becomes "". Only the ends are trimmed; inner blanks are kept.
        return value == null ? "" : value.trim();
    }
}
