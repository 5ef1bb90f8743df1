// Stand-in for the channel reader (com.leon.channel, not served): reads the channel name that a
// packaging tool wrote as the comment of the installed APK; null when the APK carries none.
package com.leon.channel.helper;

import android.content.Context;

import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            String comment = apk.getComment();
            return comment == null || comment.trim().length() == 0 ? null : comment.trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
