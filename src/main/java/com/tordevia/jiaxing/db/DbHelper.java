/*
 * Opens jiaxing.db at schema version 1. On first open it creates the cities and fills tables. It
 * also closes the cursor and database that CityDatabase uses for each query.
 */
package com.tordevia.jiaxing.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	
	private static final int SCHEME_VERSION = 1;

	private static final String DATABASE_NAME = "jiaxing.db";
	
	public DbHelper(Context context) {
		super(context, DATABASE_NAME , null, SCHEME_VERSION);
	}
	
	/**
	 * Closes the cursor before the database and skips whichever is null, so it can run in a
	 * finally block after a failed open.
	 */
	public void closeResources(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        // close cursor
        if (cursor != null)
            cursor.close();

        // close database
        closeDatabase(sqLiteDatabase);
    }

    public void closeDatabase(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase != null)
            sqLiteDatabase.close();
    }
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Column names here must match the names CityDatabase reads with getColumnIndex.
		sqLiteDatabase.execSQL("create table cities(id integer primary key autoincrement, cityno text(20), scitycode text(20), cityname text(20), pinyin text(40), capital text(10), rechargetype text(10), payment text(10), iscitys text(2) )");
		sqLiteDatabase.execSQL("create table fills(id integer primary key autoincrement, cardno text(40) )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		
	}
}
