/*
 * Robolectric tests of the SQLite DAOs for search history, searched places and transfers, each
 * reached through the DatabaseHelper singleton for the application. Each test saves the same entry
 * twice and checks that one row remains, with its stored query count at 2.
 */
package com.zt.publicmodule.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.model.PoiInfo;
import com.zt.publicmodule.core.model.Transfer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The bus database as the app opens it at start (copied from R.raw.bus), through its DAOs on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class BusDatabaseTest {

    private DatabaseHelper helper;

    @Before
    public void setUp() {
        helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the id and city code vary, so a test can repeat one line in one city and again in
     * another.
     */
    private static BusEntity line(String id, String city) {
        BusEntity bus = new BusEntity();
        bus.setId(id);
        bus.setName("1路");
        bus.setStartName("汽车站");
        bus.setEndName("火车站");
        bus.setCityCode(city);
        bus.setType(true);
        return bus;
    }

    @Test
    public void searchHistoryCountsRepeatsPerCity() {
        // False while the history is empty; the true further down, after saves, shows it returns
        // true once rows existed.
        assertFalse(BusHistoryDao.clearHistory(helper));
        BusHistoryDao.saveHistory(helper, line("218001", "218"));
        BusHistoryDao.saveHistory(helper, line("218001", "218"));
        // The same id under city 219 must not join the 218 row, so that row's count stays at 2.
        BusHistoryDao.saveHistory(helper, line("218001", "219"));
        List<BusEntity> history = BusHistoryDao.queryHistory(helper, "218");
        assertEquals(1, history.size());
        assertEquals(2, history.get(0).getQueryTimes());
        // The type flag set in line() comes back unchanged from the table.
        assertTrue(history.get(0).type());
        assertTrue(BusHistoryDao.clearHistory(helper));
        assertTrue(BusHistoryDao.queryHistory(helper, "218").isEmpty());
    }

    @Test
    public void searchedPlacesAreKeptOnceByNameAndAddress() {
        PoiInfo poi = new PoiInfo();
        poi.setName("火车站");
        poi.setAddress("车站路1号");
        poi.setLat(30.64);
        poi.setLng(120.54);
        SearchPoiDao.save(helper, poi);
        assertTrue(SearchPoiDao.exists(helper, poi));
        // The object's count is 1 at the repeat save, and the single stored row reads 2
        // afterwards.
        poi.setQueryTimes(1);
        SearchPoiDao.save(helper, poi);
        List<PoiInfo> all = SearchPoiDao.queryAll(helper);
        assertEquals(1, all.size());
        assertEquals(2, all.get(0).getQueryTimes());
        assertEquals(30.64, all.get(0).getLat(), 1e-9);
    }

    @Test
    public void aRepeatedTransferBumpsTheStoredCount() {
        Transfer t = new Transfer();
        t.setStartPosition("汽车站");
        t.setEndPosition("高铁站");
        t.setQueryTimes(1);
        t.setLastQueryTime("2024-01-01 08:00:00");
        TransferDao.save(helper, t);
        // The object's count drops to 0, yet the stored count goes from 1 to 2, so a repeat save
        // raises the row's count rather than copying the object's; the new end latitude is written
        // over the old one.
        t.setQueryTimes(0);
        t.setEndLat(30.65);
        TransferDao.save(helper, t);
        Transfer stored = TransferDao.queryTransfer(helper, t);
        assertEquals(2, stored.getQueryTimes());
        assertEquals(30.65, stored.getEndLat(), 1e-9);
        assertEquals(1, TransferDao.queryAll(helper).size());
    }
}
