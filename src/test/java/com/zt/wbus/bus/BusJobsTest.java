package com.zt.wbus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.zt.wbus.adapter.LinePlanAdapter;
import com.zt.wbus.fragment.LinePlanFragment;
import com.zt.wbus.ui.LineLocusByMapActivity;
import com.zt.wbus.ui.SearchPoiActivity;
import com.zt.wbus.ui.TransPlanActivity;
import com.google.gson.Gson;
import com.pelbevo.wbus.ui.MainActivity;
import com.pelbevo.wbus.ui.WelcomeActivity;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.wbus.adapter.BusLineDetailAdapter;
import com.zt.wbus.fragment.FavoriteFragment;
import com.zt.wbus.keyboard.BusLineHelper;
import com.zt.wbus.service.ArrivalService;
import com.zt.wbus.service.LoadService;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import org.json.JSONArray;
import org.json.JSONObject;
import com.zt.publicmodule.core.database.BusLineCollectedDao;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusEntity;
import com.zt.wbus.R;
import com.zt.wbus.ui.BusLineDetailActivity;
import com.zt.wbus.ui.BusQueryActivity;
import com.zt.wbus.ui.NearbyStopActivity;
import com.zt.wbus.adapter.NearbyAdapter;
import com.zt.wbus.fragment.NewBusNearbyFragment;
import com.zt.wbus.service.LocationService;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.model.MessageEvent;
import com.zt.publicmodule.core.model.Nearby;
import org.greenrobot.eventbus.EventBus;
import android.widget.HeaderViewListAdapter;
import com.zt.wbus.ui.BusQueryDestinationActivity;
import com.zt.wbus.ui.BusStopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.zt.publicmodule.core.util.AppPrefs;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;
import wbus.host.ShadowAMap;
import wbus.stub.StubServer;

