/*
 * Lets the user pick a start and an end point, runs an asynchronous bus route search between them
 * and keeps a history of past queries. The start defaults to the located position from AppConfig;
 * either point can be replaced through SearchPoiActivity, whose answer returns in onActivityResult
 * keyed by result code, and the swap button exchanges them. searchRoute shows a waiting dialog,
 * starts the search and saves the query; the listener set in onCreate closes the dialog and opens
 * TransResultsActivity with the result stashed in AppConfig. onResume reloads the stored history
 * each time, moving the two most queried entries to the top.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.TransferDao;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.DialogWaiting;
import com.zt.wbus.R;
import com.zt.wbus.adapter.TransferHistoryAdapter;

import java.util.List;

/**
 * 换乘查询界面，输入起点和终点即可查询。
 */
public class BusTransferActivity extends BaseActivity {

    private TextView startNameView;
    private TextView endNameView;
    /**
     * Each point stays null until located or picked; searching stays disabled while either is
     * null.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;
    private ImageView swapButton;
    private ListView historyListView;
    private TransferHistoryAdapter historyAdapter;
    private RouteSearch routeSearch;
    private DialogWaiting waitingDialog;
    private View footerView;
    private ImageView searchButton;
    /**
     * Records which side holds the located position, so the swap handler can move the "我的位置" hint
     * with it; flipped on every swap.
     */
    private boolean swapped = false;

    /**
     * 如果历史换乘记录不少于两条，则把查询次数最多的两条靠前显示
     */
    private List<Transfer> sortHistory(List<Transfer> transfers) {
        // Lists with fewer than two entries come back as they are. The first pass keeps the
        // earliest entry with the highest count, since only a strictly higher count replaces it,
        // and moves it to index 0. The second pass skips that entry by identity and moves the next
        // highest to index 1, leaving the rest in order. Example: counts [3, 7a, 5, 7b] become
        // [7a, 3, 5, 7b], then [7a, 7b, 3, 5]. The list is changed in place and also returned.
        if (transfers != null && transfers.size() >= 2) {
            Transfer transfer1 = null;
            for (Transfer tran : transfers) {
                if (transfer1 == null || transfer1.getQueryTimes() < tran.getQueryTimes()) {
                    transfer1 = tran;
                }
            }
            transfers.remove(transfer1);
            transfers.add(0, transfer1);
            Transfer transfer2 = null;
            for (Transfer tran : transfers) {
                if (tran != transfer1 && (transfer2 == null || transfer2.getQueryTimes() < tran.getQueryTimes())) {
                    transfer2 = tran;
                }
            }
            transfers.remove(transfer2);
            transfers.add(1, transfer2);
        }
        return transfers;
    }

