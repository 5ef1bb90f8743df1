/*
 * Static facade that the rest of the module uses for local bus data: collected stops and their
 * arrival reminders, query history, saved places, transfers and line lookups. Most methods hand
 * straight through to BusLineCollectedDao, BusHistoryDao, SearchPoiDao, TransferDao or BusLineDao
 * with the same DatabaseHelper. addCollectedStop builds a default collected record for a new stop.
 * getSortedHistory reorders history so the two most-queried entries come first. searchStops runs a
 * substring search over a stop table chosen by suffix.
 */
package com.zt.publicmodule.core.database;

import android.content.Context;
import android.database.Cursor;

import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.model.PoiInfo;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.RingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BusLineRepository {

    private static Map<String, BusLine> lineCache = new HashMap<String, BusLine>();

    public BusLineRepository() {

    }

    /**
     * 添加站点至收藏表
     */
    public static int addCollectedStop(Context context, DatabaseHelper helper, String cityCode,
                                       BusLine line, BusStop stop) {

        // A stop counts as already collected when a row exists for this stop id, line id and city.
        BusLineCollected packet = BusLineCollectedDao.queryByStop(helper, stop.getStopId(),
                line.getLineId(), cityCode);

        if (packet == null) {
            packet = new BusLineCollected();
            packet.setBusLine(line);
            packet.setLineId(line.getLineId());
            packet.setEndStopName(line.getEndStopName());
            packet.setStopId(stop.getStopId());
            packet.setCurrentStopName(stop.getStopName());
            packet.setJingdu(stop.getJingdu());
            packet.setWeidu(stop.getWeidu());
            packet.setUpload(0);
            packet.setIsDeleted(0);
            packet.setLineName(line.getLineName());
            packet.setOrder(stop.getOrder());
            packet.setCityCode(cityCode);
            packet.setLastQueryTime(TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
            packet.setQueryTimes(1);
            // A new record gets these defaults: not uploaded, not deleted, queried once, reminder
            // off with zero stops ahead and no vibration. It also gets the default sound name and
            // the ringtone path that RingUtil resolves.
            packet.setOpenService(false);
            packet.setEarilierStop(0);
            packet.setSoundName("默认提示音");
            packet.setSoundPath(RingUtil.getRingtonePath(context, 4));
            packet.setVibrationCounts(0);

            BusLineCollectedDao.insert(helper, packet);

            // Only the insert path marks the passed stop as collected.
            stop.setCollected(true);

            // The return codes are 1 for a new insert, 2 for a stop that is already collected with
            // its reminder on and is left as is, and 3 for a stop that is already collected and is
            // written back through updateCollected.
            return 1;
        } else {
            if (packet.isOpenService()) {
                return 2;
            }
            updateCollected(helper, packet);
            return 3;
        }
    }

    /**
     * 获取收藏记录
     */
    public static BusLineCollected getCollected(DatabaseHelper helper, String cityCode, String lineId, String startStopId) {

        BusLineCollected collected = BusLineCollectedDao.queryCollected(helper, cityCode, lineId, startStopId);

        return collected;
    }

    /**
     * Whether the stop (by name) of the line is collected in the city. Collected rows are not
     * kept per user, so phone does not narrow the lookup.
     */
    public static boolean isCollected(DatabaseHelper helper, String lineId, String stopName, String cityCode,
                                      String phone) {
        return BusLineCollectedDao.findCollected(helper, lineId, stopName, cityCode) != null;
    }

    /**
     * Whether the arrival reminder of that collected stop is on; phone is not used either.
     */
    public static boolean isRemindOpen(DatabaseHelper helper, String lineId, String stopName, String cityCode,
                                       String phone) {
        BusLineCollected collected = BusLineCollectedDao.findCollected(helper, lineId, stopName, cityCode);
        // A null record means the stop is not collected, and that counts as the reminder being
        // off.
        return collected != null && collected.isOpenService();
    }

    public static List<BusEntity> getSortedHistory(DatabaseHelper helper, String cityCode) {

        List<BusEntity> sbuendh = BusHistoryDao.queryHistory(helper, cityCode);

        // sortedList is the same list object, so the reordering below changes, in place, the list
        // that queryHistory returned.
        List<BusEntity> sortedList = sbuendh;

        // A list with fewer than two entries is returned without reordering.
        if (sbuendh != null && sbuendh.size() >= 2) {
            // 查询次数最多的两条记录排在最前面

            BusEntity max = null;
            for (BusEntity bus : sbuendh) {
                if (max == null) {
                    max = bus;
                } else {
                    // The strict less-than keeps the first of equal counts. History is ordered
                    // newest first, so a tie goes to the most recent entry.
                    if (max.getQueryTimes() < bus.getQueryTimes()) {
                        max = bus;
                    }
                }
            }

            // Worked example with counts in history order A3, B7, C5, D7: B becomes max, giving
            // B,A,C,D. The second pass skips B and picks D, so the result is B,D,A,C.
            sbuendh.remove(max);
            sbuendh.add(0, max);

            BusEntity secondMax = null;
            for (BusEntity bus : sbuendh) {
                // The identity check skips the entry already moved to the front.
                if (bus == max) {
                    continue;
                }
                if (secondMax == null) {
                    secondMax = bus;
                } else {
                    if (secondMax.getQueryTimes() < bus.getQueryTimes()) {
                        secondMax = bus;
                    }
                }
            }

            sbuendh.remove(secondMax);
            // All entries after the first two keep their newest-first order.
            sbuendh.add(1, secondMax);
        }

        return sortedList;
    }

    /**
     * 查询匹配规则的站点
     */
    public static List<BusEntity> searchStops(DatabaseHelper helper, String tablePostFix, String regex) {

        // A null pattern returns null, while a pattern with no matches returns an empty list.
        if (regex == null) {
            return null;
        }

        // tablePostFix is concatenated into the table name and picks which busstop table is
        // searched. Only the search text is bound as a parameter.
        String sql = "select stopId as id, stopName as name  from busstop" + tablePostFix
                + " where stopName LIKE ? order by name desc";
        List<BusEntity> beans = new ArrayList<BusEntity>();
        Cursor cursor = null;
        try {
            // The text is matched as a substring through LIKE with % on both sides, not as a
            // regular expression. For example, "Lake" finds "East Lake Road".
            cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{"%" + regex + "%"});
            while (cursor != null && cursor.moveToNext()) {
                BusEntity bean = new BusEntity();
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                bean.setId(id);
                bean.setName(name);
                beans.add(bean);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    /**
     * 更新收藏列表
     */
    public static void updateCollected(DatabaseHelper helper, BusLineCollected packet) {

        BusLineCollectedDao.update(helper, packet);
    }

    // ///////----------------------------------------------公交----------------------------------------------------

    public static void savePoiInfo(DatabaseHelper helper, PoiInfo info) {
        SearchPoiDao.save(helper, info);
    }

    public static boolean hasPoiInfos(DatabaseHelper helper) {
        // Passes through the boolean returned by SearchPoiDao.clearAll.
        return SearchPoiDao.clearAll(helper);
    }

    public static List<PoiInfo> getPoiInfos(DatabaseHelper helper) {
        return SearchPoiDao.queryAll(helper);
    }

    public static void saveTransfer(DatabaseHelper helper, Transfer transfer) {
        TransferDao.save(helper, transfer);
    }

    public static boolean hasTransfers(DatabaseHelper helper) {
        // Passes through the boolean returned by TransferDao.clearAll.
        return TransferDao.clearAll(helper);
    }

    public static List<Transfer> getTransfers(DatabaseHelper helper) {
        return TransferDao.queryAll(helper);

    }

    /**
     * 保存历史记录
     */
    public static void saveHistory(DatabaseHelper helper, String cityCode, BusEntity entity) {

        // cityCode is not passed on, because BusHistoryDao takes the city from entity itself.
        BusHistoryDao.saveHistory(helper, entity);
    }

    public static boolean clearHistory(DatabaseHelper helper) {

        return BusHistoryDao.clearHistory(helper);
    }

    public static BusLine getLine(DatabaseHelper helper, String cityCode, String lineId) {

        // Each call builds a new BusLineDao bound to cityCode.
        BusLineDao dao = new BusLineDao(cityCode);

        return dao.queryLine(helper, lineId);
    }

    public static List<BusLineCollected> getAllCollected(DatabaseHelper helper) {
        return BusLineCollectedDao.queryAll(helper);
    }

    public static List<BusLineCollected> getCollectedByCity(DatabaseHelper helper, String cityCode) {
        return BusLineCollectedDao.queryByCity(helper, cityCode);
    }

    public static Vector<String> getStopIds(DatabaseHelper helper, String sId, String lineId, String endName) {
        // endName is not used. lineId and sId are passed to queryStopIds in that order.
        return BusLineCollectedDao.queryStopIds(helper, lineId, sId);
    }

    public static void insertCollected(DatabaseHelper helper, BusLineCollected data) {
        BusLineCollectedDao.insert(helper, data);
    }

    public static boolean deleteCollectedByLine(DatabaseHelper helper, String lineId, String stopName, String cityCode, String phone) {
        // phone is not passed to the DAO, so the delete matches on line, stop name and city only.
        return BusLineCollectedDao.deleteByLine(helper, lineId, stopName, cityCode);
    }

    public static boolean saveCollected(DatabaseHelper helper, BusLineCollected data) {
        return BusLineCollectedDao.save(helper, data);
    }

    public static boolean deleteCollected(DatabaseHelper helper, String lineId, String stopId, String cityCode, String phone) {
        // phone is not passed on, and the row is picked by line, stop id and city.
        return BusLineCollectedDao.delete(helper, lineId, stopId, cityCode);
    }
}
