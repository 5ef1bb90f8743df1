/*
 * Shows the bus lines that serve one stop, passed in as the "busStop" extra, and lets the user
 * narrow them to lines that reach a chosen destination. onCreate wires the views and then calls
 * loadStationDetail. Its callback tags each line with a type, stores the full list in loadedLines
 * and gives the adapter a copy. A destination picked on the page started with request code 1 comes
 * back through onActivityResult, which calls onStopIdChanged. That method fetches both directions
 * of every loaded line and, once all replies are in, shows only lines whose station order runs
 * from this stop to the destination.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.publicmodule.core.model.BusStationDetailLine;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.net.BusApiClient;
import com.zt.publicmodule.core.net.bean.LineDetailResponse;
import com.zt.publicmodule.core.net.bean.StationDetailResponse;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.net.retrofit.NetResponseError;
import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.publicmodule.core.widget.AdBannerManager;
import com.zt.publicmodule.core.widget.NoticeDialog;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusStationInfoAdapter;
import com.zt.wbus.keyboard.BusLineHelper;

import java.util.ArrayList;
import java.util.List;

public class BusStopDetailActivity extends BaseActivity {
    private RelativeLayout searchLayout;
    private ListView stopListView;
    private BusStationInfoAdapter stopAdapter;
    /**
     * Id of the stop on show, copied from busStop in onCreate; onStopIdChanged compares each
     * route's stations against it to find where this stop lies.
     */
    private String stopId;
    /**
     * Its name and coordinates are passed along with the line id whenever a line detail is opened.
     */
    private BusStop busStop;
    /**
     * Destination label; it reads "请输入目的站" until a destination is picked and is reset on every
     * refresh.
     */
    private TextView endStopNameView;
    // 站点的全部线路; setLines clears the list the adapter held, so the adapter is handed copies
    private List<BusStationDetailLine> loadedLines = new ArrayList<>();

    // 只显示途经本站后可到达目的站的线路
    private void onStopIdChanged(final String busStopId) {
        // State shared by every callback of one filter run: reaching collects lines that pass the
        // destination after this stop, and pending counts requests still awaiting a reply. The
        // counter sits in a one-element array so the anonymous callbacks can change it.
        final List<BusStationDetailLine> reaching = new ArrayList<>();
        final int[] pending = {0};
        // If no line has a non-empty id in either direction, no request is made and the list keeps
        // the rows it already shows.
        for (final BusStationDetailLine line : loadedLines) {
            // Both directions of a line are checked, so a line is kept when either one reaches the
            // destination; a direction with an empty id gets no request.
            for (String lineId : new String[]{line.getPositiveLineId(), line.getNegativeLineId()}) {
                if (LineIdUtils.isEmpty(lineId))
                    continue;
                // Counted before the request goes out, so answered reaches zero only after every
                // issued request has replied.
                pending[0]++;
                BusApiClient.getInstance().getLine(lineId, new NetCallback(this, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        List<BusStop> stations = ((LineDetailResponse) data).getStations();
                        // passed turns true once the walk meets this stop, and the destination
                        // only counts when seen after that. With stations [X, S, Y, D], this stop
                        // S and destination D, the line is kept; with [D, S] it is not. The
                        // contains check adds a line only once even when both its directions
                        // qualify.
                        boolean passed = false;
                        for (int i = 0; stations != null && i < stations.size(); i++) {
                            if (passed && busStopId.equals(stations.get(i).getStopId()) && !reaching.contains(line))
                                reaching.add(line);
                            passed |= stopId.equals(stations.get(i).getStopId());
                        }
                        // A reply counts whether or not the line qualified, so the count still
                        // drops by one for each direction.
                        answered();
                    }

                    @Override
                    protected void onFailure(NetResponseError error, String message) {
                        // A failed direction still counts as answered, so the list is refreshed
                        // once the rest reply; that direction simply adds nothing to reaching.
                        answered();
                    }

                    // 每个方向应答一次, 全部应答后刷新列表
                    private void answered() {
                        if (--pending[0] > 0)
                            return;
                        // Filtering a copy of loadedLines, rather than showing reaching itself,
                        // keeps the station's own line order instead of the order in which replies
                        // arrived.
                        List<BusStationDetailLine> shown = new ArrayList<>(loadedLines);
                        shown.retainAll(reaching);
                        stopAdapter.setLines(shown);
                        stopAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * 加载站点详情数据
     */
    private void loadStationDetail() {
        NetCallback netCallback = new NetCallback(this) {
            public void handleStationDetail(StationDetailResponse stationDetailResponse) {
                dismissDialog();
                // A null or empty line list returns here, so the adapter keeps its earlier rows
                // and no notice appears.
                if (stationDetailResponse.getLines() == null)
                    return;
                List<BusStationDetailLine> linesList = stationDetailResponse.getLines();
                if (linesList.isEmpty())
                    return;
                //设置线路类型
                for (int i = 0; i < linesList.size(); i++) {
                    BusStationDetailLine line = linesList.get(i);
                    String type;
                    // Example: positive and negative ids both set gives "2", one of them empty
                    // gives "1"; onItemClick branches on this value. A line meeting neither test
                    // skips setType and keeps whatever type it had.
                    if (LineIdUtils.isNotEmpty(line.getPositiveLineId())
                            && LineIdUtils.isNotEmpty(line.getNegativeLineId())) {
                        type = "2";
                    } else if (LineIdUtils.isEmpty(line.getPositiveLineId())
                            || LineIdUtils.isEmpty(line.getNegativeLineId())) {
                        type = "1";
                    } else {
                        continue;
                    }
                    line.setType(type);
                }
                // The adapter gets a copy of the list that was just tagged, so each row carries
                // the type that onItemClick checks.
                loadedLines = linesList;
                // Since loadedLines now holds the new list, a later destination pick filters it;
                // showing the full copy here drops any earlier filter.
                stopAdapter.setLines(new ArrayList<>(linesList));
                stopAdapter.notifyDataSetChanged();
                // Tells the user the stop has no line data when the adapter reports no rows after
                // the update.
                if (stopAdapter.getCount() == 0) {
                    NoticeDialog.show(getContext(), "该站点无车辆数据");
                }
            }

            @Override
            protected void onFailure(NetResponseError error, String context) {
                super.onFailure(error, context);
                // The second parameter carries the message text; a toast appears only when it is
                // non-empty, after the base class has handled the failure.
                if (context != null && !context.equals("")) {
                    Toast.makeText(BusStopDetailActivity.this, context, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Object returnValue) {
                handleStationDetail((StationDetailResponse) returnValue);
            }
        };
        BusApiClient.getInstance().getStation(stopId, netCallback);
    }

    /**
     * Spins the refresh icon, which is saveButton from the base class, at constant speed using the
     * image_rotate animation resource.
     */
    public void rotateRefreshIcon() {
        Animation animation = AnimationUtils.loadAnimation(BusStopDetailActivity.this, R.anim.image_rotate);
        animation.setInterpolator(new LinearInterpolator());// 匀速动画
        if (null != animation) {
            saveButton.startAnimation(animation);
        }
    }

    @Override
    protected void onSaveClicked() {
        // Refresh reloads the stop's lines, which shows every line again, so the destination label
        // is reset to match the unfiltered list.
        loadStationDetail();
        rotateRefreshIcon();// 刷新图标转动动画
        endStopNameView.setText("请输入目的站");//重置目的站
    }

    // 处理目的站选择页返回的站点
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the destination picker is started with; result code 2 and the
        // "bundle2"/"bundleResult" extras are what this screen expects that page to return.
        if (requestCode == 1 && resultCode == 2) {
            Bundle bundle = data.getBundleExtra("bundle2");
            final BusStop stop = bundle.getParcelable("bundleResult");
            String stopName = stop.getStopName();
            endStopNameView.setText(stopName);
            onStopIdChanged(stop.getStopId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_bus_station_info, false);
        // Without a stop extra the screen stays bare: no listeners are set, no request is made and
        // the fields stay null.
        busStop = getIntent().getParcelableExtra("busStop");
        if (busStop == null)
            return;
        stopId = busStop.getStopId();
        endStopNameView = (TextView) findViewById(R.id.end_stop_name_tv);
        endStopNameView.setText("请输入目的站");
        // The title shows the stop's name with a refresh icon, and the saveButton click below acts
        // as that refresh.
        setTitleWithIcon(busStop.getStopName(), R.drawable.right_button_refrsh);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        searchLayout = (RelativeLayout) findViewById(R.id.title_middle_search_rl);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入目的站选择页
                Intent intent = new Intent(getApplicationContext(), BusQueryDestinationActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        stopListView = (ListView) findViewById(R.id.stop_listview);
        // Each row button opens one direction's line detail, passing this stop's name and
        // coordinates along with that direction's id.
        stopAdapter = new BusStationInfoAdapter(this, new BusStationInfoAdapter.OnStationActionListener() {
            @Override
            public void onPositiveClick(BusStationDetailLine line) {
                dbHelper = getDbHelper();
                // 点击线路，进入到线路站点
                BusLineHelper.openLineDetail(BusStopDetailActivity.this, line.getPositiveLineId(), busStop.getStopName(), busStop.getJingdu(), busStop.getWeidu(), dbHelper);
            }

            @Override
            public void onNegativeClick(BusStationDetailLine line) {
                BusLineHelper.openLineDetail(BusStopDetailActivity.this, line.getNegativeLineId(), busStop.getStopName(), busStop.getJingdu(), busStop.getWeidu(), dbHelper);
            }
        });

        stopListView.setAdapter(stopAdapter);
        stopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dbHelper = getDbHelper();
                BusStationDetailLine item1 = (BusStationDetailLine) stopAdapter.getItem(position);
                if (item1 == null)
                    return;
                // A tap on the row itself picks a direction from the type set in
                // loadStationDetail. For "2" the positive id is used when present. For "1"
                // whichever id is non-empty is used, positive first. Rows of any other type do
                // nothing.
                if (item1.getType().equals("2")) {
                    String lineId = LineIdUtils.isNotEmpty(item1.getPositiveLineId()) ? item1.getPositiveLineId() :
                            item1.getNegativeLineId();
                    BusLineHelper.openLineDetail(BusStopDetailActivity.this, lineId, busStop.getStopName(), busStop.getJingdu(), busStop.getWeidu(), dbHelper);
                } else if (item1.getType().equals("1")) {
                    if (LineIdUtils.isNotEmpty(item1.getPositiveLineId())) {
                        BusLineHelper.openLineDetail(BusStopDetailActivity.this, item1.getPositiveLineId(), busStop.getStopName(), busStop.getJingdu(), busStop.getWeidu(), dbHelper);
                    } else {
                        BusLineHelper.openLineDetail(BusStopDetailActivity.this, item1.getNegativeLineId(), busStop.getStopName(), busStop.getJingdu(), busStop.getWeidu(), dbHelper);
                    }
                }
            }
        });

        // The first load starts only after the adapter is attached, because its callback writes
        // into stopAdapter.
        loadStationDetail();

        // Starts an ad banner for this screen, labelled with the stop's name.
        AdBannerManager adbm = new AdBannerManager(this, "3", busStop.getStopName());
        adbm.startAd();
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }
}
