/*
 * Shows the bus transfer plans from a BusRouteResult that is passed in through
 * AppConfig.getAttachedObject rather than the intent. An AMap MapView draws the selected plan, a
 * ViewPager with an icon indicator swipes between plans, and a slide-up ListView lists the steps.
 * The starting plan comes from the "position" extra. A page change redraws the map, points the
 * step adapter at the new path and relabels the detail buttons, and clicking a pager card animates
 * the step list in or out. Lifecycle callbacks are forwarded to the MapView, and the title action
 * shares a text description of the selected plan.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.viewpagerindicator.IconPageIndicator;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusRouteAdapter;
import com.zt.wbus.adapter.TransPagerAdapter;
import com.zt.wbus.overlay.RouteDrawer;

import java.util.List;

/**
 * 换乘方案详情页
 */
public class TransPlanActivity extends BaseActivity {

    /**
     * Passed to the step adapter together with each path.
     */
    private String destStopName;
    /**
     * Index into the result's paths. It comes from the intent, is updated on each page change, and
     * is read when the step list is filled and when sharing.
     */
    private int selectedPosition = 0;

    // UI
    private MapView mapView = null;
    private ViewPager pathPager;
    private ListView pathListView;
    private TransPagerAdapter pagerAdapter;
    private BusRouteAdapter detailAdapter;

    /**
     * True while the step list is shown; it decides whether newly selected pages label their
     * detail buttons "详情" or "关闭".
     */
    private boolean detailsExpanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_trans_detail, false);
        setTitleWithIcon("换乘方案", R.drawable.trans_share_selector);

        destStopName = getIntent().getStringExtra("destStopName");
        selectedPosition = getIntent().getIntExtra("position", 0);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView needs its own onCreate, given the saved state, before its map is used.
        mapView.onCreate(savedInstanceState);

        pathPager = (ViewPager) findViewById(R.id.view_pager);

        // Must be read before setupPathList, which fills the step list from this result.
        busRouteResult = (BusRouteResult) AppConfig.getAttachedObject();

        setupPathList();

        // A missing or empty result closes the screen before any pager or map code indexes into
        // the paths.
        if (busRouteResult == null || busRouteResult.getPaths() == null
                || busRouteResult.getPaths().size() == 0) {
            ToastUtil.showToast("线路规划失败");
            finish();
            return;
        }

        pagerAdapter = new TransPagerAdapter(this, busRouteResult.getPaths());
        pathPager.setAdapter(pagerAdapter);
        pagerAdapter.setOnPathClickListener(new TransPagerAdapter.OnPathClickListener() {
            @Override
            public void onPathClick(int position) {
                togglePathList();
            }
        });

        IconPageIndicator pageIndicator = (IconPageIndicator) findViewById(R.id.iconPageIndicator);
        pageIndicator.setViewPager(pathPager);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

                drawRoute(busRouteResult.getPaths().get(position));

                selectedPosition = position;
                detailAdapter.setPath(busRouteResult.getPaths().get(selectedPosition), destStopName);
                detailAdapter.notifyDataSetChanged();

                // The detail button labels are reset after each page change so they match the
                // current expanded state.
                for (TextView v : pagerAdapter.getDetailViews()) {
                    v.setText(!detailsExpanded ? "详情" : "关闭");
                }
            }
        });
        // For a nonzero index, the page listener draws the route when the page changes. Index 0 is
        // already the current page, so the route is drawn directly below.
        pageIndicator.setCurrentItem(selectedPosition);

        if(selectedPosition == 0){
            drawRoute(busRouteResult.getPaths().get(selectedPosition));
        }
    }

    private void setupPathList() {
        detailAdapter = new BusRouteAdapter(this);
        pathListView = (ListView) findViewById(R.id.trans_listview);
        pathListView.setAdapter(detailAdapter);
        // Guarded separately because it runs before the empty-result check in onCreate.
        if (busRouteResult != null && busRouteResult.getPaths() != null
                && busRouteResult.getPaths().size() > 0) {
            detailAdapter.setPath(busRouteResult.getPaths().get(selectedPosition), destStopName);
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 方案详情，文本描述
     */
    public String buildPathDescription(BusPath path) {
        // Adds one clause for each bus line of each step, in order, each ending with a comma. A
        // two-ride plan yields "从A乘坐L1，在B下车,从B乘坐L2，在C下车,".
        String desc = "";
        List<BusStep> steps = path.getSteps();
        for (BusStep step : steps) {
            List<RouteBusLineItem> stepLines = step.getBusLines();
            for (RouteBusLineItem item : stepLines) {
                desc += "从"
                        + item.getDepartureBusStation().getBusStationName()
                        + "乘坐" + item.getBusLineName() + "，在"
                        + item.getArrivalBusStation().getBusStationName()
                        + "下车" + ",";
            }
        }
        return desc;
    }

    protected Animation createShowAnimation() {
        // Slides the list up from one full list height below its place to its final place over 500
        // ms; the hide animation runs the reverse.
        TranslateAnimation anim = new TranslateAnimation(0, 0, pathListView.getHeight(), 0);
        anim.setDuration(500);
        return anim;
    }

    protected Animation createHideAnimation() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, pathListView.getHeight());
        anim.setDuration(500);
        return anim;
    }

    void togglePathList() {
        // On hide, the list stays visible while the animation plays and becomes invisible, with
        // the labels reset, only when it ends; the expanded flag changes at once. On show, the
        // list is made visible first so that the animation can be seen.
        if (pathListView.getVisibility() == View.VISIBLE) {
            Animation hideAnimation = createHideAnimation();
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pathListView.setVisibility(View.INVISIBLE);

                    for (TextView v : pagerAdapter.getDetailViews()) {
                        v.setText("详情");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            pathListView.startAnimation(hideAnimation);
            detailsExpanded = false;
        } else {
            pathListView.setVisibility(View.VISIBLE);
            pathListView.startAnimation(createShowAnimation());
            detailsExpanded = true;

            for (TextView v : pagerAdapter.getDetailViews()) {
                v.setText("关闭");
            }
        }
    }

    private BusRouteResult busRouteResult;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView lifecycle calls must be forwarded from the host activity for the map to manage
        // its resources.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    void drawRoute(BusPath path) {
        // Clears earlier overlays so only the chosen plan is drawn, then draws the path between
        // the result's start and target, adds markers and zooms the camera to fit.
        mapView.getMap().clear();
        RouteDrawer drawer = new RouteDrawer(this, mapView.getMap(), path,
                busRouteResult.getStartPos(), busRouteResult.getTargetPos());
        drawer.drawPath();
        drawer.addMarkers();
        drawer.zoomToFit();
    }

    @Override
    protected void onSaveClicked() {
        /* 分享 */
        if (busRouteResult instanceof BusRouteResult) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String subject = "分享";
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            String desc = buildPathDescription(busRouteResult.getPaths().get(selectedPosition));
            desc += getString(R.string.from_bus)
                    + getString(R.string.dw_page);
            intent.putExtra(Intent.EXTRA_TEXT, desc);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "分享到"));
        }
        super.onSaveClicked();
    }
}
