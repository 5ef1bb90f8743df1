/*
 * Keeps route planning history in the transhistory table, one row per start and end position pair,
 * with coordinates, a query count and a last query time. save calls exists, which scans queryAll,
 * and then either inserts or calls updateQueryCount. That method reads the stored row through
 * queryTransfer so it can raise the stored count. queryAll returns rows newest first, and clearAll
 * empties the table.
 */
package com.zt.publicmodule.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferDao {
	/**
	 * Returns an empty list when there are no rows. If reading a row throws, the error is printed
	 * and the rows read so far are returned. The raw query runs before the try, so its failures
	 * reach the caller.
	 */
	public static List<Transfer> queryAll(DatabaseHelper database) {
		List<Transfer> transfers = null;
		Cursor cursor = database.getReadableDatabase().rawQuery("select * from transhistory order by lastQueryTime desc", null);
		try {
			transfers = new ArrayList();
			while (cursor != null && cursor.moveToNext()) {
				Transfer transfer = new Transfer();
				transfer.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				transfer.setStartPosition(cursor.getString(cursor.getColumnIndex("startposition")));
				transfer.setStartLat(cursor.getDouble(cursor.getColumnIndex("startlat")));
				transfer.setStartLng(cursor.getDouble(cursor.getColumnIndex("startlng")));
				transfer.setEndPosition(cursor.getString(cursor.getColumnIndex("endposition")));
				transfer.setEndLat(cursor.getDouble(cursor.getColumnIndex("endlat")));
				transfer.setEndLng(cursor.getDouble(cursor.getColumnIndex("endlng")));
				transfer.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
				transfer.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
				transfers.add(transfer);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return transfers;
	}

	public static void createTable(SQLiteDatabase database) {
		// Dropping first discards all stored history whenever the table is created.
		database.execSQL("DROP TABLE IF EXISTS transhistory;");
		database.execSQL("CREATE TABLE IF NOT EXISTS transhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "startposition VARCHAR," + "startlat DOUBLE," + "startlng DOUBLE," + "endposition VARCHAR,"
				+ "endlat DOUBLE," + "endlng DOUBLE," + "queryTimes INTEGER,lastQueryTime VARCHAR);");
	}

	public static void save(DatabaseHelper database, Transfer transfer) {
		// Two transfers match on the start and end position text alone and coordinates are
		// ignored, so a repeated pair with new coordinates takes the update path.
		if (!exists(database, transfer)) {
			ContentValues values = new ContentValues();
			values.put("startposition", transfer.getStartPosition());
			values.put("startlat", transfer.getStartLat());
			values.put("startlng", transfer.getStartLng());
			values.put("endposition", transfer.getEndPosition());
			values.put("endlat", transfer.getEndLat());
			values.put("endlng", transfer.getEndLng());
			// Unlike the update path, the insert stores the count and time exactly as carried by
			// transfer, without incrementing or stamping the current time.
			values.put("queryTimes", transfer.getQueryTimes());
			values.put("lastQueryTime", transfer.getLastQueryTime());
			database.getReadableDatabase().insert("transhistory", null, values);
		} else {
			updateQueryCount(database, transfer);
		}
	}

	public static Transfer queryTransfer(DatabaseHelper database, Transfer transfer) {
		// Returns only the first row for the pair, or null when there is none.
		Cursor cursor = database.getReadableDatabase().rawQuery("select * from transhistory where startposition=? and endposition=?", new String[] { transfer.getStartPosition(), transfer.getEndPosition() });
		Transfer resultTransfer = null;
		
		try {
			if(cursor!=null) {
				if(cursor.moveToFirst()){
					resultTransfer = new Transfer();
					resultTransfer.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					resultTransfer.setStartPosition(cursor.getString(cursor.getColumnIndex("startposition")));
					resultTransfer.setStartLat(cursor.getDouble(cursor.getColumnIndex("startlat")));
					resultTransfer.setStartLng(cursor.getDouble(cursor.getColumnIndex("startlng")));
					resultTransfer.setEndPosition(cursor.getString(cursor.getColumnIndex("endposition")));
					resultTransfer.setEndLat(cursor.getDouble(cursor.getColumnIndex("endlat")));
					resultTransfer.setEndLng(cursor.getDouble(cursor.getColumnIndex("endlng")));
					resultTransfer.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
					resultTransfer.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor!=null) {
				cursor.close();
			}
		}
		
		return resultTransfer;
	}

	public static boolean clearAll(DatabaseHelper database) {
		// True only when at least one row was deleted; an empty table gives false.
		int effectLines = database.getReadableDatabase().delete("transhistory", null, null);
		return effectLines > 0;
	}

	public static boolean exists(DatabaseHelper database, Transfer transfer) {
		// Loads the full history and compares in Java. A stored row with a null start position
		// throws NullPointerException here.
		List<Transfer> transfers = queryAll(database);
		if (transfers != null) {
			if (transfers.size() == 0) {
				return false;
			} else {
				boolean result = false;
				for (int i = 0; i < transfers.size(); i++) {
					Transfer trans = transfers.get(i);
					if (trans.getStartPosition().equals(transfer.getStartPosition()) && trans.getEndPosition().equals(transfer.getEndPosition())) {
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

	public static void updateQueryCount(DatabaseHelper database, Transfer transfer) {
		try {
			// The count is taken from the stored row, so a row with 4 queries becomes 5. If no row
			// is found, trans is null, the increment throws, the catch prints the error and
			// nothing is updated.
			Transfer trans = queryTransfer(database, transfer);
			ContentValues values = new ContentValues();
			// The coordinates are overwritten with the ones just searched. The two positions stay
			// unchanged because they are the match key.
			values.put("startlat", transfer.getStartLat());
			values.put("startlng", transfer.getStartLng());
			values.put("endlat", transfer.getEndLat());
			values.put("endlng", transfer.getEndLng());
			values.put("queryTimes", trans.getQueryTimes() + 1);
			values.put("lastQueryTime", TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
			database.getReadableDatabase().update("transhistory", values, "startposition=? and endposition=?", new String[] { transfer.getStartPosition(), transfer.getEndPosition() });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
