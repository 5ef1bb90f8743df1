package com.zt.publicmodule.core.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time strings for history rows and requests, and a few small helpers beside them.
 */
public class TimeUtil {

    private static String format(String pattern) {
        // A new format is made per call because SimpleDateFormat cannot be shared across threads.
        // Locale.CHINA fixes the digits; the device time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** yyyy-MM-dd */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd");
    }

    /** HH:mm:ss */
    public static String getCurrentTime() {
        return format("HH:mm:ss");
    }

    /** Milliseconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getTimeStamp() {
        return getTimestamp();
    }

    public static float dpToPx(Context context, float dp) {
        // Unrounded, unlike DensityUtil.dp2px: 3dp at density 1.5 gives 4.5.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The rows of the first array followed by those of the second; a null array adds none. */
    public static String[][] mergeParams(String[][] first, String[][] second) {
        int firstLength = first == null ? 0 : first.length;
        int secondLength = second == null ? 0 : second.length;
        // Rows are shared, not copied, so changing a row of the result changes the input's row.
        // Null rows are carried over.
        String[][] merged = new String[firstLength + secondLength][];
        if (firstLength > 0) {
            System.arraycopy(first, 0, merged, 0, firstLength);
        }
        if (secondLength > 0) {
            System.arraycopy(second, 0, merged, firstLength, secondLength);
        }
        return merged;
    }
}