/** The bus jobs from the home tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static Intent started(Activity from, Class<?> page) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(page.getSimpleName() + " started", () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(page.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The latest start of the given service, or null. */
    private static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                found = intent;
            }
        }
        return found;
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Clicks the first view under root that shows the text. */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /** Typing lists lines and stops from the server; a picked line is kept in the history and opens its detail. */
    @Test
    public void searchOpensLineAndKeepsHistory() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.title_search_relative).performClick();
        BusQueryActivity query = open(BusQueryActivity.class, started(main, BusQueryActivity.class));
        ListView list = query.findViewById(R.id.bus_listview);
        ((EditText) query.findViewById(R.id.bus_search)).setText("1");
        // 1路 and 12路, both directions each
        waitFor("lines found", () -> list.getAdapter().getCount() == 4 + 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = started(query, BusLineDetailActivity.class);
        List<BusEntity> history = BusLineRepository.getSortedHistory(DatabaseHelper.getInstance(query), "218");
        assertEquals(1, history.size());
        assertEquals("0-1", ((BusLine) detail.getSerializableExtra("line")).getLineId());
    }

    /** A stop picked again from the history, which keeps only its id and name, opens its detail. */
    @Test
    public void historyStopOpensItsDetail() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.title_search_relative).performClick();
        BusQueryActivity query = open(BusQueryActivity.class, started(main, BusQueryActivity.class));
        ListView list = query.findViewById(R.id.bus_listview);
        EditText search = query.findViewById(R.id.bus_search);
        search.setText("凤鸣");
        waitFor("the stop found", () -> list.getAdapter().getCount() == 1 + 1);
        list.performItemClick(null, 0, 0);
        started(query, BusStopDetailActivity.class);

        search.setText("");
        assertEquals(1 + 1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent picked = started(query, BusStopDetailActivity.class);
        assertEquals("S05", ((BusStop) picked.getParcelableExtra("busStop")).getStopId());
        BusStopDetailActivity stop = open(BusStopDetailActivity.class, picked);
        ListView lines = stop.findViewById(R.id.stop_listview);
        waitFor("lines through the stop", () -> lines.getAdapter().getCount() > 0);
    }

    /** The line detail the app opens for a line (BusLineHelper, as search, nearby and favourites do). */
    private BusLineDetailActivity lineDetail(Activity from, String lineId, String stopName) throws Exception {
        BusLineHelper.openLineDetail(from, lineId, stopName, 0, 0, DatabaseHelper.getInstance(from));
        BusLineDetailActivity line = open(BusLineDetailActivity.class, started(from, BusLineDetailActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return line;
    }

    private static BusLineCollected collected(Context context, String lineId, String stopId) {
        return BusLineRepository.getCollected(DatabaseHelper.getInstance(context), "218", lineId, stopId);
    }

    /** The stops and buses of a line, the stop nearest the user, collecting it and the reminder on and off. */
    @Test
    public void lineDetailCollectsAndReminds() throws Exception {
        MainActivity main = home();
        BusLineDetailActivity line = lineDetail(main, "0-1", "");
        ListView stopList = line.findViewById(R.id.line_detail_gridview);
        BusLineDetailAdapter adapter = (BusLineDetailAdapter) stopList.getAdapter();
        assertEquals(6, adapter.getCount());
        // the user stands at 人民医院 (S03)
        AMapLocation here = new AMapLocation("gps");
        here.setLongitude(120.5551);
        here.setLatitude(30.6291);
        line.onLocationChanged(here);
        waitFor("nearest stop selected", () -> adapter.getSelectedStop() != null
                && "S03".equals(adapter.getSelectedStop().getStopId()));
        waitFor("buses coming", () -> adapter.getStatusText() != null && adapter.getStatusText().length() > 0);

        line.findViewById(R.id.line_detail_collected_layout).performClick();
        assertNotNull(collected(line, "0-1", "S03"));
        line.findViewById(R.id.line_detail_clock_layout).performClick();
        assertTrue(collected(line, "0-1", "S03").isOpenService());
        assertNotNull(startedService(ArrivalService.class));

        line.findViewById(R.id.line_detail_clock_layout).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertFalse(collected(line, "0-1", "S03").isOpenService());

        // collect again: uncollected, left for the server to remove
        line.findViewById(R.id.line_detail_collected_layout).performClick();
        assertEquals("收藏取消", ShadowToast.getTextOfLatestToast());
        assertNull(collected(line, "0-1", "S03"));
        assertEquals(1, BusLineCollectedDao.getDeletedList(DatabaseHelper.getInstance(line), "218").size());
        // collected once more, its reminder saves that row alone
        line.findViewById(R.id.line_detail_collected_layout).performClick();
        line.findViewById(R.id.line_detail_clock_layout).performClick();
        assertEquals(1, BusLineRepository.getAllCollected(DatabaseHelper.getInstance(line)).size());
    }

    /**
     * The favourites page shows a collected stop with its nearest bus from the server; its
     * reminder starts ArrivalService, whose thread polls the line and notifies when a bus comes,
     * the notification opening the app.
     */
    @Test
    public void favouriteRemindsOfComingBus() throws Exception {
        // 00:16:30 on the server's clock: the second bus of 1路 (0-1) is on its way to 市民中心 (S04, the 4th stop)
        server.clock = Clock.fixed(Instant.parse("2026-01-01T00:16:30Z"), ZoneOffset.UTC);
        Context app = RuntimeEnvironment.getApplication();
        BusLine line = new BusLine();
        line.setLineId("0-1");
        line.setLineName("1路");
        line.setEndStopName("老城");
        BusStop stop = new Gson().fromJson("{stopId: 'S04', stopName: '市民中心', order: 4}", BusStop.class);
        BusLineRepository.addCollectedStop(app, DatabaseHelper.getInstance(app), "218", line, stop);

        MainActivity main = home();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = fragment(main, FavoriteFragment.class).getView().findViewById(R.id.xListView);
        // the row under the list's header: its nearest bus, from new/favorites
        waitFor("the coming bus", () -> list.getAdapter().getCount() == 3 && "将至".equals(((TextView) list.getAdapter()
                .getView(1, null, list).findViewById(R.id.collect_stop_counts)).getText().toString()));
        View row = list.getAdapter().getView(1, null, list);
        // the host plays the alarm sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        row.findViewById(R.id.collect_clock_image).performClick();
        Intent remind = startedService(ArrivalService.class);
        ArrivalService service = Robolectric.buildService(ArrivalService.class, remind).create().get();
        service.onStartCommand(remind, 0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] notice = new Notification[1];
        waitFor("arrival notice", () -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (n.getChannelId() == null) {
                    notice[0] = n;
                }
            }
            return notice[0] != null;
        });
        assertEquals("市民中心站即将到站", shadowOf(notice[0]).getContentText().toString());
        // titled with the line's number, the part of its id after "-"
        assertEquals("1", shadowOf(notice[0]).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice[0].contentIntent).getSavedIntent().getComponent().getClassName());
        // one notice a reminder: it is off again
        assertFalse(collected(app, "0-1", "S04").isOpenService());
        service.onDestroy();

        // a long press deletes the favourite once confirmed
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertNull(collected(app, "0-1", "S04"));
        assertEquals(2, list.getAdapter().getCount());

        // its reminder turned on again on the line: the reminder's polls leave the deleted
        // favourite for the next sync to remove on the server
        lineDetail(main, "0-1", "市民中心").findViewById(R.id.line_detail_clock_layout).performClick();
        remind = startedService(ArrivalService.class);
        service = Robolectric.buildService(ArrivalService.class, remind).create().get();
        service.onStartCommand(remind, 0, 1);
        waitFor("the bus noticed again", () -> !collected(app, "0-1", "S04").isOpenService());
        assertEquals(1, BusLineCollectedDao.getDeletedList(DatabaseHelper.getInstance(app), "218").size());
        service.onDestroy();
    }

    /** A favourite queried once more stays changed until LoadService has sent its new count to the server. */
    @Test
    public void favouriteUpdateSyncedToTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        BusLine line = new BusLine();
        line.setLineId("0-1");
        BusStop stop = new Gson().fromJson("{stopId: 'S04', stopName: '市民中心', order: 4}", BusStop.class);
        BusLineRepository.addCollectedStop(app, db, "218", line, stop);
        // a favourite the user's account already has on the server
        BusLineCollected row = collected(app, "0-1", "S04");
        row.setPhone("13800000001");
        row.setUpload(1);
        BusLineCollectedDao.save(db, row);
        BusLineCollectedDao.increaseQueryTimes(db, "0-1", "市民中心", "218");

        Robolectric.buildService(LoadService.class).create().startCommand(0, 1);
        waitFor("the update synced", () -> collected(app, "0-1", "S04").getUpload() == 1);
        String[] kept = new String[1];
        NetApi.queryCollect(app, "13800000001", "218", new NetCallback(app, true) {
            @Override
            protected void onSuccess(NetResponseResult result) {
                kept[0] = result.getJson();
            }
        });
        waitFor("the server's favourites", () -> kept[0] != null);
        JSONArray onServer = new JSONObject(kept[0]).getJSONArray("data");
        assertEquals(1, onServer.length());
        assertEquals(2, onServer.getJSONObject(0).getInt("queryTimes"));
    }

    /**
     * A stop found by the search shows the lines through it and its ad (the splash has kept
     * the ads); the destination picked from the local stops comes back to it, and a line opens
     * its detail.
     */
    @Test
    public void stopDetailListsLinesAndDestination() throws Exception {
        UserSession.getInstance().setNewUser(false);
        UserSession.getInstance().setShowAgreement(true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor("the ads kept", () -> AppPrefs.getUsrAd() != null);
        MainActivity main = home();
        main.findViewById(R.id.title_search_relative).performClick();
        BusQueryActivity query = open(BusQueryActivity.class, started(main, BusQueryActivity.class));
        ListView results = query.findViewById(R.id.bus_listview);
        ((EditText) query.findViewById(R.id.bus_search)).setText("市民");
        waitFor("the stop found", () -> results.getAdapter().getCount() == 1 + 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        BusStopDetailActivity stop = open(BusStopDetailActivity.class, started(query, BusStopDetailActivity.class));
        ListView lines = stop.findViewById(R.id.stop_listview);
        // 1路 and 12路 pass 市民中心, each both ways
        waitFor("lines through the stop", () -> lines.getAdapter().getCount() == 2);
        assertEquals(1, ((ViewGroup) stop.findViewById(R.id.verticalViewPager)).getChildCount());

        stop.findViewById(R.id.title_middle_search_rl).performClick();
        Intent pick = started(stop, BusQueryDestinationActivity.class);
        BusQueryDestinationActivity destination = open(BusQueryDestinationActivity.class, pick);
        ListView stops = destination.findViewById(R.id.bus_listview);
        ((EditText) destination.findViewById(R.id.bus_search)).setText("火车");
        waitFor("local stops", () -> stops.getAdapter().getCount() >= 1);
        stops.performItemClick(null, 0, 0);
        shadowOf(stop).receiveResult(pick, shadowOf(destination).getResultCode(), shadowOf(destination).getResultIntent());
        assertEquals("火车站", ((TextView) stop.findViewById(R.id.end_stop_name_tv)).getText().toString());

        lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
        BusLineDetailActivity line = open(BusLineDetailActivity.class, started(stop, BusLineDetailActivity.class));
        assertEquals("市民中心", ((BusLineDetailAdapter) ((ListView) line.findViewById(R.id.line_detail_gridview))
                .getAdapter()).getSelectedStop().getStopName());
    }

    /** The detail page of a stop given as JSON, as a picked stop opens it. */
    private static BusStopDetailActivity stopDetail(String stop) {
        return open(BusStopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusStopDetailActivity.class)
                .putExtra("busStop", (android.os.Parcelable) new Gson().fromJson(stop, BusStop.class)));
    }

    /** Each bind of a stop's line row shows the line's nearest bus. */
    @Test
    public void stopRowShowsNearestBus() throws Exception {
        // 00:00:30 on the server's clock: the buses of 1路 (0-1) are 6 and 15 minutes from 体育中心 (S06)
        server.clock = Clock.fixed(Instant.parse("2026-01-01T00:00:30Z"), ZoneOffset.UTC);
        BusStopDetailActivity stop = stopDetail("{stopId: 'S06', stopName: '体育中心'}");
        ListView lines = stop.findViewById(R.id.stop_listview);
        waitFor("lines through the stop", () -> lines.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("2站 6分"), texts(lines, R.id.upLine_bus_distance_tv));
        assertEquals(Arrays.asList("2站 6分"), texts(lines, R.id.upLine_bus_distance_tv));
    }

    /** A chosen destination leaves the stop's lines of which a direction reaches it after the stop. */
    @Test
    public void destinationLeavesTheLinesThatReachIt() throws Exception {
        BusStopDetailActivity stop = stopDetail("{stopId: 'S04', stopName: '市民中心'}");
        ListView lines = stop.findViewById(R.id.stop_listview);
        waitFor("lines through the stop", () -> lines.getAdapter().getCount() == 2);
        for (String[] chosen : new String[][]{{"S05", "[1路]"}, {"S10", "[12路]"}}) {
            stop.findViewById(R.id.title_middle_search_rl).performClick();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundleResult", new Gson().fromJson("{stopId: '" + chosen[0] + "'}", BusStop.class));
            shadowOf(stop).receiveResult(started(stop, BusQueryDestinationActivity.class), 2, new Intent().putExtra("bundle2", bundle));
            waitFor("lines reaching " + chosen[0], () -> texts(lines, R.id.nearby_item_line_name).toString().equals(chosen[1]));
        }
        stop.findViewById(R.id.titlebarSave).performClick();
        waitFor("all lines again", () -> lines.getAdapter().getCount() == 2);
        assertEquals("请输入目的站", ((TextView) stop.findViewById(R.id.end_stop_name_tv)).getText().toString());
    }

    /** A line's detail pages the kept MODE5 ads; a stop's three ads turn every 5 s, back to the first. */
    @Test
    public void adPagersShowEveryAd() throws Exception {
        UserSession.getInstance().setNewUser(false);
        UserSession.getInstance().setShowAgreement(true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor("the ads kept", () -> AppPrefs.getUsrAd() != null && !AppPrefs.getUsrJalrodexAd().isEmpty());
        BusLineDetailActivity line = lineDetail(home(), "0-12", "");
        assertEquals(1, ((ViewGroup) line.findViewById(R.id.verticalViewPager)).getChildCount());

        AppPrefs.setUsrAd("{ad: [{id: 'K1'}, {id: 'K2'}, {id: 'K3'}], stop: [{name: '市民中心', ad: [{id: 'K1'}, {id: 'K2'}, {id: 'K3'}]}]}");
        VerticalViewPager ads = stopDetail("{stopId: 'S04', stopName: '市民中心'}").findViewById(R.id.verticalViewPager);
        for (int page : new int[] {1, 2, 0}) {
            Thread.sleep(5000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, ads.getCurrentItem());
        }
        // a stop's ad that the ad list lacks gets no page
        AppPrefs.setUsrAd("{ad: [{id: 'K1'}, {id: 'K2'}], stop: [{name: '市民中心', ad: [{id: 'K1'}, {id: 'K2'}, {id: 'K9'}]}]}");
        ads = stopDetail("{stopId: 'S04', stopName: '市民中心'}").findViewById(R.id.verticalViewPager);
        assertEquals(2, ads.getAdapter().getCount());
    }

    /**
     * The nearby page asks LocationService for a fix; when the fix comes (as LocationService
     * posts it) it lists the stops near the user, nearest first, with their lines; the nearby
     * button opens NearbyStopActivity.
     */
    @Test
    public void nearbyStopsFromLocation() throws Exception {
        MainActivity main = home();
        assertNotNull(startedService(LocationService.class));
        NewBusNearbyFragment nearby = fragment(main, NewBusNearbyFragment.class);
        // the user stands at 人民医院 (S03)
        AppConfig.longitude = 120.5551;
        AppConfig.latitude = 30.6291;
        try {
            EventBus.getDefault().post(new MessageEvent(AppConfig.longitude, AppConfig.latitude, 1));
            ListView list = nearby.getView().findViewById(R.id.xListView);
            NearbyAdapter adapter = (NearbyAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            waitFor("nearby stops", () -> adapter.getCount() > 0);
            Nearby first = adapter.getItems().get(0);
            assertEquals("1", first.getType());
            assertEquals("人民医院", first.getStopName());
            Nearby line = adapter.getItems().get(1);
            assertEquals("3", line.getType());
            assertEquals("0-1", line.getLineId0());
            assertEquals("1-1", line.getLineId1());
        } finally {
            AppConfig.longitude = 0;
            AppConfig.latitude = 0;
        }
        main.findViewById(R.id.bus_nearby_loc).performClick();
        assertNotNull(started(main, NearbyStopActivity.class));
    }

    /** The reminder rules: at most three reminders open; a stop with its reminder on can't be uncollected. */
    @Test
    public void lineDetailReminderRules() throws Exception {
        MainActivity main = home();
        BusLineDetailActivity line = lineDetail(main, "0-12", "市民中心");
        AppPrefs.setTipNumber(3);
        line.findViewById(R.id.line_detail_clock_layout).performClick();
        assertEquals("最多允许开启三个提醒！", ShadowToast.getTextOfLatestToast());
        assertNull(collected(line, "0-12", "S04"));

        AppPrefs.setTipNumber(0);
        line.findViewById(R.id.line_detail_clock_layout).performClick();
        assertTrue(collected(line, "0-12", "S04").isOpenService());
        line.findViewById(R.id.line_detail_collected_layout).performClick();
        assertEquals("请先关闭提醒，再取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collected(line, "0-12", "S04").getIsDeleted());
    }

    /** The route plan page of the home tab, its list. */
    private static ListView routePlan(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fragment(main, LinePlanFragment.class).getView().findViewById(R.id.xListView);
    }

    /** Taps a field of the plan list's head, searches the keyword and picks the first place; the pick comes back to the page. */
    private static String pick(MainActivity main, ListView plans, int field, String keyword) throws Exception {
        plans.getAdapter().getView(0, null, plans).findViewById(field).performClick();
        Intent search = started(main, SearchPoiActivity.class);
        SearchPoiActivity poi = open(SearchPoiActivity.class, search);
        ListView places = poi.findViewById(R.id.poi_listview);
        ((EditText) poi.findViewById(R.id.poi_search_input)).setText(keyword);
        waitFor("places for " + keyword, () -> places.getAdapter().getCount() > 0);
        String place = ((PoiItem) places.getAdapter().getItem(0)).getTitle();
        places.performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(search, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        return place;
    }

    private static List<String> texts(ListView list, int view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(view)).getText().toString());
        }
        return texts;
    }

    /** Start and end picked by keyword; the plan list shows the route found (one change), which opens with its rides. */
    @Test
    public void routePlanFromPickedPlaces() throws Exception {
        MainActivity main = home();
        ListView plans = routePlan(main);
        assertEquals("火车站", pick(main, plans, R.id.upline_stopName_tv, "火车"));
        assertEquals("工业园", pick(main, plans, R.id.downline_stopName_tv, "工业"));
        LinePlanAdapter adapter = (LinePlanAdapter) plans.getAdapter();
        waitFor("the plans", () -> adapter.getLinePlans() != null);
        assertEquals(Arrays.asList("1路 \uFFFC 12路"), texts(plans, R.id.discribleView));
        assertTrue(texts(plans, R.id.distanceView).get(0).endsWith("票价  3.0  元"));

        plans.performItemClick(null, 0, 0);
        TransPlanActivity plan = open(TransPlanActivity.class, started(main, TransPlanActivity.class));
        assertEquals(Arrays.asList("乘坐1路到达市民中心", "乘坐12路到达工业园"),
                texts(plan.findViewById(R.id.trans_listview), R.id.discrible_text));
        ShadowAMap map = Shadow.extract(((MapView) plan.findViewById(R.id.mapView)).getMap());
        assertEquals(2, map.getPolylines().size());
    }

    /** Clearing the keyword clears the places; ends within a walk of each other get the page's message and no plan. */
    @Test
    public void routePlanWithoutRoute() throws Exception {
        MainActivity main = home();
        ListView plans = routePlan(main);
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.upline_stopName_tv).performClick();
        SearchPoiActivity poi = open(SearchPoiActivity.class, started(main, SearchPoiActivity.class));
        ListView places = poi.findViewById(R.id.poi_listview);
        EditText input = poi.findViewById(R.id.poi_search_input);
        input.setText("中");
        waitFor("places", () -> places.getAdapter().getCount() == 3);
        // wiped before its places come: they don't come back
        input.setText("凤");
        input.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, places.getAdapter().getCount());

        pick(main, plans, R.id.upline_stopName_tv, "市民中心");
        pick(main, plans, R.id.downline_stopName_tv, "凤鸣");
        waitFor("the page's message", () -> "查询起点终点距离过短，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((LinePlanAdapter) plans.getAdapter()).getLinePlans());
    }

    /** A line's map button shows its stations on the map in order, then its buses where the server has them. */
    @Test
    public void lineMapShowsStationsAndBuses() throws Exception {
        // 00:16:30 on the server's clock: the bus of 1路 towards 火车站 (1-1) drives to 凤鸣公园
        server.clock = Clock.fixed(Instant.parse("2026-01-01T00:16:30Z"), ZoneOffset.UTC);
        MainActivity main = home();
        BusLineDetailActivity line = lineDetail(main, "1-1", "");
        ListView stops = line.findViewById(R.id.line_detail_gridview);
        waitFor("the line's stops", () -> ((BusLineDetailAdapter) stops.getAdapter()).getCount() == 6);
        line.findViewById(R.id.map_mode).performClick();
        LineLocusByMapActivity locus = open(LineLocusByMapActivity.class, started(line, LineLocusByMapActivity.class));
        ShadowAMap map = Shadow.extract(((MapView) locus.findViewById(R.id.bmapView)).getMap());
        waitFor("stations and bus on the map", () -> map.getMarkers().size() == 6 + 1);
        List<String> stations = new ArrayList<>();
        for (MarkerOptions marker : map.getMarkers().subList(0, 6)) {
            stations.add(marker.getTitle());
        }
        assertEquals(Arrays.asList("体育中心", "凤鸣公园", "市民中心", "人民医院", "汽车东站", "火车站"), stations);
        assertEquals(6, map.getPolylines().get(0).getPoints().size());
        LatLng bus = map.getMarkers().get(6).getPosition();
        assertEquals(30.633, bus.latitude, 1e-9);
        assertEquals(120.569, bus.longitude, 1e-9);
    }
}
