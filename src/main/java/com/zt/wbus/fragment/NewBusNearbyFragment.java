/*
 * Lists nearby stops and lines and opens their detail screens. Loading is done by
 * NearByDadaManager, which is created only after the location permission request returns and is
 * given the list, adapter, handler and database. Refreshes come from pull-to-refresh, from the
 * "com.pelbevo.wbus.nearby" broadcast and from EventBus type-1 events. Loading status is shown by
 * messages arriving on the handler. The broadcast receiver lives from onActivityCreated to
 * onDestroy, and EventBus registration lasts from onStart to onStop.
 */
package com.zt.wbus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.model.MessageEvent;
import com.zt.publicmodule.core.model.Nearby;
import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.publicmodule.core.util.SafeHandler;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.wbus.R;
import com.zt.wbus.adapter.NearbyAdapter;
import com.zt.wbus.keyboard.BusLineHelper;
import com.zt.wbus.model.NearByDadaManager;
import com.zt.wbus.ui.BusStopDetailActivity;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBusNearbyFragment extends BaseFragment implements SafeHandler.MessageCallback {

    /**
     * Set in onCreateView. The receiver registration and unregistration use it, and
     * onActivityCreated runs after onCreateView.
     */
    public Context context;
    private XListView listView;
    private NearbyAdapter adapter;
    /**
     * Null until the permission callback runs, which is why every refresh call checks it first.
     */
    private NearByDadaManager nearByManager;
    private TextView loadTextView;
    private ImageView loadImageView;
    /**
     * Tracks hidden state through onHiddenChanged.
     */
    private boolean visible = true;
    private ImageView discountView;
    /**
     * Delivers its messages to onMessage through the MessageCallback interface.
     */
    private Handler handler = new SafeHandler(this);

    /**
     * 开启站点或线路详情
     */
    void openNearby(int position) {
        databaseHelper = getDatabaseHelper();
        Nearby nearby = adapter.getDataItem(position);
        if (nearby == null) {
            return;
        }
        if (nearby.getType().equals("1")) {
            Intent intent = new Intent(getActivity(), BusStopDetailActivity.class);
            BusStop busStop = new BusStop();
            busStop.setStopId(nearby.getStopId());
            busStop.setStopName(nearby.getStopName());
            busStop.setJingdu(nearby.getJingdu());
            busStop.setWeidu(nearby.getWeidu());
            // The cast picks the putExtra(String, Parcelable) overload.
            intent.putExtra("busStop", (Parcelable) busStop);
            startActivity(intent);
        } else if (nearby.getType().equals("2")) {
            // Looked up with the same "218" value LinePlanFragment passes to its bus query. The
            // repository's line id is what gets opened.
            BusLine line = BusLineRepository.getLine(databaseHelper, "218", nearby.getLineId());
            if (line != null) {
                BusLineHelper.openLineDetail(getActivity(), line.getLineId(), nearby.getStopName(), nearby.getJingdu(),
                        nearby.getWeidu(), databaseHelper);
            }
        } else if (nearby.getType().equals("3")) {
            BusLine line;
            // Exactly one of the two ids must be non-empty. When both or neither are set, the
            // method returns without opening anything.
            if (LineIdUtils.isEmpty(nearby.getLineId0()) && LineIdUtils.isNotEmpty(nearby.getLineId1())) {
                line = new BusLine();
                line.setLineId(nearby.getLineId1());
                line.setLineName(nearby.getLineName());
                if (line == null) {
                    return;
                }

            } else if (LineIdUtils.isNotEmpty(nearby.getLineId0()) && LineIdUtils.isEmpty(nearby.getLineId1())) {
                line = new BusLine();
                line.setLineId(nearby.getLineId0());
                line.setLineName(nearby.getLineName());
                if (line == null) {
                    return;
                }
            } else {
                return;
            }
            BusLineHelper.openLineDetail(getActivity(), line.getLineId(), nearby.getStopName(), nearby.getJingdu(),
                    nearby.getWeidu(), databaseHelper);
        }
    }

    @Override
    public void onMessage(Message msg) {
        Log.d("nearbydatamsg", msg.what + "");
        switch (msg.what) {
            case 2:
                loadTextView.setVisibility(View.VISIBLE);
                loadTextView.setText("正在获取数据...");
                break;
            case 5:
                loadTextView.setVisibility(View.INVISIBLE);
                loadImageView.setVisibility(View.INVISIBLE);
                break;
            case 6:
                loadTextView.setVisibility(View.VISIBLE);
                loadTextView.setText("暂无周边数据");
                loadImageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver nearbyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
            if (nearByManager != null) {
                nearByManager.refresh(1);
            }
        }

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens for the app's nearby refresh action; unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelbevo.wbus.nearby");
        context.registerReceiver(nearbyReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_bus_nearby, container, false);
        context = getActivity();
        listView = view.findViewById(R.id.xListView);
        loadTextView = view.findViewById(R.id.load_text);
        loadImageView = view.findViewById(R.id.load_image);
        discountView = view.findViewById(R.id.userDiscount);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                openNearby(position);
            }
        });

        // Only pull-to-refresh is enabled, so onLoadMore below stays empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Board and alight buttons open the line by lineId0 and by lineId1 respectively. Unlike
        // openNearby, they do not check that the id is non-empty.
        adapter = new NearbyAdapter(context, new NearbyAdapter.NearbyListener() {
            @Override
            public void onBoard(Nearby nearby) {
                BusLine line = new BusLine();
                line.setLineId(nearby.getLineId0());
                line.setLineName(nearby.getLineName());
                if (line == null) {
                    return;
                }
                BusLineHelper.openLineDetail(getActivity(), line.getLineId(), nearby.getStopName(), nearby.getJingdu(),
                        nearby.getWeidu(), databaseHelper);
            }

            @Override
            public void onAlight(Nearby nearby) {
                BusLine line = new BusLine();
                line.setLineId(nearby.getLineId1());
                line.setLineName(nearby.getLineName());
                if (line == null) {
                    return;
                }
                BusLineHelper.openLineDetail(getActivity(), line.getLineId(), nearby.getStopName(), nearby.getJingdu(),
                        nearby.getWeidu(), databaseHelper);
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);
        // The manager is built the same way whether or not fine location is granted. It then
        // refreshes with argument 1, so the first load waits for the permission answer.
        rxPermissions.request(new String[]{"android.permission.ACCESS_FINE_LOCATION"}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    nearByManager = new NearByDadaManager(context, listView, adapter, handler, databaseHelper);
                } else {
                    nearByManager = new NearByDadaManager(context, listView, adapter, handler, databaseHelper);
                }
                nearByManager.refresh(1);
            }
        });
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Does nothing until the permission callback has created the manager.
                if (nearByManager != null) {
                    nearByManager.refresh(1);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        return view;
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated. Without it the receiver would outlive
        // the fragment.
        context.unregisterReceiver(nearbyReceiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean onHidden) {
        super.onHiddenChanged(onHidden);
        visible = !onHidden;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Type 2 means locating failed: a toast is shown and the pull-to-refresh spinner stops.
        // Type 1 refreshes with argument 2 instead of the 1 used elsewhere.
        if (2 == messageEvent.getMsgType()) {
            ToastUtil.showToast("定位失败，请检查您的网络或者系统定位权限设置");
            listView.stopRefresh();
        } else if (1 == messageEvent.getMsgType()) {
            if (nearByManager != null) {
                nearByManager.refresh(2);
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
        // Events arrive only while the fragment is started; onStop unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
