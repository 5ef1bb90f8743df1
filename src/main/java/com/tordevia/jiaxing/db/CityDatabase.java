/*
 * Reads the cities table built by DbHelper and returns rows as RecordInfo objects. It can list
 * every city, do a substring search on name or pinyin, or match one name exactly. Each query opens
 * the database, fills a list from the cursor and closes both in finally. An SQLException is
 * printed only in debug mode, and the rows gathered before it are returned.
 */
package com.tordevia.jiaxing.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tordevia.jiaxing.model.RecordInfo;
import com.tordevia.jiaxing.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class CityDatabase {

    private DbHelper dbHelper;
    /**
     * Shared instance created by getInstance. It keeps the helper built from the first context
     * passed in.
     */
    private static CityDatabase db;

    public CityDatabase(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * 获取单例
     */
    public static CityDatabase getInstance(Context context) {
        if (db == null) {
            db = new CityDatabase(context);
        }
        return db;
    }

    /**
     * Returns every row of cities, with a new list on each call. Columns go into RecordInfo
     * setters under fixed pairings: cityno into name, scitycode into birthday, cityname into
     * idNumber, pinyin into address, capital into issueOffice, rechargetype into validity, payment
     * into photo and iscitys into gender. Callers read them back through those same getters.
     */
    public List<RecordInfo> getAllCities() {
        List<RecordInfo> result;
        SQLiteDatabase sqlLiteDatabase = null;
        Cursor cursor = null;
        String sql;
        result = new ArrayList<>();
        try {
            sqlLiteDatabase = dbHelper.getWritableDatabase();
            sql = "select * from cities";
            cursor = sqlLiteDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                RecordInfo recordInfo = new RecordInfo();
                recordInfo.setName(cursor.getString(cursor.getColumnIndex("cityno")));
                recordInfo.setBirthday(cursor.getString(cursor.getColumnIndex("scitycode")));
                recordInfo.setIdNumber(cursor.getString(cursor.getColumnIndex("cityname")));
                recordInfo.setAddress(cursor.getString(cursor.getColumnIndex("pinyin")));
                recordInfo.setIssueOffice(cursor.getString(cursor.getColumnIndex("capital")));
                recordInfo.setValidity(cursor.getString(cursor.getColumnIndex("rechargetype")));
                recordInfo.setPhoto(cursor.getString(cursor.getColumnIndex("payment")));
                recordInfo.setGender(cursor.getString(cursor.getColumnIndex("iscitys")));
                result.add(recordInfo);
            }
        } catch (SQLException e) {
            if (AppConfig.debug) {
                System.out.println(e.getMessage());
            }
        } finally {
            // Runs even after an exception. Because it closes the database too, the next query
            // opens it again.
            dbHelper.closeResources(cursor, sqlLiteDatabase);
        }
        return result;
    }

    /**
     * 搜索所有城市
     */
    public List<RecordInfo> searchCities(String sections) {
        List<RecordInfo> result;
        SQLiteDatabase sqlLiteDatabase = null;
        Cursor cursor = null;
        String sql;
        result = new ArrayList<>();
        sql = "select * from cities where cityname LIKE ? or pinyin LIKE ?";
        // For input "hang" the pattern is "%hang%", which matches that text anywhere in cityname
        // or pinyin. Any % or _ typed by the user also acts as a wildcard. The same pattern is
        // bound to both placeholders.
        String pattern = "%" + sections + "%";
        try {
            sqlLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqlLiteDatabase.rawQuery(sql, new String[]{pattern, pattern});
            while (cursor.moveToNext()) {
                RecordInfo recordInfo = new RecordInfo();
                recordInfo.setName(cursor.getString(cursor.getColumnIndex("cityno")));
                recordInfo.setBirthday(cursor.getString(cursor.getColumnIndex("scitycode")));
                recordInfo.setIdNumber(cursor.getString(cursor.getColumnIndex("cityname")));
                recordInfo.setAddress(cursor.getString(cursor.getColumnIndex("pinyin")));
                recordInfo.setIssueOffice(cursor.getString(cursor.getColumnIndex("capital")));
                recordInfo.setValidity(cursor.getString(cursor.getColumnIndex("rechargetype")));
                // Unlike getAllCities, iscitys is not read here, so gender stays unset.
                recordInfo.setPhoto(cursor.getString(cursor.getColumnIndex("payment")));
                result.add(recordInfo);
            }
        } catch (SQLException e) {
            if (AppConfig.debug) {
                System.out.println(e.getMessage());
            }
        } finally {
            dbHelper.closeResources(cursor, sqlLiteDatabase);
        }
        return result;
    }

    /**
     * 查找城市列表
     */
    public List<RecordInfo> findCityByName(String sections) {
        List<RecordInfo> result;
        SQLiteDatabase sqlLiteDatabase = null;
        Cursor cursor = null;
        String sql;
        result = new ArrayList<>();
        sql = "select * from cities where cityName = ?";
        try {
            sqlLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqlLiteDatabase.rawQuery(sql, new String[]{sections});
            while (cursor.moveToNext()) {
                RecordInfo recordInfo = new RecordInfo();
                recordInfo.setName(cursor.getString(cursor.getColumnIndex("cityno")));
                recordInfo.setBirthday(cursor.getString(cursor.getColumnIndex("scitycode")));
                recordInfo.setIdNumber(cursor.getString(cursor.getColumnIndex("cityname")));
                result.add(recordInfo);
            }
        } catch (SQLException e) {
            if (AppConfig.debug) {
                System.out.println(e.getMessage());
            }
        } finally {
            dbHelper.closeResources(cursor, sqlLiteDatabase);
        }
        return result;
    }
}
