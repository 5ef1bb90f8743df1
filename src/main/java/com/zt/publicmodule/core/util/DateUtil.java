package com.zt.publicmodule.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of orders, coupons and news for display. Server times come as milliseconds, as
 * yyyyMMddHHmmss or as yyyy-MM-dd HH:mm:ss text.
 */
public class DateUtil {

    private static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. It uses
        // the device's default time zone, and Locale.CHINA keeps the output fixed.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The time a server string stands for, or null when it is none of the known forms. */
    private static Date parse(String time) {
        // Blank text counts as no time.
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        String t = time.trim();
        try {
            // The 14- and 8-digit forms must be tried before plain digits. Otherwise "20240506"
            // would be read as 20,240,506 ms, about 5.6 hours after the 1970 epoch.
            if (t.matches("\\d{14}")) {
                return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(t);
            }
            if (t.matches("\\d{8}")) {
                return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(t);
            }
            if (t.matches("\\d+")) {
                return new Date(Long.parseLong(t));
            }
            // Text longer than 10 characters is taken as date and time; "2024-05-06" is exactly
            // 10.
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(t);
        } catch (Exception e) {
            return null;
        }
    }

    /** yyyy-MM-dd */
    public static String formatDate(Long millis) {
        return millis == null ? "" : format(new Date(millis), "yyyy-MM-dd");
    }

    /** yyyy-MM-dd, or the text itself when it can't be read. */
    public static String formatDate(String time) {
        Date date = parse(time);
        // Unreadable text is shown as is; null becomes "".
        return date == null ? (time == null ? "" : time) : format(date, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDateTime(Long millis) {
        return millis == null ? "" : format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTime(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy.MM.dd */
    public static String formatTimestamp(Long millis) {
        return millis == null ? "" : format(new Date(millis), "yyyy.MM.dd");
    }

    /** The day as a list heading, yyyy年MM月dd日. */
    public static String formatDay(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : format(date, "yyyy年MM月dd日");
    }

    /** yyyy-MM-dd */
    public static String getToday() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /** A picked date (its digits, year month day, as in 2024年05月06日) as yyyyMMdd. */
    public static String toFilterDate(String picked) {
        // Example: "2024年5月6日" splits into 2024, 5 and 6, giving "20240506". Leading non-digits
        // give an empty first part, which the length check skips. A null input throws.
        String[] parts = picked.split("\\D+");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.length() > 0) {
                // A one-digit month or day gets a leading 0, so 5 becomes 05.
                sb.append(part.length() == 1 ? "0" + part : part);
            }
        }
        return sb.toString();
    }

    /** The time text in another pattern, or the text itself when it doesn't fit the first. */
    public static String convertFormat(String time, String fromPattern, String toPattern) {
        if (time == null) {
            return "";
        }
        try {
            // SimpleDateFormat is lenient by default: "2024-13-01" with yyyy-MM-dd parses as
            // 2025-01-01 instead of failing.
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return format(date, toPattern);
        } catch (ParseException e) {
            return time;
        }
    }
}
