/*
 * Stores string settings as key/value rows in the shared pref_setting table, with each key
 * namespaced by a per-instance prefix so several stores can share one table. Writes go through
 * putString, which deletes and then inserts, and reads go through getString. Integers are kept as
 * their decimal text.
 */
package com.zt.publicmodule.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PreferenceStore {

	/**
	 * The constructor always replaces this value. Keys become the prefix, a dot and the name, for
	 * example "setting_preferencesdata.user".
	 */
	private String prefix = "preferencesdata";
	private DatabaseHelper database;

	public PreferenceStore(DatabaseHelper database, String prefix) {
		this.prefix = prefix;
		this.database = database;
	}

	public static void createTable(SQLiteDatabase database) {
		// Drops the table first, so calling this erases every stored setting of every prefix.
		database.execSQL("DROP TABLE IF EXISTS pref_setting;");
		database.execSQL("CREATE TABLE IF NOT EXISTS pref_setting ( key VARCHAR,"
				+ "value VARCHAR)");
	}

	public void remove(String key) {
		key = prefix + "." + key;
		if (database != null)
			this.database.getWritableDatabase().delete("pref_setting", "key=?",
					new String[] { key });
	}

	public void putInt(String key, int value) {
		putString(key, String.valueOf(value));
	}

	public void putString(String key, String value) {
		// Deleting first keeps at most one row per key, because the table has no unique
		// constraint.
		remove(key);
		key = prefix + "." + key;
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		this.database.getWritableDatabase().insert("pref_setting", null, values);
	}

	public int getInt(String key, int defaultValue) {
		// Throws NumberFormatException when the stored text is not an integer.
		return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
	}

	public String getString(String key, String defaultValue) {
		String userKey = prefix + "." + key;
		String value = defaultValue;
		Cursor cursor = this.database.getReadableDatabase().rawQuery(
				"select value from pref_setting where key = ?",
				new String[] { userKey });
		if (cursor != null) {

			try {
				if (cursor.moveToNext()) {
					value = cursor.getString(0);
				}
			} catch (Exception e) {

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return value;

	}

}
