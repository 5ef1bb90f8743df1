/*
 * Plans bus transfers between two points and keeps a history of past queries. The start and end
 * coordinates live in this fragment's fields, while the place labels live in the adapter, whose
 * end-name slot holds the start label and whose start-name slot holds the end label. A new point
 * from onActivityResult, a swap or a tap on a history row leads to searchRoute. searchRoute shows
 * a waiting dialog and starts an asynchronous bus query. The listener set up in onCreateView
 * dismisses the dialog and passes the paths to the adapter. The fragment listens on EventBus only
 * between onStart and onStop.
 */
package com.zt.wbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.MessageEvent;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.publicmodule.core.widget.DialogWaiting;
import com.zt.wbus.R;
import com.zt.wbus.adapter.LinePlanAdapter;
import com.zt.wbus.ui.TransPlanActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 换乘查询
 */
public class LinePlanFragment extends BaseFragment implements LinePlanAdapter.OnLineChangeListener {

    /**
     * Set to the hosting activity in onCreateView.
     */
    public Context activity;
    /**
     * Holds the start/end header labels plus either the saved transfers or the route plans;
     * isTransferMode decides which one item clicks act on.
     */
    private LinePlanAdapter adapter;
    /**
     * Footer under the history rows. Clicking it clears the adapter's transfers, but only if the
     * database holds any. It is removed as soon as a route result arrives.
     */
    private View footerView;
    private ListView listView;
    private SettingPreferences historyStore;
    /**
     * Created in onCreateView, so searchRoute must not be called before the view exists.
     */
    private RouteSearch routeSearch;
    /**
     * Replaced by each search and dismissed by either the route result or a location-failure
     * event.
     */
    private DialogWaiting waitingDialog;

    /**
     * Null until a location or a picked point sets it; searchRoute and saveQuery return early
     * while either end is null.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;
    /**
     * Tracks hidden state through onHiddenChanged.
     */
    private boolean visible = true;

    /**
     * 交换按钮点击
     */
    @Override
    public void onChangeClick() {
        // Swaps the coordinates through a temporary, so that both fields are exchanged rather than
        // overwritten.
        LatLng tempLatlng = startLatLng;
        startLatLng = endLatLng;

        endLatLng = tempLatlng;

        // Swaps the labels as well so the header keeps matching the coordinates.
        String temp = adapter.getEndName();
        adapter.setEndName(adapter.getStartName());
        adapter.setStartName(temp);
        adapter.notifyDataSetChanged();
        // With one end still unknown, the swap only changes the display; no search and no save
        // happen.
        if (startLatLng != null && endLatLng != null) {
            searchRoute(startLatLng, endLatLng);
            saveQuery();
        }
    }


