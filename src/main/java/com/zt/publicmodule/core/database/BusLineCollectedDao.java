package com.zt.publicmodule.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Collected stops of lines (favourites with their arrival reminder) in the buslinecollected table,
 * one row per city, line and stop. Sync state: upload 0 = not yet on the server, 1 = synced,
 * 2 = changed since it was synced; isDeleted 1 = removed here, to be removed on the server.
 */
public class BusLineCollectedDao {

    private static final String TABLE = "buslinecollected";

    /**
     * IF NOT EXISTS leaves an existing table unchanged, so a column added here never reaches
     * installed databases. Column names must match toValues and fromCursor exactly, earilierStop
     * included.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS buslinecollected (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "cityCode VARCHAR,lineId VARCHAR,lineName VARCHAR,isInnerRing VARCHAR,"
                + "stopId VARCHAR,currentStopName VARCHAR,endStopName VARCHAR,jingdu DOUBLE,weidu DOUBLE,"
                + "stopOrder INTEGER,direction INTEGER,lastQueryTime VARCHAR,queryTimes INTEGER,"
                + "openService INTEGER,earilierStop INTEGER,vibrationCounts INTEGER,soundName VARCHAR,"
                + "soundPath VARCHAR,ringId VARCHAR,phone VARCHAR,upload INTEGER,isDeleted INTEGER)");
    }

    /**
     * getOrder is stored as stopOrder, and openService as 1 or 0.
     */
    private static ContentValues toValues(BusLineCollected c) {
        ContentValues values = new ContentValues();
        values.put("cityCode", c.getCityCode());
        values.put("lineId", c.getLineId());
        values.put("lineName", c.getLineName());
        values.put("isInnerRing", c.getIsInnerRing());
        values.put("stopId", c.getStopId());
        values.put("currentStopName", c.getCurrentStopName());
        values.put("endStopName", c.getEndStopName());
        values.put("jingdu", c.getJingdu());
        values.put("weidu", c.getWeidu());
        values.put("stopOrder", c.getOrder());
        values.put("direction", c.getDirection());
        values.put("lastQueryTime", c.getLastQueryTime());
        values.put("queryTimes", c.getQueryTimes());
        values.put("openService", c.isOpenService() ? 1 : 0);
        values.put("earilierStop", c.getEarilierStop());
        values.put("vibrationCounts", c.getVibrationCounts());
        values.put("soundName", c.getSoundName());
        values.put("soundPath", c.getSoundPath());
        values.put("ringId", c.getRingId());
        values.put("phone", c.getPhone());
        values.put("upload", c.getUpload());
        values.put("isDeleted", c.getIsDeleted());
        return values;
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks.
     */
    private static BusLineCollected fromCursor(Cursor cursor) {
        BusLineCollected c = new BusLineCollected();
        c.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
        c.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
        c.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));
        c.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
        c.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));
        c.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
        c.setEndStopName(cursor.getString(cursor.getColumnIndex("endStopName")));
        c.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
        c.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
        c.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
        c.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
        c.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
        c.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
        c.setOpenService(cursor.getInt(cursor.getColumnIndex("openService")) == 1);
        c.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));
        c.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));
        c.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
        c.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
        c.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));
        c.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        c.setUpload(cursor.getInt(cursor.getColumnIndex("upload")));
        c.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));
        return c;
    }

    /**
     * Most queried rows come first, then later lastQueryTime. That column is VARCHAR, so ties are
     * ordered as text. The cursor is closed even if reading throws.
     */
    private static List<BusLineCollected> query(DatabaseHelper helper, String where, String[] args) {
        List<BusLineCollected> list = new ArrayList<BusLineCollected>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(TABLE, null, where, args, null, null,
                    "queryTimes desc, lastQueryTime desc");
            while (cursor != null && cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * When several rows match, this returns the most queried one.
     */
    private static BusLineCollected first(DatabaseHelper helper, String where, String[] args) {
        List<BusLineCollected> list = query(helper, where, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Adds a row without looking for one of the same city, line and stop; save does that check.
     */
    public static void insert(DatabaseHelper helper, BusLineCollected packet) {
        helper.getWritableDatabase().insert(TABLE, null, toValues(packet));
    }

    /**
     * Writes the packet over the row of its city, line and stop that is deleted or not as the
     * packet is, so a stop collected again leaves its deleted row as it was.
     */
    private static void write(DatabaseHelper helper, BusLineCollected packet) {
        // The order of the values must follow the placeholders below.
        String[] args = {String.valueOf(packet.getIsDeleted()), packet.getCityCode(), packet.getLineId(),
                packet.getStopId()};
        helper.getWritableDatabase().update(TABLE, toValues(packet),
                "isDeleted=? and cityCode=? and lineId=? and stopId=?", args);
    }

    /**
     * Removes the packet's collected stop (uncollected on the line detail, deleted on the
     * favourites page): the packet and its row are marked deleted, to be removed on the server by
     * the next sync.
     */
    public static void update(DatabaseHelper helper, BusLineCollected packet) {
        // Changes the caller's packet as well, so it reads as deleted afterwards.
        packet.setIsDeleted(1);
        delete(helper, packet.getLineId(), packet.getStopId(), packet.getCityCode());
    }

    /** Updates the row of the packet's city, line and stop, or inserts it when there is none. */
    public static boolean save(DatabaseHelper helper, BusLineCollected data) {
        // The lookup also matches deleted rows, so an insert happens only when the stop has no row
        // at all. insert returns -1 on failure.
        if (first(helper, "stopId=? and lineId=? and cityCode=?",
                new String[]{data.getStopId(), data.getLineId(), data.getCityCode()}) == null) {
            return helper.getWritableDatabase().insert(TABLE, null, toValues(data)) != -1;
        }
        write(helper, data);
        return true;
    }

    public static boolean saveCollected(DatabaseHelper helper, BusLineCollected data) {
        return save(helper, data);
    }

    public static BusLineCollected queryByStop(DatabaseHelper helper, String stopId, String lineId, String cityCode) {
        return first(helper, "isDeleted=0 and stopId=? and lineId=? and cityCode=?",
                new String[]{stopId, lineId, cityCode});
    }

    /**
     * Takes cityCode, lineId, stopId, in the reverse of queryByStop's order.
     */
    public static BusLineCollected queryCollected(DatabaseHelper helper, String cityCode, String lineId, String stopId) {
        return queryByStop(helper, stopId, lineId, cityCode);
    }

    /** The collected stop of a line found by the stop's name. */
    public static BusLineCollected findCollected(DatabaseHelper helper, String lineId, String stopName, String cityCode) {
        // Stop names can repeat on a line; the most queried match is returned.
        return first(helper, "isDeleted=0 and lineId=? and currentStopName=? and cityCode=?",
                new String[]{lineId, stopName, cityCode});
    }

    public static List<BusLineCollected> queryAll(DatabaseHelper helper) {
        return query(helper, "isDeleted=0", null);
    }

    public static List<BusLineCollected> queryByCity(DatabaseHelper helper, String cityCode) {
        return query(helper, "isDeleted=0 and cityCode=?", new String[]{cityCode});
    }

    public static List<BusLineCollected> getCollectedList(DatabaseHelper helper, String cityCode) {
        return queryByCity(helper, cityCode);
    }

    /** Stop ids collected on the line in the city. */
    public static Vector<String> queryStopIds(DatabaseHelper helper, String lineId, String cityCode) {
        // The ids come in query order, most queried first.
        Vector<String> ids = new Vector<String>();
        for (BusLineCollected c : query(helper, "isDeleted=0 and lineId=? and cityCode=?",
                new String[]{lineId, cityCode})) {
            ids.add(c.getStopId());
        }
        return ids;
    }

    /** Marks the line's stop deleted, to be removed on the server by the next sync. */
    public static boolean delete(DatabaseHelper helper, String lineId, String stopId, String cityCode) {
        // A soft delete that also switches the reminder off. upload is left as it was. Returns
        // false when no row matched.
        ContentValues values = new ContentValues();
        values.put("isDeleted", 1);
        values.put("openService", 0);
        return helper.getWritableDatabase().update(TABLE, values, "lineId=? and stopId=? and cityCode=?",
                new String[]{lineId, stopId, cityCode}) > 0;
    }

    /**
     * Drops the deleted rows of the line's stop (found by its name) and tells whether an open
     * reminder for that stop is still kept.
     */
    public static boolean deleteByLine(DatabaseHelper helper, String lineId, String stopName, String cityCode) {
        String[] args = {lineId, stopName, cityCode};
        // Only rows already marked deleted are dropped; the live row of the stop stays.
        helper.getWritableDatabase().delete(TABLE, "isDeleted=1 and lineId=? and currentStopName=? and cityCode=?", args);
        BusLineCollected c = findCollected(helper, lineId, stopName, cityCode);
        // False when the stop has no live row.
        return c != null && c.isOpenService();
    }

    /** One more query of the stop, now; a synced row becomes changed. */
    public static void increaseQueryTimes(DatabaseHelper helper, String lineId, String stopName, String cityCode) {
        BusLineCollected c = findCollected(helper, lineId, stopName, cityCode);
        if (c == null) {
            return;
        }
        c.setQueryTimes(c.getQueryTimes() + 1);
        c.setLastQueryTime(TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
        // A row with upload 0 stays 0, so it stays in the add list rather than the update list.
        if (c.getUpload() == 1) {
            c.setUpload(2);
        }
        // findCollected returns only live rows, so this rewrites the live row.
        write(helper, c);
    }

    public static List<BusLineCollected> getToAddList(DatabaseHelper helper, String cityCode) {
        return query(helper, "isDeleted=0 and upload=0 and cityCode=?", new String[]{cityCode});
    }

    public static List<BusLineCollected> getDeletedList(DatabaseHelper helper, String cityCode) {
        // Deleted rows come regardless of upload, including ones that never reached the server.
        return query(helper, "isDeleted=1 and cityCode=?", new String[]{cityCode});
    }

    public static List<BusLineCollected> getToUpdateList(DatabaseHelper helper, String cityCode) {
        return query(helper, "isDeleted=0 and upload=2 and cityCode=?", new String[]{cityCode});
    }

    /** Rows the server now holds: deleted ones go, the others count as synced. */
    public static void markSynced(DatabaseHelper helper, List<BusLineCollected> list) {
        // Each statement commits on its own. A failure part way leaves the earlier rows marked.
        SQLiteDatabase db = helper.getWritableDatabase();
        for (BusLineCollected c : list) {
            String[] args = {c.getCityCode(), c.getLineId(), c.getStopId()};
            if (c.getIsDeleted() == 1) {
                // Only a row still marked deleted is removed; a live row of the same stop stays.
                db.delete(TABLE, "isDeleted=1 and cityCode=? and lineId=? and stopId=?", args);
            } else {
                ContentValues values = new ContentValues();
                values.put("upload", 1);
                db.update(TABLE, values, "isDeleted=0 and cityCode=? and lineId=? and stopId=?", args);
            }
        }
    }

    /** Removes every collected stop of the city, as when the user signs out. */
    public static void clearCollected(Context context, String cityCode) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        try {
            // A hard delete of every row of the city, including deleted rows not yet sent to the
            // server.
            helper.getWritableDatabase().delete(TABLE, "cityCode=?", new String[]{cityCode});
        } finally {
            // Runs even when the delete throws.
            helper.close();
        }
    }
}
