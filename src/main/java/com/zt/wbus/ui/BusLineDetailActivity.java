/*
 * Shows one bus line's stops and live bus positions, lets the rider pick a stop, and manages that
 * stop's favourite and arrival-reminder state. onCreate reads the line, stops and live buses from
 * the launching Intent, builds the views, asks for a one-shot location fix and requests live data.
 * The location fix, list taps and adapter rows all reach onMessage through StopActionHandler, so
 * selection changes run as queued main-thread messages. Network replies from loadLineDetail and
 * loadRealTimeData replace the shared stops, liveBuses and busLine fields and push them into
 * stopAdapter. selectedStop is the state most paths share: the favourite and reminder icons, the
 * follow-up live request and toggleRemind all read it.
 */
package com.zt.wbus.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.MyLocationStyle;
import com.zt.paymodule.activity.PayLoginActivity;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.model.NewBusRealDataRes;
import com.zt.publicmodule.core.net.BusApiClient;
import com.zt.publicmodule.core.net.bean.BusRealDataResopnse;
import com.zt.publicmodule.core.net.bean.LineDetailResponse;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.net.retrofit.NetResponseError;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.publicmodule.core.util.RingUtil;
import com.zt.publicmodule.core.util.SafeHandler;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.AdBannerManager;
import com.zt.publicmodule.core.widget.CustomDialog;
import com.zt.publicmodule.core.widget.LoadingDialog;
import com.zt.publicmodule.core.widget.NoticeDialog;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusLineDetailAdapter;
import com.zt.wbus.keyboard.BusLineHelper;
import com.zt.wbus.keyboard.StopDistanceHelper;
import com.zt.wbus.service.ArrivalService;
import com.zt.wbus.service.LoadService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own location listener and as the message target of actionHandler; both callbacks end
 * up changing the chosen stop and the adapter's selection.
 */
public class BusLineDetailActivity extends BaseActivity implements AMapLocationListener, SafeHandler.MessageCallback {

    /**
     * Turns stop events into Messages whose obj is the BusStop and whose what is one of the
     * MSG_STOP_* codes; onMessage casts obj back to BusStop for every code, so each post method
     * must carry a stop.
     */
    public static class StopActionHandler extends SafeHandler {
        public StopActionHandler(MessageCallback target) {
            super(target);
        }

        /**
         * Queued by onLocationChanged when a fix picks the nearest stop; onMessage answers by
         * selecting it and then chaining CLEAR and RESET.
         */
        public void postStopUpdate(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = MSG_STOP_UPDATE;
            sendMessage(msg);
        }

        /**
         * Marks the nearest stop as the current one without touching the chosen stop.
         */
        public void postStopChange(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = MSG_STOP_CHANGE;
            sendMessage(msg);
        }

        /**
         * Last link of the UPDATE and SELECT chains: re-reads the favourite and reminder state.
         */
        public void postStopReset(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = MSG_STOP_RESET;
            sendMessage(msg);
        }

        /**
         * The clear runs in a later message, after the handler that queued it has finished its own
         * selection work, and then queues RESET.
         */
        public void postStopClear(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = MSG_STOP_CLEAR;
            sendMessage(msg);
        }

        /**
         * Posted from a list row tap.
         */
        public void postStopSelect(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = MSG_STOP_SELECT;
            sendMessage(msg);
        }

        /**
         * Posted from a list row long press; opens the stop detail screen.
         */
        public void postStopDetail(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = MSG_STOP_DETAIL;
            sendMessage(msg);
        }
    }

    /**
     * The what codes that onMessage switches on; they only need to stay distinct from one another.
     */
    protected static final int MSG_STOP_UPDATE = 10;
    protected static final int MSG_STOP_RESET = 4;
    protected static final int MSG_STOP_CLEAR = 2;
    protected static final int MSG_STOP_CHANGE = 9;
    protected static final int MSG_STOP_SELECT = 5;
    protected static final int MSG_STOP_DETAIL = 6;

    /**
     * Shared by toggleRemind, its dialog confirm callback and buildRemindRecord; the callback
     * reads it later, once the dialog is confirmed.
     */
    private BusLineCollected collectedLine;    //用于存储收藏的线路信息
    private SettingPreferences userSession;
    private BusLine busLine;
    /**
     * The stop whose favourite and reminder state is shown and whose order drives the second
     * live-data request; null means nothing is chosen and the clock button refuses to act.
     */
    private BusStop selectedStop;
    /**
     * Size of stops, recomputed before each call to stopIndexDistances.
     */
    private int stopCount;
    /**
     * Created at field init with this activity as the callback, and handed to the adapter so rows
     * can post stop events too.
     */
    protected StopActionHandler actionHandler = new StopActionHandler(this);

