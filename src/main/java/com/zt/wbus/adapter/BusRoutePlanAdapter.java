/*
 * Shows bus route plans from an AMap BusRouteResult, one row per BusPath. setRouteResult stores
 * the result untyped, and getCount and getItem only read it when it is a BusRouteResult, so any
 * other value or null gives an empty list. getView recycles rows through RouteViewHolder and fills
 * each one with a numbered label, the chain of bus line names joined by a separator image, and the
 * path's distance and duration.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.zt.wbus.R;

import java.text.DecimalFormat;
import java.util.List;

public class BusRoutePlanAdapter extends BaseAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    private Object routeResult;
    
    public BusRoutePlanAdapter(Context context) {
        this.context = context;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        inflater = ((Activity) this.context).getLayoutInflater();
    }
    
    /**
     * Resolves every img tag in the description to the same drawable, ignoring its source, drawn
     * at full width but half its natural height.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.trans_stop_orientation);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() / 2);
            return drawable;
        }
    };
    
    public void setRouteResult(Object routeResult) {
        this.routeResult = routeResult;
    }

    @Override
    public int getCount() {
        if (routeResult instanceof BusRouteResult) {
            if (routeResult == null) {
                return 0;
            } else {
                return ((BusRouteResult) routeResult).getPaths().size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (routeResult instanceof BusRouteResult) {
            if (routeResult == null) {
                return 0;
            } else {
                return ((BusRouteResult) routeResult).getPaths().get(position);
            }
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_trans_result, null);
            viewHolder = new RouteViewHolder();
            viewHolder.orderView = (TextView) convertView.findViewById(R.id.order_text);
            viewHolder.distanceView = (TextView) convertView.findViewById(R.id.distance_text);
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.discrible_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RouteViewHolder) convertView.getTag();
        }
        // Rows are filled only for a BusRouteResult; otherwise the fresh or recycled row is
        // returned as it is.
        if (routeResult instanceof BusRouteResult) {
            
            BusPath item = (BusPath) this.getItem(position);
            List<BusStep> steps = item.getSteps();
            int stepCount = steps.size();
            String discribleStr = "";
            for (int i = 0; i < stepCount; i++) {
                BusStep busStep = steps.get(i);
                RouteBusLineItem lineItem = busStep.getBusLine();
                // Steps without a bus line add nothing to the description.
                if (lineItem == null) {
                    continue;
                }
                String name = lineItem.getBusLineName();
                String firstBusName = "";
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // Cuts the line name just after the first 路 or, failing that, the first 线, e.g.
                // "12路(A站--B站)" becomes "12路"; a name with neither adds an empty string.
                if (name.contains("路")) {
                    String bracketString = "路";
                    int bracketIndex = name.indexOf(bracketString);
                    firstBusName = name.substring(0, bracketIndex + 1);
                } else if (name.contains("线")) {
                    String bracketString = "线";
                    int bracketIndex = name.indexOf(bracketString);
                    firstBusName = name.substring(0, bracketIndex + 1);
                }
                // The separator image is chosen by step index, not by how many names were already
                // added, so it precedes every step except index 0.
                discribleStr = discribleStr + (i == 0 ? "" : " <img src=''></img> ") + firstBusName;
            }
            viewHolder.descriptionView.setText(Html.fromHtml(discribleStr, imageGetter, null));
            DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
            // Distance in metres is shown as kilometres with two decimals and duration in seconds
            // as whole minutes by integer division, e.g. 2500 and 1830 give 2.50 and 30.
            viewHolder.distanceView.setText("共" + df.format(item.getDistance() / 1000.0) + "公里" + "           "
                    + item.getDuration() / 60 + "分钟");
            viewHolder.orderView.setText(buildOrderLabel(position));
        }
        
        return convertView;
    }

    /**
     * Builds a 1-based, two-digit, coloured index: position 0 gives "01" and position 9 gives
     * "10".
     */
    private Spanned buildOrderLabel(int position) {
        return Html.fromHtml("<font color=#87c8ff>" + (position + 1 < 10 ? "0" : "") + (position + 1) + "</font>");
    }
    
    class RouteViewHolder {
        private TextView orderView;
        private TextView distanceView;
        private TextView descriptionView;
    }

}
