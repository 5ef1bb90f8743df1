/*
 * Keeps a per-city history of looked-up bus entries in the bushistory table. createTable recreates
 * the table and queryHistory reads one city's rows, newest first. saveHistory either bumps the
 * count and timestamp of a matching row or inserts a new one. clearHistory empties the table for
 * every city. saveHistory relies on queryHistory to find existing rows, and rows are matched on id
 * together with cityCode.
 */
package com.zt.publicmodule.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BusHistoryDao {

    public static List<BusEntity> queryHistory(DatabaseHelper helper, String cityCode) {

        String query = "select * from bushistory where cityCode=? order by lastQueryTime desc";
        // The query runs before the try, so a failure here reaches the caller. Errors while
        // reading rows are swallowed, and the rows read so far are returned.
        Cursor cursor = helper.getReadableDatabase().rawQuery(query, new String[]{cityCode});

        List<BusEntity> sbuendh = new ArrayList<BusEntity>();
        try {
            while (cursor != null && cursor.moveToNext()) {

                BusEntity bus = new BusEntity();
                bus.setId(cursor.getString(cursor.getColumnIndex("id")));
                bus.setName(cursor.getString(cursor.getColumnIndex("name")));
                bus.setStartName(cursor.getString(cursor.getColumnIndex("startName")));
                bus.setEndName(cursor.getString(cursor.getColumnIndex("endName")));
                bus.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                bus.setLastQueryTime(cursor.getString(cursor
                        .getColumnIndex("lastQueryTime")));
                bus.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                // type is stored as 1 or 0. Any other value, including a NULL column read as 0,
                // becomes false.
                bus.setType(cursor.getInt(cursor.getColumnIndex("type")) == 1 ? true : false);

                sbuendh.add(bus);
            }

        } catch (Exception e) {

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return sbuendh;
    }

    public static void createTable(SQLiteDatabase database) {
        // Dropping the table first means every call discards all saved history, not only an older
        // table layout.
        String DROP_TABLE_BUS = "DROP TABLE IF EXISTS bushistory;";
        database.execSQL(DROP_TABLE_BUS);
        String BUS_HISTORY_TABLE_FORMAT = "CREATE TABLE IF NOT EXISTS bushistory ("
                + "id"
                + " VARCHAR,"
                + "name"
                + " VARCHAR,"
                + "startName"
                + " VARCHAR,"
                + "endName"
                + " VARCHAR,"
                + "type"
                + " INTEGER,"
                + "queryTimes"
                + " INTEGER,"
                + "lastQueryTime"
                + " VARCHAR,"
                + "cityCode" + " VARCHAR);";
        database.execSQL(BUS_HISTORY_TABLE_FORMAT);

    }

    public static void saveHistory(DatabaseHelper helper, BusEntity bus) {

        boolean needInsert = false;
        // Only rows of the same city are fetched, so the cityCode check below holds for them and
        // the id comparison decides the match.
        List<BusEntity> history = BusHistoryDao.queryHistory(helper, bus.getCityCode());
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); ++i) {
                BusEntity memCopy = history.get(i);
                if (memCopy.getId().equals(bus.getId())
                        && memCopy.getCityCode().equals(bus.getCityCode())) {
                    ContentValues values = new ContentValues();
                    values.put("id", memCopy.getId());
                    values.put("cityCode", memCopy.getCityCode());
                    // The timestamp is the date and the time joined by a space, and queryHistory
                    // sorts on this text column.
                    values.put("lastQueryTime", TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
                    // The stored count is used, not the one on bus, so a row at 3 becomes 4. The
                    // row's own name, start name and end name are written back unchanged.
                    values.put("queryTimes", memCopy.getQueryTimes() + 1);
                    values.put("name", memCopy.getName());
                    values.put("startName", memCopy.getStartName());
                    values.put("endName", memCopy.getEndName());
                    values.put("type", memCopy.type() ? 1 : 0);

                    helper.getReadableDatabase().update(
                            "bushistory",
                            values,
                            "id" + "=? and "
                                    + "cityCode" + "=?",
                            new String[]{memCopy.getId(), bus.getCityCode()});
                    // Once set, this flag marks that an existing row was updated, and it skips the
                    // insert below.
                    needInsert = true;
                }
            }
        }

        if (!needInsert) {

            ContentValues values = new ContentValues();
            values.put("id", bus.getId());
            values.put("cityCode", bus.getCityCode());
            values.put("lastQueryTime", TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
            // A new entry starts from bus's own count plus one, for example 1 when that count is
            // 0.
            values.put("queryTimes", bus.getQueryTimes() + 1);
            values.put("name", bus.getName());
            values.put("startName", bus.getStartName());
            values.put("endName", bus.getEndName());
            values.put("type", bus.type() ? 1 : 0);

            helper.getReadableDatabase().insert("bushistory", null, values);
        }
    }

    public static boolean clearHistory(DatabaseHelper helper) {

        // There is no where clause, so the rows of every city are deleted. The result is true only
        // when at least one row was deleted.
        return helper.getReadableDatabase().delete("bushistory", null, null) > 0;
    }

}
