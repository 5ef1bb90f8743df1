/*
 * Stores ads in two local SQLite tables and looks them up by a code, a line or a stop name.
 * createTables builds ad_type, whose rows map a lookup key to a catalog id (cid) and a close flag,
 * and ad, whose rows hold the ads of each cid. queryAdCatelog first calls queryAdTypeInfo to turn
 * the lookup into a "cid,isClose" string, then loads every ad row with that cid into an AdCatelog.
 * Both queries run on the helper's readable database and close their cursor in finally.
 */
package com.zt.publicmodule.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zt.publicmodule.core.model.Ad;
import com.zt.publicmodule.core.model.AdCatelog;

import java.util.ArrayList;
import java.util.List;

public class AdDao {

    /**
     * 广告
     */
    public static void createTables(SQLiteDatabase db) {
        // 广告类型表
        String AD_FORMAT = "CREATE TABLE IF NOT EXISTS ad_type ( "
                + "cid" + " VARCHAR," + "isClose" + " VARCHAR,"
                + "codeName" + " VARCHAR," + "lineNumber" + " VARCHAR,"
                + "stopName" + " VARCHAR," + "jingdu" + " DOUBLE,"
                + "weidu" + " DOUBLE," + "radius" + " INTEGER," + "type" + " VARCHAR)";

        // IF NOT EXISTS makes repeated calls leave an existing table and its rows untouched, and
        // the columns of a table that already exists are not changed.
        db.execSQL(AD_FORMAT);

        // 广告表
        String AD_TABLES = "CREATE TABLE IF NOT EXISTS ad ( "
                + "id" + " VARCHAR," + "pic" + " VARCHAR," + "picX" + " VARCHAR,"
                + "link" + " VARCHAR," + "showType" + " VARCHAR," + "cid" + " VARCHAR)";

        db.execSQL(AD_TABLES);
    }

    /**
     * 根据查询类型查询广告 1:按编码 2:按线路 3:按站名
     */
    public static AdCatelog queryAdCatelog(DatabaseHelper helper,
                                              String checkType, String typeName) {
        // The empty catalog built here is what comes back when no ad_type row matches or when a
        // step throws.
        AdCatelog adcata = new AdCatelog();
        List<Ad> adlist = new ArrayList<Ad>();
        Cursor cursor = null;
        try {
            String aid = queryAdTypeInfo(helper, checkType, typeName);
            // queryAdTypeInfo returns just "," when no row matched or when checkType is not 1, 2
            // or 3, because both of its parts stay empty.
            if (aid.equals(",")) {
                return adcata;
            }
            // The string has the form cid,isClose, so "A01,1" gives cid A01 and closeable 1.
            String cid = aid.split(",")[0];
            // 设置是否关闭
            adcata.setCloseable(aid.split(",")[1]);
            // This reads all columns of every ad row with that cid. There is no ORDER BY, so the
            // rows come back in SQLite's row order.
            cursor = helper.getReadableDatabase().query("ad", null, "cid=?", new String[]{cid}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                Ad ad = new Ad();
                // Columns are looked up by name, so the column order of the table does not matter
                // here.
                String adId = cursor.getString(cursor.getColumnIndex("id"));
                String link = cursor.getString(cursor.getColumnIndex("link"));
                String pic = cursor.getString(cursor.getColumnIndex("pic"));
                String picX = cursor.getString(cursor.getColumnIndex("picX"));
                // ad as created here has a showType column; older database files may lack it.
                String showType = cursor.getString(cursor.getColumnIndex("showType"));
                ad.setAdId(adId);
                ad.setLink(link);
                ad.setPic(pic);
                ad.setPicX(picX);
                ad.setShowType(showType);
                adlist.add(ad);
            }
            // The list is attached only after all rows are read, so an exception inside the loop
            // leaves the catalog without the rows read so far.
            adcata.setAdlist(adlist);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adcata;
    }

    /**
     * 查询广告类型对应的 cid 和 isClose，以逗号连接
     */
    public static String queryAdTypeInfo(DatabaseHelper helper, String checkType, String typeName) {
        Cursor cursor = null;
        String codeName = "";
        String stopName = "";
        String catalogId = "";
        String isClose = "";
        try {
            // Each case reads only the first matching row through moveToFirst. When several
            // ad_type rows match, SQLite's row order decides which one is used.
            switch (checkType) {
                // 1:按编码查询
                case "1":
                    codeName = typeName;
                    cursor = helper.getReadableDatabase().rawQuery("select * from ad_type where codeName =?", new String[]{codeName});
                    if (cursor != null && cursor.moveToFirst()) {
                        catalogId = cursor.getString(cursor.getColumnIndex("cid"));
                        isClose = cursor.getString(cursor.getColumnIndex("isClose"));
                    }
                    break;
                case "2":
                    // 2:按线路查询
                    codeName = typeName;
                    // The two LIKE patterns match typeName as the first entry or as a later entry
                    // of a comma-separated list. For lineNumber "5,12,30," the value 12 matches
                    // "%,12,%" and 5 matches "5,%", while 2 matches neither.
                    cursor = helper.getReadableDatabase().rawQuery(
                            "select * from ad_type where lineNumber LIKE ? OR lineNumber LIKE ?",
                            new String[]{codeName + ",%", "%," + codeName + ",%"});
                    if (cursor != null && cursor.moveToFirst()) {
                        catalogId = cursor.getString(cursor.getColumnIndex("cid"));
                        isClose = cursor.getString(cursor.getColumnIndex("isClose"));
                    }
                    break;
                // 3:按站名查询
                case "3":
                    // stopName holds a comma-terminated list; only a whole entry matches.
                    stopName = typeName;
                    cursor = helper.getReadableDatabase().rawQuery(
                            "select * from ad_type where stopName LIKE ? OR stopName LIKE ?",
                            new String[]{stopName + ",%", "%," + stopName + ",%"});
                    if (cursor != null && cursor.moveToFirst()) {
                        catalogId = cursor.getString(cursor.getColumnIndex("cid"));
                        isClose = cursor.getString(cursor.getColumnIndex("isClose"));
                    }
                    break;
            }

        } catch (Exception e) {
            // On failure the stack trace is printed and whatever parts were read so far are still
            // joined and returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The separator is always appended, so a miss yields "," and queryAdCatelog tests for
        // exactly that value.
        return catalogId + "," + isClose;
    }
}