    /**
     * In plan mode a row opens TransPlanActivity with the row index and empty stop names. In
     * transfer mode a row replays a saved query.
     */
    void onHistoryItemClick(int position) {
        if (!adapter.isTransferMode()) {
            if (adapter == null || adapter.getLinePlans() == null) {
                return;
            }
            // Ignores positions past the last plan.
            if (position > adapter.getLinePlans().size() - 1) {
                return;
            }
            Intent intent = new Intent(getActivity(), TransPlanActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("startStopName", "");
            intent.putExtra("destStopName", "");
            startActivity(intent);
        } else {
            // Ignores clicks past the last transfer, such as the footer row.
            if (position > adapter.getTransfers().size() - 1) {
                return;
            }
            // Restores the saved points and labels in the same swapped adapter slots that
            // saveQuery wrote them from, then searches. The replay is not saved again.
            Transfer transfer = (Transfer) adapter.getTransfers().get(position);
            LatLng latLng = new LatLng(transfer.getStartLat(), transfer.getStartLng());
            LatLng latLng2 = new LatLng(transfer.getEndLat(), transfer.getEndLng());
            adapter.setEndName(transfer.getStartPosition());
            adapter.setStartName(transfer.getEndPosition());
            startLatLng = latLng;
            endLatLng = latLng2;
            searchRoute(latLng, latLng2);
        }
    }

    /**
     * Converts both LatLng points to LatLonPoint and issues an asynchronous bus query (mode 0,
     * city "218", night flag 0). "218" is also the value NewBusNearbyFragment passes to
     * BusLineRepository.getLine. The answer arrives in onBusRouteSearched.
     */
    public void searchRoute(LatLng latLng, LatLng latLng2) {
        if (latLng == null || latLng2 == null) {
            return;
        }
        waitingDialog = DialogWaiting.show(getActivity());
        LatLonPoint startPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        LatLonPoint endPoint = new LatLonPoint(latLng2.latitude, latLng2.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, "218", 0);
        routeSearch.calculateBusRouteAsyn(query);
    }

    /**
     * Writes the current pair to the transfer history with a query count of 1. The start label is
     * read from the adapter's end-name slot and the end label from its start-name slot.
     */
    public void saveQuery() {
        if (startLatLng == null || endLatLng == null) {
            return;
        }
        Transfer transfer = new Transfer();
        String start = adapter.getEndName();
        String end = adapter.getStartName();
        // A null or empty label is stored as "我的位置" (my location), the same text onCreateView puts
        // in the start label.
        if (start == null || start.equals("")) {
            start = "我的位置";
        }
        if (end == null || end.equals("")) {
            end = "我的位置";
        }
        transfer.setStartPosition(start);
        transfer.setEndPosition(end);
        transfer.setStartLat(startLatLng.latitude);
        transfer.setStartLng(startLatLng.longitude);
        transfer.setEndLat(endLatLng.latitude);
        transfer.setEndLng(endLatLng.longitude);
        // The timestamp is the current date and the current time joined by one space.
        transfer.setLastQueryTime(TimeUtil.getCurrentDate() + " " + TimeUtil.getCurrentTime());
        transfer.setQueryTimes(1);
        BusLineRepository.saveTransfer(databaseHelper, transfer);
    }

    /**
     * The selected point arrives as the "latlng" extra. A missing intent or a missing point leaves
     * everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        LatLng latLng = data.getParcelableExtra("latlng");
        if (latLng == null) {
            return;
        }

        // Result code 1003 sets the start and 1004 sets the end. Any other code keeps both points
        // but still refreshes, searches and saves with the existing ones.
        if (resultCode == 1003) {
            adapter.setEndName(data.getStringExtra("start"));
            startLatLng = latLng;
        }
        if (resultCode == 1004) {
            adapter.setStartName(data.getStringExtra("end"));
            endLatLng = latLng;
        }
        adapter.notifyDataSetChanged();
        searchRoute(startLatLng, endLatLng);
        saveQuery();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen, seeds the start point, wires the list and route search, and loads
        // history.
        View view = getViews(inflater, R.layout.fragment_line_plan, container, false);

        // The cached location is used as the start only when both coordinates are above zero.
        // Otherwise a dialog is built and MessageEvent(0) is posted to ask for a location. The
        // failure of that request is handled in onMessageEvent.
        if (AppConfig.latitude > 0 && AppConfig.longitude > 0) {
            startLatLng = new LatLng(AppConfig.latitude, AppConfig.longitude);
        } else {
            //定位到当前所在
            waitingDialog = DialogWaiting.build(getActivity());
            EventBus.getDefault().post(new MessageEvent(0));
        }

        activity = getActivity();
        historyStore = new SettingPreferences(databaseHelper);
        listView = view.findViewById(R.id.xListView);
        // Inflated without a parent because ListView attaches it as a footer.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.foot_trans_lineplan_history, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BusLineRepository.hasTransfers(databaseHelper)) {
                    adapter.clearTransfers();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                onHistoryItemClick(position);
            }
        });
        // The start label defaults to "我的位置" to match a start taken from the current location.
        adapter = new LinePlanAdapter(getActivity());
        adapter.setEndName("我的位置");
        adapter.setChangeListener(this);
        listView.setAdapter(adapter);

        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int arg1) {

                // Once a result arrives the list shows plans, so the history footer goes away.
                listView.removeFooterView(footerView);
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // A null result or an empty path list shows a toast saying the two points are too
                // close. The adapter keeps its previous content in that case.
                if (result == null || result.getPaths() == null || result.getPaths().size() <= 0) {
                    ToastUtil.showToast("查询起点终点距离过短，请重新输入");
                    return;
                }
                // Publishes the result through AppConfig as well as to the adapter.
                AppConfig.setAttachedObject(result);
                //刷新数据
                adapter.setRouteResult(result, false);
                adapter.notifyDataSetChanged();
            }

            // Only bus queries are issued, so the other route callbacks do nothing.
            @Override
            public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
            }
        });
        // The footer is added only when saved transfers exist.
        List<Transfer> transfers = BusLineRepository.getTransfers(databaseHelper);
        if (transfers != null && transfers.size() > 0) {
            adapter.setTransfers(transfers);
            listView.setAdapter(adapter);
            listView.addFooterView(footerView);
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean onHidden) {
        super.onHiddenChanged(onHidden);
        visible = !onHidden;
    }

    /**
     * Type 2 means locating failed: a toast is shown and any waiting dialog is closed. Other event
     * types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (2 == messageEvent.getMsgType()) {
            ToastUtil.showToast("定位失败，请检查您的网络或者系统定位权限设置");
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
