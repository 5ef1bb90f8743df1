/*
 * Fetches a bus line from the network and opens BusLineDetailActivity with its stops, each marked
 * by whether the current user has collected it. openLineDetail shows a loading dialog and asks
 * BusApiClient for the line. The NetCallback then routes success into handleLineDetail, which
 * marks stops through markCollectedStops and packs the live buses, stops, line and stop name into
 * an Intent. The error and failure paths close the dialog and show a toast. Every path that checks
 * isFinishing casts the context to Activity, so callers pass an Activity.
 */
package com.zt.wbus.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.net.BusApiClient;
import com.zt.publicmodule.core.net.bean.LineDetailResponse;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.net.retrofit.NetResponseError;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.widget.LoadingDialog;
import com.zt.wbus.ui.BusLineDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BusLineHelper {

    /**
     * 通过数据库中的收藏记录，对站点是否已收藏进行标识
     *
     * @param stops    当前站信息
     * @param lineId   线路id
     * @return 标识后的站点
     */
    public static List<BusStop> markCollectedStops(List<BusStop> stops, Context context, DatabaseHelper helper, String lineId) {
        // The stored phone number is the user key. An empty phone becomes "0", so a user who is
        // not signed in still queries with a fixed key.
        String user = new SettingPreferences(helper).getUser().getPhone();
        if ("".equals(user)) {
            user = "0";
        }
        // The ids of stops collected for this user and line. contains on the Vector scans the
        // whole list for each stop.
        Vector<String> names = BusLineRepository.getStopIds(helper, "218", lineId, user);

        // A null or empty list is returned unchanged. Otherwise every stop's flag is overwritten
        // with true or false, which clears stale marks, and the same list is returned after being
        // changed in place.
        if (stops != null && stops.size() > 0) {
            for (int i = 0; i < stops.size(); i++) {
                BusStop tempStop = stops.get(i);
                tempStop.setCollected(names.contains(tempStop.getStopId()));
            }
        }

        return stops;

    }

    /**
     * 跳转公交线路详情
     */
    public static void openLineDetail(final Context context, final String lineId,
                                      final String stopName, double jingdu, double weidu,
                                      final DatabaseHelper helper) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        String timeStamp = "";
        timeStamp += TimeUtil.getTimeStamp();
        NetCallback callback = new NetCallback(context, true) {

            protected void handleLineDetail(LineDetailResponse response) {
                try {
                    new ArrayList<>();
                    List<BusStop> stations = response.getStations();
                    // Uses the helper and lineId captured from the enclosing openLineDetail call.
                    stations = markCollectedStops(stations, context, helper, lineId);
                    if (stations != null && stations.size() > 0) {
                        BusLine line = response.getLine();
                        Intent lintent = new Intent(context,
                                BusLineDetailActivity.class);
                        // The casts need the response lists to be ArrayLists of Parcelable items;
                        // a ClassCastException here is caught by the block below.
                        lintent.putParcelableArrayListExtra("busLiveList",
                                (ArrayList<? extends Parcelable>) response.getBusInfo());
                        lintent.putParcelableArrayListExtra("busStopList",
                                (ArrayList<? extends Parcelable>) stations);
                        lintent.putExtra("line", line);
                        lintent.putExtra("stopName", stopName);
                        // The screen opens only if the activity is not finishing and the dialog is
                        // still showing, so navigation is skipped if the dialog was already
                        // closed.
                        if (context != null && !((Activity) context).isFinishing()) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                context.startActivity(lintent);
                            }
                        }
                    } else {
                        // A reply with no stations is reported to the user as a network error.
                        loadingDialog.dismiss();
                        Toast.makeText(context, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(NetResponseError error) {
                super.onErrorResponse(error);
                if (context != null && !((Activity) context).isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // This toast is shown even when the activity is finishing.
                Toast.makeText(context, "网络超时", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(NetResponseError error, String errorMessage) {
                super.onFailure(error, errorMessage);

                if (context != null && !((Activity) context).isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // A null or empty message produces no toast, only the closed dialog.
                if (errorMessage != null && !errorMessage.equals("")) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onSuccess(Object data) {
                handleLineDetail((LineDetailResponse) data);
            }
        };
        // The request is asynchronous; the dialog stays up until one of the callbacks above closes
        // it.
        BusApiClient.getInstance().getLine(lineId, callback);
    }
}
