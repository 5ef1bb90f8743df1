/*
 * Keeps bus stop records in the SQLite table "busstop" plus a suffix fixed at construction.
 * saveStops merges a batch in one transaction, asking queryStop whether each stop id is already
 * stored and then updating, deleting through deleteStop, or inserting. A stop name of "--" never
 * produces a new row.
 */
package com.zt.publicmodule.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.zt.publicmodule.core.model.BusStop;

import java.util.List;

public class BusStopDao {
	/**
	 * Static and shared by all instances, so the latest constructor call decides the table every
	 * instance uses.
	 */
	private static String tableSuffix;

	public BusStopDao(String tableSuffix) {
		BusStopDao.tableSuffix = tableSuffix;
	}

	/**
	 * The query runs before the try, so an exception from it reaches the caller. Exceptions while
	 * reading columns are swallowed, and the cursor is still closed. Returns the first matching
	 * row or null.
	 */
	public BusStop queryStop(DatabaseHelper database, String stopId) {
		Cursor cursor = database.getReadableDatabase().query("busstop" + tableSuffix, null, "stopId=?",
				new String[] { stopId }, null, null, null);
		BusStop stop = null;
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					stop = new BusStop();
					stop.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));
					stop.setStopName(cursor.getString(cursor.getColumnIndex("stopName")));
					stop.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
					stop.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return stop;

	}

	public void saveStops(DatabaseHelper database, List<BusStop> stops) {
		// One transaction covers the batch: a failure anywhere, including a null stop name in the
		// checks below, is printed, setTransactionSuccessful is skipped and endTransaction rolls
		// back all changes.
		database.getReadableDatabase().beginTransaction();
		try {
			for (int i = 0; i < stops.size(); i++) {
				BusStop busStop = stops.get(i);
				BusStop oldStop = queryStop(database, busStop.getStopId());
				ContentValues values = new ContentValues();
				values.put("stopId", busStop.getStopId());
				values.put("stopName", busStop.getStopName());
				values.put("jingdu", busStop.getJingdu());
				values.put("weidu", busStop.getWeidu());
				if (oldStop != null) {
					// a stop name of "--" marks a stored stop as removed
					if (busStop.getStopName().equals("--")) {
						deleteStop(database, busStop.getStopId());
					} else {
						database.getReadableDatabase().update("busstop" + tableSuffix, values, "stopId=?",
								new String[] { busStop.getStopId() });
					}
				} else {
					if (!busStop.getStopName().equals("--")) {
						database.getReadableDatabase().insertOrThrow("busstop" + tableSuffix, null, values);
					}
				}
			}
			database.getReadableDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.getReadableDatabase().endTransaction();
		}
	}

	public void deleteStop(DatabaseHelper database, String stopId) {
		database.getReadableDatabase().delete("busstop" + tableSuffix, "stopId=?", new String[] { stopId });
	}

}
