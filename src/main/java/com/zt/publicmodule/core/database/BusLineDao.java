/*
 * Caches bus line records in a SQLite table whose name is "busLine" plus a suffix fixed at
 * construction. saveLines merges a batch into that table inside one transaction, using queryLine
 * to decide for each line whether to update, delete or insert, and deleteLine for removals. Every
 * method reaches the database through the DatabaseHelper passed in.
 */
package com.zt.publicmodule.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.zt.publicmodule.core.model.BusLine;

import java.util.List;

public class BusLineDao {
	/**
	 * Static, so it is shared by all instances: each constructor call replaces it, and every
	 * instance then reads and writes the table named by the most recent suffix.
	 */
	private static String tableSuffix;

	public BusLineDao(String tableSuffix) {
		BusLineDao.tableSuffix = tableSuffix;
	}

	/**
	 * Returns the first row whose lineId matches, or null when none does. The query itself is
	 * inside the try, so any exception is printed and the method returns null or a partly filled
	 * line; the cursor is closed in every case.
	 */
	public BusLine queryLine(DatabaseHelper database, String lineId) {
		Cursor cursor = null;
		BusLine line = null;
		try {
			cursor = database.getReadableDatabase().query("busLine" + tableSuffix, null, "lineId=?",
					new String[] { lineId }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				line = new BusLine();
				line.setEndStopName(cursor.getString(cursor.getColumnIndex("endStopName")));
				line.setFirstTime(cursor.getString(cursor.getColumnIndex("firstTime")));
				line.setIntervalTime(cursor.getString(cursor.getColumnIndex("intervalTime")));
				line.setLastTime(cursor.getString(cursor.getColumnIndex("lastTime")));
				line.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
				line.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));
				line.setLineNo(cursor.getString(cursor.getColumnIndex("lineNo")));
				line.setStartStopName(cursor.getString(cursor.getColumnIndex("startStopName")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return line;
	}

	public void saveLines(DatabaseHelper database, List<BusLine> lines) {
		// Every insert, update and delete below joins this transaction, so the batch is applied
		// all or nothing: if any step throws, the catch skips setTransactionSuccessful and
		// endTransaction rolls everything back.
		database.getReadableDatabase().beginTransaction();
		try {
			for (int i = 0; i < lines.size(); i++) {
				BusLine busLine = lines.get(i);
				// The lookup runs inside the open transaction, so rows written earlier in this
				// batch are visible: a line id repeated in the list is inserted once, and later
				// entries with that id update or delete it.
				BusLine oldLine = queryLine(database, busLine.getLineId());
				ContentValues values = new ContentValues();
				values.put("direction", busLine.getDirection());
				values.put("endStopName", busLine.getEndStopName());
				values.put("firstTime", busLine.getFirstTime());
				values.put("intervalTime", busLine.getIntervalTime());
				values.put("lastTime", busLine.getLastTime());
				values.put("lineId", busLine.getLineId());
				values.put("lineName", busLine.getLineName());
				values.put("lineNo", busLine.getLineNo());
				values.put("startStopName", busLine.getStartStopName());
				// A null line number throws in the check below and rolls back the whole batch.
				if (oldLine != null) {
					// a line number of "--" marks a stored line as removed
					if (busLine.getLineNo().equals("--")) {
						deleteLine(database, busLine.getLineId());
					} else {
						database.getReadableDatabase().update("busLine" + tableSuffix, values, "lineId=?",
								new String[] { busLine.getLineId() });
					}
				} else {
					database.getReadableDatabase().insertOrThrow("busLine" + tableSuffix, null, values);
				}
			}
			database.getReadableDatabase().setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			database.getReadableDatabase().endTransaction();
		}
	}

	public void deleteLine(DatabaseHelper database, String lineId) {
		database.getReadableDatabase().delete("busLine" + tableSuffix, "lineId=?", new String[] { lineId });
	}

}
