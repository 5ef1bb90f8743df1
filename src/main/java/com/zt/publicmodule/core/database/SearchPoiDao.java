/*
 * Records place search history in the searchpoi table, one row per name and address pair, with a
 * count and a last query time. save calls exists, which scans the whole list from queryAll, and
 * then either inserts a new row or calls updateQueryCount to raise the count and refresh the
 * timestamp. clearAll empties the table.
 */
package com.zt.publicmodule.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zt.publicmodule.core.model.PoiInfo;
import com.zt.publicmodule.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiDao {
	/**
	 * Lists search history newest first by lastQueryTime, a text column, so ordering follows
	 * string comparison of the date and time format. The cursor is closed before returning.
	 */
	public static List<PoiInfo> queryAll(DatabaseHelper database) {
		List<PoiInfo> infos = new ArrayList();
		Cursor cursor = database.getReadableDatabase().rawQuery("select * from searchpoi order by lastQueryTime desc",
				null);
		while (cursor != null && cursor.moveToNext()) {
			PoiInfo info = new PoiInfo();
			info.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
			info.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
			info.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			info.setName(cursor.getString(cursor.getColumnIndex("position")));
			info.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
			info.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
			infos.add(info);
		}
		if (cursor != null) {
			cursor.close();
		}

		return infos;
	}

	public static void createTable(SQLiteDatabase database) {
		// Dropping first means recreating the table discards all history.
		database.execSQL("DROP TABLE IF EXISTS searchpoi;");
		database.execSQL("CREATE TABLE IF NOT EXISTS searchpoi (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "position VARCHAR," + "address VARCHAR," + "lat DOUBLE," + "lng DOUBLE," + "queryTimes INTEGER,"
				+ "lastQueryTime VARCHAR" + ")");
	}

	public static void save(DatabaseHelper database, PoiInfo info) {
		// Matching uses exact address and name; the stored coordinates are not compared.
		if (!exists(database, info)) {
			ContentValues values = new ContentValues();
			values.put("position", info.getName());
			values.put("address", info.getAddress());
			values.put("lat", info.getLat());
			values.put("lng", info.getLng());
			// The stored count is one more than the count carried by info, so an info with 0
			// queries is stored as 1.
			values.put("queryTimes", info.getQueryTimes() + 1);
			values.put("lastQueryTime", TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
			database.getReadableDatabase().insert("searchpoi", null, values);
		} else {
			updateQueryCount(database, info);
		}
	}

	public static boolean clearAll(DatabaseHelper database) {
		int effectLines = database.getReadableDatabase().delete("searchpoi", null, null);
		// True only when at least one row was removed, so clearing an empty table returns false.
		return effectLines > 0;
	}

	public static boolean exists(DatabaseHelper database, PoiInfo info) {
		// Loads every row and compares in Java, so the cost grows with the size of the history. A
		// null address or name on info throws NullPointerException.
		List<PoiInfo> poiInfos = queryAll(database);
		if (poiInfos != null) {
			if (poiInfos.size() == 0) {
				return false;
			} else {
				boolean result = false;
				for (int i = 0; i < poiInfos.size(); i++) {
					PoiInfo poiInfo = poiInfos.get(i);
					if (info.getAddress().equals(poiInfo.getAddress()) && info.getName().equals(poiInfo.getName())) {
						result = true;
						break;
					} else {
						result = false;
					}
				}
				return result;
			}
		} else {
			return false;
		}
	}

	public static void updateQueryCount(DatabaseHelper database, PoiInfo info) {
		try {
			ContentValues values = new ContentValues();
			// The new count comes from info, not from the stored row: an info carrying 2 sets
			// queryTimes to 3 whatever was stored. Exceptions are printed and the row is left
			// unchanged.
			values.put("queryTimes", info.getQueryTimes() + 1);
			values.put("lastQueryTime", TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
			database.getReadableDatabase().update("searchpoi", values, "address=? and position=?",
					new String[] { info.getAddress(), info.getName() });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