    protected BusLineDetailAdapter stopAdapter;
    private AMapLocationClient locationClient;
    private TextView favText, remindText;
    private String userPhone;
    protected ImageView directionImage;
    protected ImageView collectedImage;
    protected ListView stopListView;

    protected ImageView clockImage;
    protected ImageView locationImage;
    protected LinearLayout locationLayout;
    protected LinearLayout refreshLayout;
    protected LinearLayout directionLayout;
    private ImageView refreshImage;
    protected LinearLayout collectedLayout;
    protected LinearLayout clockLayout;
    private TextView startStopView;
    private TextView endStopView;
    private TextView launchTimeView;
    private TextView priceView;
    private TextView lineNameView;
    private AnimationDrawable refreshAnimation;
    private List<BusStop> stops = new ArrayList<>();
    private List<BusLive> liveBuses = new ArrayList<>();

    /**
     * True until a stop has been chosen; cleared once a stop is selected some other way so a later
     * fix cannot override it.
     */
    private boolean needsLocate = true;
    /**
     * Set by reloadLineDetail so that a later fix picks the nearest stop again on the reloaded
     * direction.
     */
    private boolean locateRequested = false;
    private boolean refreshRequested = false;

    /**
     * Set when the user taps a stop; while true, fixes only mark the nearest stop as current and
     * never move the selection. reloadLineDetail clears it.
     */
    private boolean manualStopSelected = false;
    private LoadingDialog loadingDialog;
    private Handler uiHandler = new Handler();
    private boolean responseToggle = true;
    /**
     * Once true, refreshStops shows the first and last names of the loaded stop list in the header
     * instead of the line's own terminal names.
     */
    private boolean directionReversed = false;
    private AMapLocationClientOption locationOption = null;