    /**
     * Both points must be non-null, because saveQuery reads them; the search button checks
     * hasBothPoints first and history taps supply stored coordinates. The waiting dialog is
     * created once and shown again on later searches.
     */
    public void searchRoute(LatLng fromStopLatLng, LatLng toStopLatLng, boolean doSave) {
        if (waitingDialog == null) {
            waitingDialog = DialogWaiting.show(this);
        } else {
            waitingDialog.show();
        }
        // LatLng and LatLonPoint both take latitude first, so the coordinates are copied straight
        // across.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(fromStopLatLng.latitude, fromStopLatLng.longitude),
                new LatLonPoint(toStopLatLng.latitude, toStopLatLng.longitude));
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, "218", 0);
        // The call returns at once and the route arrives later in onBusRouteSearched, so the query
        // below is stored whether or not a route is found.
        routeSearch.calculateBusRouteAsyn(query);
        // 保存最近搜索记录
        saveQuery();
    }

    /**
     * 上下方都设置了值，就提升搜索按钮图标的亮度
     */
    public void updateSearchButton() {
        // Lit icon once both points are set, dim icon otherwise; the search click handler makes
        // the same check.
        if (hasBothPoints()) {
            searchButton.setImageResource(R.drawable.search_btn);
        } else {
            searchButton.setImageResource(R.drawable.search_btn_close);
        }
    }

    /**
     * 上下方是否都设置了点
     */
    public boolean hasBothPoints() {
        return startLatLng != null && endLatLng != null;
    }

    /**
     * 保存本次查询记录
     */
    public void saveQuery() {
        Transfer transfer = new Transfer();
        // An empty name stands for the located position, whose view shows only its hint, so it is
        // stored as "我的位置".
        String start = startNameView.getText().toString();
        String end = endNameView.getText().toString();
        if (start.equals("") || start == null) start = "我的位置";
        if (end.equals("") || end == null) end = "我的位置";
        transfer.setStartPosition(start);
        transfer.setEndPosition(end);
        transfer.setStartLat(startLatLng.latitude);
        transfer.setStartLng(startLatLng.longitude);
        transfer.setEndLat(endLatLng.latitude);
        transfer.setEndLng(endLatLng.longitude);
        // Stored as the date and the time joined by a space; each new record starts with a query
        // count of 1.
        transfer.setLastQueryTime(TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
        transfer.setQueryTimes(1);
        BusLineRepository.saveTransfer(dbHelper, transfer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code tells which point was picked: 1003 sets the start, 1004 sets the
        // end. A result without a "latlng" extra changes nothing. The request codes 1002 and 1001
        // used to start SearchPoiActivity are not checked here.
        if (data == null) return;

        LatLng latlng = data.getParcelableExtra("latlng");
        if (latlng == null) return;

        if (resultCode == 1003) {
            String start = data.getStringExtra("start");
            startNameView.setText(start);
            startLatLng = latlng;
        }

        if (resultCode == 1004) {
            String end = data.getStringExtra("end");
            endNameView.setText(end);
            endLatLng = latlng;
        }

        // Runs after either point changes, so the search icon tracks whether both are now set.
        updateSearchButton();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bus_transfer, true);
        setTitleText("换乘");

        // A zero in either coordinate counts as not located; the start then stays null and search
        // stays off until a start is picked.
        if (AppConfig.latitude != 0.0d && AppConfig.longitude != 0.0d) {
            startLatLng = new LatLng(AppConfig.latitude, AppConfig.longitude);
        } else {
            ToastUtil.showToast("当前位置未定位");
        }


        //历史搜索记录
        historyListView = (ListView) findViewById(R.id.trans_home_listview);
        historyAdapter = new TransferHistoryAdapter(BusTransferActivity.this);

        // Footer row that clears the stored history; onResume hides it whenever the history is
        // empty.
        footerView = getLayoutInflater().inflate(R.layout.foot_trans_history, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(BusTransferActivity.this, "清除数据", Toast.LENGTH_SHORT).show();
                // hasTransfers deletes every stored transfer; the adapter is emptied when there
                // were any.
                boolean result = BusLineRepository.hasTransfers(dbHelper);
                if (result) {
                    historyAdapter.clear();
                    historyAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);

                }
            }
        });
        // The footer is added before setAdapter, so it shows below the history rows.
        historyListView.addFooterView(footerView);
        historyListView.setAdapter(historyAdapter);

        searchButton = (ImageView) findViewById(R.id.search_image);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until both points are set.
                if (hasBothPoints()) {
                    // 查询
                    searchRoute(startLatLng, endLatLng, true);
                }
            }
        });
        swapButton = (ImageView) findViewById(R.id.home_transfer_left_image);
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names and points are swapped together. The "我的位置" hint and its orange color
                // follow the side that held the located point, so an empty view keeps reading as
                // the user's position. For example, the start view is empty with that hint at
                // first; after one swap the end view is.
                swapped = !swapped; // toggle

                // 切换目的地
                String start = startNameView.getText().toString();
                String end = endNameView.getText().toString();
                startNameView.setText(end);
                endNameView.setText(start);
                LatLng tempLatLng = startLatLng;
                startLatLng = endLatLng;
                endLatLng = tempLatLng;

                if (swapped) {
                    startNameView.setHint("请输入起始位置");
                    endNameView.setHint("我的位置");
                    startNameView.setHintTextColor(getResources().getColor(
                            R.color.color_remark));
                    endNameView.setHintTextColor(getResources().getColor(
                            R.color.system_orange));
                } else {
                    startNameView.setHint("我的位置");
                    endNameView.setHint("请输入终点位置");
                    startNameView.setHintTextColor(getResources().getColor(
                            R.color.system_orange));
                    endNameView.setHintTextColor(getResources().getColor(
                            R.color.color_remark));
                }
            }
        });
        // No end has been picked at this point, so the icon starts dim.
        updateSearchButton();
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Loads the stored points and names into the form, reruns the search and adds one
                // to the entry's query count; the new order appears on the next onResume.
                if (historyAdapter.isEmpty()) return;
                Transfer tran = historyAdapter.getTransfer(position);
                if (tran != null) {
                    LatLng start = new LatLng(tran.getStartLat(), tran.getStartLng());
                    LatLng end = new LatLng(tran.getEndLat(), tran.getEndLng());
                    startLatLng = start;
                    endLatLng = end;
                    startNameView.setText(tran.getStartPosition());
                    endNameView.setText(tran.getEndPosition());
                    searchRoute(start, end, false);
                    // 数据库查询次数+1
                    TransferDao.updateQueryCount(dbHelper, tran);
                }
            }
        });

        // Looked up after the listeners above that use them; those listeners only read the views
        // when invoked, after onCreate has finished.
        startNameView = (TextView) findViewById(R.id.home_transfer_startname);
        endNameView = (TextView) findViewById(R.id.home_transfer_endname);


        startNameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到地点搜索框
                Intent intent = new Intent(BusTransferActivity.this, SearchPoiActivity.class);
                // titleFlag "0" marks the start field and "1" the end field; the current name goes
                // along so the search page can start from it.
                intent.putExtra("titleFlag", "0");
                intent.putExtra("name", startNameView.getText().toString());
                startActivityForResult(intent, 1002);
            }
        });

        endNameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到地点搜索框
                Intent intent = new Intent(BusTransferActivity.this, SearchPoiActivity.class);
                intent.putExtra("titleFlag", "1");
                intent.putExtra("name", endNameView.getText().toString());
                startActivityForResult(intent, 1001);
            }
        });

        // Of the four callbacks, only the bus route one does any work.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onWalkRouteSearched(final WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(final DriveRouteResult driveRouteResult, int errorCode) {

            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
                // The dialog is closed first, so it goes away whether or not a route was found.
                if (waitingDialog != null) waitingDialog.dimiss();

                // A missing result or an empty path list is reported to the user as start and end
                // being too close.
                if (busRouteResult == null || busRouteResult.getPaths() == null || busRouteResult.getPaths()
                        .size() <= 0) {
                    ToastUtil.showToast("查询起点终点距离过短，请重新输入");
                } else {
                    // The route result is handed over through AppConfig, not the intent. The names
                    // are sent as displayed, so an empty name for the located point arrives empty.
                    AppConfig.setAttachedObject(busRouteResult);// 暂存查询结果
                    Intent intent = new Intent(BusTransferActivity.this, TransResultsActivity.class);
                    intent.putExtra("startStopName", startNameView.getText().toString());
                    intent.putExtra("destStopName", endNameView.getText().toString());
                    startActivity(intent);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so entries saved by searches and counts raised by
        // history taps show up here.
        List<Transfer> transfers = BusLineRepository.getTransfers(dbHelper);
        // 查询数据库加载数据
        if (transfers == null || transfers.size() == 0) {
            // Nothing to clear, so the footer is hidden; the adapter still receives the list as
            // returned.
            footerView.setVisibility(View.GONE);
        } else {
            transfers = sortHistory(transfers);
            footerView.setVisibility(View.VISIBLE);
        }
        historyAdapter.setTransfers(transfers);
        historyAdapter.notifyDataSetChanged();
    }
}
