/*
 * Lists the bus lines the user follows, one row per BusLineCollected held in a list that callers
 * fill through getLines. Each row shows the line name, its direction, the current stop, a distance
 * text chosen from the item's nearBus code, and a reminder icon that reflects whether the service
 * is on. A click on that icon is passed, with the item and the icon view, to the
 * OnFavoriteClickListener given at construction. Rows are recycled through a holder kept in the
 * view tag.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线关注列表适配器
 */

public class BusLineAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnFavoriteClickListener listener;
    private List<BusLineCollected> lines = new ArrayList<>();

    public BusLineAdapter(Context context, OnFavoriteClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        inflater = ((Activity)this.context).getLayoutInflater();
    }

    /**
     * Returns the live list itself; callers add or remove items here and then notify the adapter.
     */
    public List<BusLineCollected> getLines(){
        return lines;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BusLineViewHolder holder;

        // The item is read before the row is recycled or inflated, and the same object is captured
        // by the click handler in bind.
        final BusLineCollected collected = lines.get(position);

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_bus_favorite, null);
            holder = new BusLineViewHolder();
            holder.lineNameView = (TextView) view.findViewById(R.id.collect_line_name);
            holder.endStopView = (TextView) view.findViewById(R.id.collect_end_stop_name);
            holder.stopNameView = (TextView) view.findViewById(R.id.collect_stop_name);
            holder.clockView = (ImageView) view.findViewById(R.id.collect_clock_image);
            holder.countView = (TextView) view.findViewById(R.id.collect_stop_counts);
            holder.signalView = (AppCompatImageView) view.findViewById(R.id.secondSignal);
            view.setTag(holder);
        } else {
            holder = (BusLineViewHolder) view.getTag();
        }
        ((AnimationDrawable)holder.signalView.getDrawable()).start();

        // bind replaces the icon's click handler on every call, so a recycled row reports its
        // current item rather than the one it first showed. The signal drawable is cast to
        // AnimationDrawable and restarted on each bind.
        holder.bind(collected);
        // An empty line name leaves whatever text the recycled row already had.
        if (!TextUtils.isEmpty(collected.getLineName())) {
            holder.lineNameView.setText(collected.getLineName());
        }
        if (!TextUtils.isEmpty(collected.getCurrentStopName())) {
            holder.endStopView.setText("往" + collected.getEndStopName() + "方向");
        }
        // The stop name is set unconditionally, so it never keeps a previous row's value.
        holder.stopNameView.setText(collected.getCurrentStopName());
        // 距离本站
        if ( collected.getNearBus().equals("-2") ) { // 到达终端站 未发车
            // Codes are compared as exact strings, so "-2" and "-02" differ, and a null nearBus
            // throws NullPointerException.
            holder.countView.setText("未发车");
            // The plain-text branches set the TextView colour directly, while the HTML branches
            // colour through a font span, which overrides it.
            holder.countView.setTextColor(Color.parseColor("#333333"));
        } else if ( collected.getNearBus().equals("-4") ){
            // 正在获取数据
            holder.countView.setText("加载中");
            holder.countView.setTextColor(Color.parseColor("#333333"));
        } else if ( collected.getNearBus().equals("-3") ){
            holder.countView.setText("无数据");
            holder.countView.setTextColor(Color.parseColor("#999999"));
        } else if ( collected.getNearBus().equals("-1") ){
            // 将至
            holder.countView.setText(Html.fromHtml("<font color=#FF871D>将至</font>"));
        } else if ( collected.getNearBus().equals("0") ){
            // 已到
            holder.countView.setText(Html.fromHtml("<font color=#FF871D>已到</font>"));
        } else {
            // Any other code is taken as a stop count, e.g. "3" is shown as " 3站" in dark grey.
            holder.countView.setText(Html.fromHtml("<font color=#333333> " + collected.getNearBus() + "站</font>"));
        }

        // The reminder icon is set in both states because recycled rows may carry the other image.
        if (collected.isOpenService()) {
            holder.clockView.setImageResource(R.drawable.remind_on);
        } else {
            holder.clockView.setImageResource(R.drawable.remind_off);
        }

        return view;
    }

    protected class BusLineViewHolder {

        private TextView lineNameView;
        private TextView endStopView;
        private TextView stopNameView;
        private TextView countView;
        private ImageView clockView;
        AppCompatImageView signalView;

        /**
         * The handler captures the collected item passed to this call and the holder's clockView,
         * both of which are forwarded to the listener.
         */
        public void bind(final BusLineCollected collected) {

            clockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, clicks on the reminder icon do nothing.
                    if (listener != null) {
                        listener.onFavoriteClick(collected,clockView);
                    }
                }
            });

        }

    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(BusLineCollected collected,ImageView view);
    }

}