    /**
     * Auto-refresh period in seconds from settings; 0 turns the loop off, because refreshTask then
     * neither loads nor reposts.
     */
    int refreshIntervalSeconds = 0;
    boolean isActive = true;  //finish() 后停止定时刷新，onResume 时恢复
    Handler refreshHandler = new Handler();
    /**
     * Reposts itself after each run, e.g. with 20 seconds it reloads live data every 20000 ms; it
     * stops at the first run after finish() clears isActive, or when the interval is not positive.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (refreshIntervalSeconds > 0 && isActive) {
                startRefreshAnimation();
                loadRealTimeData();
                refreshHandler.postDelayed(this, refreshIntervalSeconds * 1000);
            }
        }
    };

    /**
     * Binds every view and click handler, then fills the header and the stop list; it needs
     * busLine and stops already set by onCreate.
     */
    private void initViews() {
        startStopView = (TextView) findViewById(R.id.startStopName);
        endStopView = (TextView) findViewById(R.id.endStopName);
        refreshImage = (ImageView) findViewById(R.id.line_detail_refresh);
        launchTimeView = (TextView) findViewById(R.id.launch_time);
        priceView = (TextView) findViewById(R.id.bus_price);
        lineNameView = (TextView) findViewById(R.id.bus_line_name);

        // The frame animation is read from the background just set, so these two lines must stay
        // in this order.
        refreshImage.setBackgroundResource(R.drawable.refresh_loading);
        refreshAnimation = (AnimationDrawable) refreshImage.getBackground();

        gridItemWidth = (int) getResources().getDimension(R.dimen.bus_line_detail_grid_w);
        screenWidth = DeviceInfo.getScreenWidth(this);
        stopListView = (ListView) findViewById(R.id.line_detail_gridview);
        directionImage = (ImageView) findViewById(R.id.line_detail_direction);
        directionLayout = (LinearLayout) findViewById(R.id.line_detail_direction_layout);
        // Reloads the line for the stored direction and flags the header to follow the reloaded
        // stop list.
        directionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadLineDetail();
                directionReversed = true;
            }
        });
        refreshLayout = (LinearLayout) findViewById(R.id.line_detail_refresh_layout);


        // Plays the frame animation for one second, spins the icon and asks for fresh live data
        // for the current line.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshRequested = true;
                refreshAnimation.start();
                uiHandler.postDelayed(new Runnable() {

                    public void run() {
                        refreshAnimation.stop();
                    }
                }, 1000L);
                startRefreshAnimation();
                loadRealTimeData();
            }
        });
        locationImage = (ImageView) findViewById(R.id.line_detail_location);
        locationLayout = (LinearLayout) findViewById(R.id.line_detail_location_layout);
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Opens the map view with the line and, when stops exist, the first and last stop
        // coordinates as start and end points.
        findViewById(R.id.map_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusLineDetailActivity.this, LineLocusByMapActivity.class);
                intent.putExtra("busLine", busLine);
                if (stops != null && !stops.isEmpty()) {
                    BusStop startStop = stops.get(0);
                    intent.putExtra("start_latitude", startStop.getWeidu());
                    intent.putExtra("start_longitude", startStop.getJingdu());
                    BusStop endStop = stops.get(stops.size() - 1);
                    intent.putExtra("end_latitude", endStop.getWeidu());
                    intent.putExtra("end_longitude", endStop.getJingdu());
                }
                startActivity(intent);
            }
        });

        findViewById(R.id.pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayFlow();
            }
        });

        favText = (TextView) findViewById(R.id.fav_text);
        remindText = (TextView) findViewById(R.id.remind_text);
        collectedImage = (ImageView) findViewById(R.id.line_detail_collected);
        collectedLayout = (LinearLayout) findViewById(R.id.line_detail_collected_layout);
        // Reads the stop from the adapter's selection rather than the selectedStop field. Result 2
        // means the reminder for that stop must be turned off before it can be unfavourited; any
        // other result changes nothing.
        collectedLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                BusStop selectedStop = stopAdapter.getSelectedStop();
                if (selectedStop != null) {
                    // dbHelper may not be set yet, so it is fetched on demand.
                    if (dbHelper == null) {
                        dbHelper = DatabaseHelper.getInstance(BusLineDetailActivity.this);
                    }
                    int result = BusLineRepository.addCollectedStop(BusLineDetailActivity.this, dbHelper, "218", busLine,
                            selectedStop);
                    if (result == 1) {// 收藏成功
                        collectedImage.setImageResource(R.drawable.line_detail_collected_press);
                        favText.setTextColor(Color.parseColor("#ff871d"));

                        Toast.makeText(BusLineDetailActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                    } else if (result == 3) {//取消收藏
                        collectedImage.setImageResource(R.drawable.line_detail_collected);
                        favText.setTextColor(Color.parseColor("#444c59"));

                        Toast.makeText(BusLineDetailActivity.this, "收藏取消", Toast.LENGTH_SHORT).show();
                    } else if (result == 2) {
                        Toast.makeText(BusLineDetailActivity.this, "请先关闭提醒，再取消收藏", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a chosen stop only a notice is shown.
                    NoticeDialog.show(BusLineDetailActivity.this, "亲，先选择站点");
                }
            }
        });
        clockLayout = (LinearLayout) findViewById(R.id.line_detail_clock_layout);
        // The reminder needs a chosen stop, because toggleRemind reads selectedStop without a null
        // check.
        clockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedStop == null) {
                    NoticeDialog.show(BusLineDetailActivity.this, "请先选择站点", false);
                    return;
                }

                toggleRemind();
            }
        });
        clockImage = (ImageView) findViewById(R.id.line_detail_clock);
        // The adapter gets actionHandler so its rows post the same messages as the list listeners.
        stopAdapter = new BusLineDetailAdapter(this, actionHandler);
        stopListView.setAdapter(stopAdapter);

        List<View> list = new ArrayList<>();
        View inve01 = LayoutInflater.from(this).inflate(R.layout.fragment_ad, null);
        View inve02 = LayoutInflater.from(this).inflate(R.layout.fragment_navi, null);
        // Only the line name is set here; showLineInfo fills the rest of the header.
        lineNameView.setText(busLine.getLineName());
        list.add(inve01);
        list.add(inve02);

        findViewById(R.id.ad_Back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Header first, then the list, which may overwrite the terminal names when
        // directionReversed is set.
        showLineInfo();
        refreshStops();

    }

    /**
     * Logged-in riders go straight to the ride payment screen; others are sent to log in first.
     */
    private void startPayFlow() {
        if (UserSession.getInstance().isLoggedIn()) {
            TakeBusNewActivity.start(this, "selfCard");
        } else {
            PayLoginActivity.start(this);
        }
    }

    /**
     * Fills the header from busLine; the price label keeps its layout text when the price is
     * empty. Both signal icons must hold AnimationDrawables in the layout for the casts to work.
     */
    private void showLineInfo() {
        startStopView.setText("" + busLine.getStartStopName());
        endStopView.setText("" + busLine.getEndStopName());
        launchTimeView.setText(busLine.getFirstTime() + "-" + busLine.getLastTime());
        if (!TextUtils.isEmpty(busLine.getPrice())) {
            priceView.setText("票价 " + busLine.getPrice() + "元");
        }

        AppCompatImageView secondSignalView = (AppCompatImageView) findViewById(R.id.secondSignal);
        AppCompatImageView firstSignalView = (AppCompatImageView) findViewById(R.id.firstSignal);
        AnimationDrawable secondAnim = (AnimationDrawable) secondSignalView.getDrawable();
        secondAnim.start();
        AnimationDrawable firstAnim = (AnimationDrawable) firstSignalView.getDrawable();
        firstAnim.start();
    }

    /**
     * Looks up whether the chosen stop is favourited and whether its reminder is on, keyed by line
     * id, stop name, city and phone ("0" when the phone is empty), and sets icons and label colors
     * to match. Any exception during the lookups leaves the icons as they were.
     */
    private void refreshStopStatus() {
        try {
            if (selectedStop != null && busLine != null) {
                String city = userSession.getCity();
                boolean isCollected = BusLineRepository.isCollected(dbHelper, busLine.getLineId(), selectedStop.getStopName(),
                        city, userPhone.equals("") ? "0" : userPhone);
                if (isCollected) {
                    collectedImage.setImageResource(R.drawable.line_detail_collected_press);
                    favText.setTextColor(Color.parseColor("#ff871d"));
                } else {
                    collectedImage.setImageResource(R.drawable.line_detail_collected);
                    favText.setTextColor(Color.parseColor("#444c59"));
                }
                boolean isRemindOpen = BusLineRepository.isRemindOpen(dbHelper, busLine.getLineId(), selectedStop.getStopName(), city,
                        userPhone.equals("") ? "0" : userPhone);
                if (isRemindOpen) {
                    clockImage.setImageResource(R.drawable.bg_remind_on);
                    remindText.setTextColor(Color.parseColor("#ff871d"));
                } else {
                    clockImage.setImageResource(R.drawable.bg_remind_off);
                    remindText.setTextColor(Color.parseColor("#444c59"));
                }
            }
        } catch (Exception ex) {

        }
    }

    private int gridItemWidth;
    private int screenWidth;

    /**
     * Pushes the current stops and live buses into the adapter and tries to keep the chosen stop
     * across a reload by matching its name in the new list.
     */
    private void refreshStops() {
        stopAdapter.setStops(stops);
        stopAdapter.updateLives(liveBuses, selectedStop);
        if (selectedStop != null) {
            // Matching is by name because stop objects are replaced on each load; on a hit the
            // adapter's copy is taken, so its order belongs to the new list.
            boolean hasSelected = stopAdapter.selectStopByName(selectedStop.getStopName());
            // If the name is gone, e.g. after a direction switch, both the selection and the
            // highlight indexes are dropped.
            if (!hasSelected) {
                selectedStop = null;
                stopAdapter.selectedIndexes.clear();
            } else {
                selectedStop = stopAdapter.getSelectedStop();
                stopCount = stops.size();
                stopAdapter.setSelectedIndexes(StopDistanceHelper.stopIndexDistances(stopCount,
                        selectedStop.getOrder()));
                refreshStopStatus();
            }
            stopAdapter.notifyDataSetChanged();
        }
        // A kept selection counts as located, so a later fix will not jump to the nearest stop.
        if (selectedStop != null) {
            needsLocate = false;
            locateRequested = false;
        }
        // Listeners are set again on each call; they read the stops field at tap time, so
        // positions map to the newest list.
        stopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusStop stop = stops.get(position);
                actionHandler.postStopSelect(stop);
            }
        });
        // Returns false, so the long press is not consumed.
        stopListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                BusStop stop = stops.get(position);
                actionHandler.postStopDetail(stop);
                return false;
            }
        });

        // 将从接口获取的线路信息显示在界面上
        if (stops != null && stops.size() > 0 && directionReversed) {
            // Only after a direction switch: e.g. a list running from A to F shows A and F here,
            // and a blank name leaves its label as it was.
            BusStop start = stops.get(0);
            BusStop end = stops.get(stops.size() - 1);

            if (!TextUtils.isEmpty(start.getStopName())) {
                startStopView.setText(start.getStopName());
            }

            if (!TextUtils.isEmpty(end.getStopName())) {
                endStopView.setText(end.getStopName());
            }
        }
        // Redrawn from busLine, which loadLineDetail may have replaced.
        launchTimeView.setText(busLine.getFirstTime() + "-" + busLine.getLastTime());
    }

    /**
     * Requests the full line for busLine's direction; on success the reply replaces liveBuses,
     * busLine and stops, then live data is requested and the list redrawn.
     */
    private void loadLineDetail() {
        if (selectedStop != null) {
            // 获取站点的经度、纬度
            if (!TextUtils.isEmpty(selectedStop.getLongitude())) {
                Double.parseDouble(selectedStop.getLongitude());
            }
            if (!TextUtils.isEmpty(selectedStop.getLatitude())) {
                Double.parseDouble(selectedStop.getLatitude());
            }
        }
        // 获取当天的查询的时间
        String transmitTime = TimeUtil.getTimestamp() + "";
        NetCallback lineDetailNetCallback = new NetCallback(this, true) {
            @Override
            protected void onFailure(NetResponseError error, String msg) {
                // Shows the server message if there is one and, while the activity is not
                // finishing, closes the loading dialog and passes the error to the base class's
                // network handler.
                if (msg != null && !msg.equals("")) {
                    Toast.makeText(BusLineDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                if (BusLineDetailActivity.this !=null && loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                    if (error != null) {
                        isNetworkProblem(error);
                    }
                }
            }

            public void handleLineDetail(LineDetailResponse response) {
                responseToggle = !responseToggle;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // busLine is replaced before markCollectedStops runs, so stops are marked against
                // the new line id.
                liveBuses = (ArrayList<BusLive>) response.getBusInfo();
                busLine = response.getLine();
                dbHelper = getDbHelper();
                // The helper flags which returned stations are favourited on this line.
                stops = (ArrayList<BusStop>) BusLineHelper.markCollectedStops(response.getStations(),
                        BusLineDetailActivity.this, dbHelper, busLine.getLineId());
                if (busLine != null) {
                    if (!TextUtils.isEmpty(busLine.getFirstTime())) {
                        busLine.setFirstTime(busLine.getFirstTime());
                    }
                    if (!TextUtils.isEmpty(busLine.getLastTime())) {
                        busLine.setLastTime(busLine.getLastTime());
                    }
                }
                // The redraw uses the bus list that came with the line reply; the live request
                // started just before updates the adapter again when it answers.
                loadRealTimeData();
                refreshStops();
            }

            @Override
            public void onSuccess(Object data) {
                LineDetailResponse response = (LineDetailResponse) data;
                handleLineDetail(response);
                return;

            }
        };
        BusApiClient.getInstance().getLine(busLine.getDirection(), //
                lineDetailNetCallback);

        return;
    }

    /**
     * Asks for live buses on the current line and, when a chosen stop has a positive order, chains
     * a second request for the buses nearest that stop; an order of 0 or less skips the second
     * request.
     */
    private void loadRealTimeData() {
        if (selectedStop != null) {
            if (!TextUtils.isEmpty(selectedStop.getLongitude())) {
                Double.parseDouble(selectedStop.getLongitude());
            }
            if (!TextUtils.isEmpty(selectedStop.getLatitude())) {
                Double.parseDouble(selectedStop.getLatitude());
            }
        }

        // 获取当天的查询的时间
        String transmitTime = TimeUtil.getTimestamp() + "";
        BusApiClient.getInstance().getDetailData(busLine.getLineId(),  //
                new NetCallback(this, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        BusRealDataResopnse liveBusesResopnse = (BusRealDataResopnse) data;
                        handleRealData(liveBusesResopnse);
                    }

                    protected void handleRealData(BusRealDataResopnse liveBusesResopnse) {
                        // Live positions go to the adapter together with the chosen stop at reply
                        // time, not at request time.
                        stopAdapter.updateLives(liveBusesResopnse.getLineBusDtoList(), selectedStop);
                        if (selectedStop != null && selectedStop.getOrder() > 0) {
                            // Nested so it runs only after the line-wide reply has arrived.
                            BusApiClient.getInstance().getStationDetail(busLine.getLineId(), selectedStop.getOrder(),
                                    new NetCallback(BusLineDetailActivity.this, true) {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            NewBusRealDataRes newBusRealDataRes = (NewBusRealDataRes) data;
                                            handleNewRealData(newBusRealDataRes);
                                        }

                                        protected void handleNewRealData(NewBusRealDataRes newBusRealDataRes) {
                                            stopAdapter.setNearestLives(newBusRealDataRes.getLineDetailDto());
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Shows the loading dialog, re-arms location selection and clears any manual pick before
     * reloading; loadingDialog must already exist, which onCreate ensures.
     */
    private void reloadLineDetail() {
        loadingDialog.show();
        locateRequested = true;
        manualStopSelected = false;
        loadLineDetail();
    }

    /**
     * The Intent extras busStopList and line must be present: stops.size() and busLine are used
     * without checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so reloadLineDetail and the message handlers can use it.
        loadingDialog = new LoadingDialog(this);
        userSession=new SettingPreferences(dbHelper);
        // The layout must be set before initViews looks views up.
        setContentLayoutWithTitle(R.layout.activity_bus_line_detail,false,false);
        adPageId = "2";

        refreshIntervalSeconds = settings.getAutoSetting();
        // With an interval of 0 the task runs at once, sees the zero and does not repost.
        refreshHandler.postDelayed(refreshTask, refreshIntervalSeconds * 1000);

        Intent intent = getIntent();
        liveBuses = intent.getParcelableArrayListExtra("busLiveList");
        stops = intent.getParcelableArrayListExtra("busStopList");
        stopCount = stops.size();
        busLine = (BusLine) intent.getSerializableExtra("line");
        String stopTitle = intent.getStringExtra("stopName");
        // The first stop whose name equals the stopName extra becomes the chosen stop; with no
        // match it stays null and the location fix may pick one.
        for (int i = 0; i < stops.size(); i++) {
            BusStop busStop = stops.get(i);
            if (busStop.getStopName().equals(stopTitle)) {
                selectedStop = busStop;
                break;
            }
        }
        // dbHelper is taken from the base class before the phone is read and the views are built.
        dbHelper = getDbHelper();
        userPhone = userSession.getUser().getPhone();
        initViews();
        new AdBannerManager(this, "2", busLine.getLineNo()).startAd();
        // Location starts after initViews because the fix handler reads stopAdapter.
        initLocation();
        // Live data is requested once at start, apart from the timed refresh.
        loadRealTimeData();
    }

    @Override
    public void finish() {
        // Cleared before finishing so refreshTask stops rescheduling.
        isActive = false;
        super.finish();
    }

    @Override
    public void onDestroy() {

        // LoadService is started on exit only when a phone number is known.
        if (LineIdUtils.isNotEmpty(userPhone)) {
            Intent intent = new Intent(this, LoadService.class);
            startService(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // While no manual pick exists, the nearest stop becomes the selection, but only when
        // needsLocate or locateRequested is set; both flags are cleared together, so this happens
        // once per request.
        if (location != null && !manualStopSelected) {
            BusStop stop = StopDistanceHelper.findNearestStop(location, stopAdapter.getStops());
            if (needsLocate || locateRequested) {
                needsLocate = false;
                locateRequested = false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!isFinishing()) {
                    // With no nearest stop the list is still redrawn.
                    if (stop != null) {
                        selectedStop = stop;
                        stopCount = stops.size();
                        // stopIndexDistances gets the stop count and the chosen stop's order to
                        // build the highlight indexes.
                        stopAdapter.setSelectedIndexes(StopDistanceHelper.stopIndexDistances(stopCount,
                                selectedStop.getOrder()));
                        // The adapter's selection happens in the queued UPDATE message, not here.
                        actionHandler.postStopUpdate(stop);
                        refreshStopStatus();
                    } else {
                        stopAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Reached with a manual pick or a null location: the nearest stop is only sent as
            // MSG_STOP_CHANGE, which marks it current and leaves selectedStop alone.
            BusStop stop = StopDistanceHelper.findNearestStop(location, stopAdapter.getStops());
            if (stop != null && !isFinishing()) {
                actionHandler.postStopChange(stop);
            }
        }

    }

    @Override
    public void onMessage(Message msg) {
        // obj is cast to BusStop for every code, so every message posted here must carry one.
        BusStop message = (BusStop) msg.obj;
        switch (msg.what) {
            case MSG_STOP_UPDATE:
                // Selects now; the CLEAR posted first runs after this case returns and then queues
                // RESET, which re-reads the icons.
                actionHandler.postStopClear(message);
                stopAdapter.selectStop(message);
                stopAdapter.notifyDataSetChanged();
                break;
            case MSG_STOP_CHANGE:
                stopAdapter.setCurrentStop(message);
                stopAdapter.notifyDataSetChanged();
                break;
            case MSG_STOP_RESET:
                refreshStopStatus();
                break;
            case MSG_STOP_CLEAR:
                // Clears adapter status, then schedules a status re-read.
                stopAdapter.clearStatus();
                actionHandler.postStopReset(message);
                break;
            case MSG_STOP_SELECT:
                // A tap makes the pick manual so later fixes don't move it; highlights and icons
                // are updated, and live data is reloaded so the nearest-bus request uses this
                // stop.
                manualStopSelected = true;
                selectedStop = message;
                refreshStopStatus();
                stopCount = stops.size();
                stopAdapter.setSelectedIndexes(StopDistanceHelper.stopIndexDistances(stopCount,
                        selectedStop.getOrder()));
                actionHandler.postStopClear(message);
                stopAdapter.selectStop(message);
                stopAdapter.notifyDataSetChanged();
                refreshRequested = true;
                // The loading dialog is shown for at least AppConfig.loadingDelay ms on a
                // tap, and is not shown again while one is already open.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    }, AppConfig.loadingDelay);
                }
                loadRealTimeData();
                break;
            case MSG_STOP_DETAIL:
                // Long press opens the detail screen; the cast requires the BusStop to be
                // Parcelable.
                Intent intent = new Intent(this, BusStopDetailActivity.class);
                intent.putExtra("busStop", (Parcelable) message);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dbHelper and the phone are reloaded, since either may have changed while paused.
        dbHelper = getDbHelper();
        userPhone=userSession.getUser().getPhone();
        List<BusLineCollected> collectedList = BusLineRepository.getCollectedByCity(dbHelper, "218");
        // When ArrivalService counts no active instances, every record returned for "218" still
        // flagged as open is saved as closed, so the stored flags match the service.
        if (ArrivalService.activeCount <= 0) {
            for (int i = 0; i < collectedList.size(); i++) {
                BusLineCollected collected = collectedList.get(i);
                if (collected != null && collected.isOpenService()) {
                    collected.setOpenService(false);
                    BusLineRepository.saveCollected(dbHelper, collected);
                }
            }
        }
        isActive = true;
    }


    /**
     * Switches the arrival reminder for selectedStop, which must be non-null. The count in
     * AppPrefs caps open reminders at 3: turning one on adds 1 and turning one off subtracts 1.
     */
    public void toggleRemind() {
        dbHelper = getDbHelper();

        int remindNumber = AppPrefs.getTipNumber();

        // Looked up by city, line id and stop id; the result picks one of the three paths below.
        collectedLine = BusLineRepository.getCollected(dbHelper, userSession.getCity(), busLine.getLineId(),
                selectedStop.getStopId());

        if (collectedLine != null && collectedLine.isOpenService()) { //如果存在提醒，就关闭
            // Closing asks for confirmation first; nothing changes unless confirm runs.
            CustomDialog.DialogListenerImpl dialogListener = new CustomDialog.DialogListenerImpl() {

                @Override
                public void confirm() {
                    // Cache keys are comma-separated with the notification id first, then line id
                    // and stop id; e.g. a key "7,L1,S2" matches line L1 and stop S2, so
                    // notification 7 is cancelled and only that first match is removed.
                    for (Map.Entry entry : AppConfig.notificationCache.entrySet()) {
                        if ((((String) entry.getKey()).split(",")[1] + ((String) entry.getKey()).split(",")[2]).equals(collectedLine.getLineId() + collectedLine.getStopId())) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(Integer.valueOf(((String) entry.getKey()).split(",")[0]));
                            AppConfig.removeCache((String) entry.getKey());
                            break;
                        }
                    }
                    collectedLine.setOpenService(false);
                    collectedLine.setOrder(selectedStop.getOrder());
                    remindText.setTextColor(Color.parseColor("#444c59"));
                    BusLineRepository.saveCollected(dbHelper, collectedLine);
                    // The service is sent the updated record, whose open flag is now false.
                    Intent intent = new Intent(BusLineDetailActivity.this, ArrivalService.class);
                    intent.putExtra("remind", collectedLine);
                    startService(intent);
                    clockImage.setImageResource(R.drawable.bg_remind_off);
                    Toast.makeText(BusLineDetailActivity.this, "候车提醒已关闭", Toast.LENGTH_SHORT).show();
                    // Clamped at zero: a stored count of 0 would give -1, so 0 is written instead.
                    int number = AppPrefs.getTipNumber()-1;
                    if (number<0){
                        AppPrefs.setTipNumber(0);
                        return;
                    }else {
                        AppPrefs.setTipNumber(number);
                    }
                    return;
                }
            };
            CustomDialog dialog = new CustomDialog(this, R.style.MyDialog, "确定要取消提醒吗？", dialogListener);
            dialog.show();
            return;
        }

        // A record that exists with its reminder off is reopened, unless 3 reminders are already
        // counted.
        if (collectedLine != null && !collectedLine.isOpenService()) {
            if (remindNumber >= 3) {
                Toast.makeText(BusLineDetailActivity.this, "最多允许开启三个提醒！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                collectedLine.setOpenService(true);
                collectedLine.setOrder(selectedStop.getOrder());
                BusLineRepository.saveCollected(dbHelper, collectedLine);
                Intent intent = new Intent(this, ArrivalService.class);
                intent.putExtra("remind", collectedLine);
                startService(intent);
                clockImage.setImageResource(R.drawable.bg_remind_on);
                remindText.setTextColor(Color.parseColor("#ff871d"));
                // Turning a reminder on also shows the stop as favourited, because the reminder is
                // kept on the favourite record.
                collectedImage.setImageResource(R.drawable.line_detail_collected_press);
                Toast.makeText(BusLineDetailActivity.this, "候车提醒开启", Toast.LENGTH_SHORT).show();
                AppPrefs.setTipNumber(AppPrefs.getTipNumber() + 1);
                return;
            }
        }

        // No record yet: buildRemindRecord inserts one and leaves it in collectedLine for the
        // Intent below.
        if (collectedLine == null && remindNumber < 3) {
            buildRemindRecord();
            Intent intent = new Intent(this, ArrivalService.class);
            intent.putExtra("remind", collectedLine);
            startService(intent);
            clockImage.setImageResource(R.drawable.bg_remind_on);
            remindText.setTextColor(Color.parseColor("#ff871d"));
            collectedImage.setImageResource(R.drawable.line_detail_collected_press);
            AppPrefs.setTipNumber(AppPrefs.getTipNumber() + 1);
            Toast.makeText(BusLineDetailActivity.this, "候车提醒开启", Toast.LENGTH_SHORT).show();
            return;
        } else if (collectedLine == null && remindNumber >= 3) {
            // Limit reached and no record: only the toast is shown.
            Toast.makeText(BusLineDetailActivity.this, "最多允许开启三个提醒！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a favourite record for selectedStop on busLine with the reminder already open, fills
     * the query, sound and vibration defaults, stores the phone as "0" when it is empty, and
     * inserts it.
     */
    public void buildRemindRecord() {
        String city = userSession.getCity();
        collectedLine = new BusLineCollected();
        collectedLine.setBusLine(busLine);
        collectedLine.setEndStopName(busLine.getEndStopName());
        collectedLine.setCityCode(city);
        collectedLine.setCurrentStopName(selectedStop.getStopName());
        collectedLine.setIsDeleted(0);
        collectedLine.setJingdu(selectedStop.getJingdu());
        // The last query time is the current date and time joined by a space.
        collectedLine.setLastQueryTime(TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
        collectedLine.setLineId(busLine.getLineId());
        collectedLine.setOpenService(true);
        collectedLine.setOrder(selectedStop.getOrder());
        collectedLine.setPhone(TextUtils.isEmpty(userPhone) ? "0" : userPhone);
        collectedLine.setQueryTimes(1);
        collectedLine.setEarilierStop(0);
        collectedLine.setSoundName("默认提示音");
        collectedLine.setSoundPath(RingUtil.getRingPath(this, 4));
        collectedLine.setStopId(selectedStop.getStopId());
        collectedLine.setUpload(0);
        collectedLine.setVibrationCounts(0);
        collectedLine.setWeidu(selectedStop.getWeidu());
        BusLineRepository.insertCollected(dbHelper, collectedLine);
    }

    /**
     * Spins the refresh icon with the rotation from R.anim.image_rotate at a constant speed.
     */
    public void startRefreshAnimation() {
        Animation animation = AnimationUtils.loadAnimation(BusLineDetailActivity.this, R.anim.image_rotate);
        animation.setInterpolator(new LinearInterpolator());
        if (animation != null) {
            refreshImage.startAnimation(animation);
        }
    }

    /**
     * Asks the AMap client for one high-accuracy fix delivered to onLocationChanged; a one-shot
     * request reports once per startLocation call, and only this method starts it.
     */
    public void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
    }
}
