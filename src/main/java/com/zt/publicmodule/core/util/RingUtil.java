/*
 * Reads ringtones from the system RingtoneManager: the default uri of a type as a string, and the
 * notification sounds as title and uri pairs. getRingPath and getRingList only pass through to
 * getRingtonePath and getRings.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import com.zt.publicmodule.core.model.RingEneity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ringtones of the system RingtoneManager, for choosing the arrival reminder sound.
 */
public class RingUtil {

    /** Default ringtone uri of the given RingtoneManager type (e.g. 4, TYPE_ALARM), or "". */
    public static String getRingtonePath(Context context, int type) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        // A type with no default set gives "" rather than null.
        return uri == null ? "" : uri.toString();
    }

    public static String getRingPath(Context context, int type) {
        return getRingtonePath(context, type);
    }

    /** Notification sounds, each with its title and uri. */
    public static List<RingEneity> getRings(Context context) {
        List<RingEneity> rings = new ArrayList<RingEneity>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = null;
        try {
            // Any failure while reading is logged, and the sounds gathered so far are returned;
            // the finally block closes the cursor in every case.
            cursor = manager.getCursor();
            while (cursor != null && cursor.moveToNext()) {
                String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                // The uri is looked up by the cursor's current row position.
                Uri uri = manager.getRingtoneUri(cursor.getPosition());
                rings.add(new RingEneity(title, uri == null ? null : uri.toString()));
            }
        } catch (Exception e) {
            LogUtil.debug("RingUtil", "no ringtones: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rings;
    }

    public static List<RingEneity> getRingList(Context context) {
        return getRings(context);
    }
}
