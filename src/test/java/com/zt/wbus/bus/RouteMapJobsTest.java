package com.zt.wbus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.pelbevo.wbus.ui.MainActivity;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusLineDetailAdapter;
import com.zt.wbus.adapter.LinePlanAdapter;
import com.zt.wbus.fragment.LinePlanFragment;
import com.zt.wbus.keyboard.BusLineHelper;
import com.zt.wbus.ui.BusLineDetailActivity;
import com.zt.wbus.ui.LineLocusByMapActivity;
import com.zt.wbus.ui.SearchPoiActivity;
import com.zt.wbus.ui.TransPlanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import wbus.host.ShadowAMap;
import wbus.stub.StubServer;

/** Route planning (B6) and the line on the map (B5), through AMap's host stand-ins and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RouteMapJobsTest {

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

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The route plan page of the home tab, its list. */
    private static ListView routePlan(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LinePlanFragment) {
                list = fragment.getView().findViewById(R.id.xListView);
            }
        }
        return list;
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

    /** B6: start and end picked by keyword; the plan list shows the route found (one change), which opens with its rides. */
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

    /** B6: clearing the keyword clears the places; ends within a walk of each other get the page's message and no plan. */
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
        input.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, places.getAdapter().getCount());

        pick(main, plans, R.id.upline_stopName_tv, "市民中心");
        pick(main, plans, R.id.downline_stopName_tv, "凤鸣");
        waitFor("the page's message", () -> "查询起点终点距离过短，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((LinePlanAdapter) plans.getAdapter()).getLinePlans());
    }

    /** B5: a line's map button shows its stations on the map in order, then its buses where the server has them. */
    @Test
    public void lineMapShowsStationsAndBuses() throws Exception {
        // 00:16:30 on the server's clock: the bus of 1路 towards 火车站 (L1-1) drives to 凤鸣公园
        server.clock = Clock.fixed(Instant.parse("2026-01-01T00:16:30Z"), ZoneOffset.UTC);
        MainActivity main = home();
        BusLineHelper.openLineDetail(main, "L1-1", "", 0, 0, DatabaseHelper.getInstance(main));
        BusLineDetailActivity line = open(BusLineDetailActivity.class, started(main, BusLineDetailActivity.class));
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

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }
}
