package com.zt.publicmodule.core.util;

import android.text.TextUtils;

/**
 * Checks on ids and phone numbers from the servers and the forms; a line id of "null" counts as
 * empty.
 */
public class LineIdUtils {

    public static boolean isEmpty(String value) {
        // Blank text and "null" with blanks around it both count as empty. Case matters, so "NULL"
        // does not count.
        return TextUtils.isEmpty(value) || "null".equals(value.trim()) || value.trim().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNumber(String value) {
        // The whole string must match, so spaces, dashes or a +86 prefix fail.
        return value != null && value.matches("1[3-9]\\d{9}");
    }

    /** A mobile number or a fixed line such as 0573-88881234. */
    public static boolean isPhoneNumber(String value) {
        // A 3 or 4 digit area code starting with 0, an optional dash, then 7 or 8 digits.
        // Extensions are not accepted.
        return isMobileNumber(value) || (value != null && value.matches("0\\d{2,3}-?\\d{7,8}"));
    }
}
