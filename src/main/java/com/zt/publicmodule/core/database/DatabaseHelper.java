/*
 * Opens the app's SQLite database from a file copied out of a raw resource on first run, and
 * caches one open handle per helper instance. initDatabase must run before any helper is built,
 * because the constructor reads the static database name that it sets. When the target version is
 * 7, onUpgrade creates the ad, history, settings, collected-stop, transfer and saved-place tables.
 */
package com.zt.publicmodule.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zt.publicmodule.core.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static int DB_VERSION = 7;
	private static String databaseName;
	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		// If databaseName is still null, SQLiteOpenHelper opens an in-memory database instead of
		// the copied file.
		super(context, databaseName, null, DB_VERSION);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		// Each call returns a new helper, so cached handles are not shared between callers.
		return new DatabaseHelper(context);
	}

	/**
	 *  只能调用一次
	 * @param ctx
	 * @param dbName
	 * @param res
	 */
	public static void initDatabase(Context ctx, String dbName, int res) {
		// The name is set before the copy, so a copy that fails is not retried by a later call.
		if (databaseName != null) {
			return;
		}

		databaseName = dbName;

		try {
			// The folder the helper opens its database from.
			String databaseFilename = ctx.getDatabasePath(dbName).getParent();
			LogUtil.info("DatabaseHelper", databaseFilename);
			File dir = new File(databaseFilename);
			if (!dir.exists())
				dir.mkdir();

			if (!(new File(databaseFilename + "/" + databaseName).exists())) {
				String databasePath = databaseFilename + "/" + databaseName;

				InputStream is = ctx.getResources().openRawResource(res);

				// Writing to a .tmp file and renaming it afterwards keeps a half-written copy from
				// appearing under the real name.
				FileOutputStream fos = new FileOutputStream(databasePath + ".tmp");
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				new File(databasePath + ".tmp").renameTo(new File(databasePath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		// Closes and forgets only the cached handle, so the next get call opens a fresh one.
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		if (database == null) {
			database = super.getReadableDatabase();
		}
		return database;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (database != null) {
			if (database.isReadOnly()) {
				// A cached read-only handle is closed and replaced by a writable one.
				close();
				database = super.getWritableDatabase();
			}
		} else {
			database = super.getWritableDatabase();
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.debug("DatabaseHelper", "oldVersion = " + oldVersion
				+ "newVersion = " + newVersion);
		if (newVersion == 7) {
			LogUtil.info("DatabaseHelper", "Upgrade the  db");
			AdDao.createTables(db); // 创建广告相关表

			BusHistoryDao.createTable(db); // 公交查询历史

			PreferenceStore.createTable(db); // 个人设置相关表
			BusLineCollectedDao.createTable(db);
			TransferDao.createTable(db);
			SearchPoiDao.createTable(db);  // 我的常用地点 创建
		}
	}
}
