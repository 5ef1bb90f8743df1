/*
 * Renders a mixed list of nearby stops and the lines serving them, reusing one row layout for
 * every kind of entry. Each Nearby item's type string chooses which of three sections in the row
 * is visible: a stop header, a two-direction line block, or a single-direction line block. Arrival
 * data go through bindCountdown, which turns a distance code and minutes into coloured text. reset
 * scans the items for the last line entry and records its index, and getView shows a divider on
 * that row. Taps on the board and alight areas of the two-direction block are passed to the
 * NearbyListener given at construction.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.publicmodule.core.model.Nearby;
import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.wbus.R;

import java.util.List;

public class NearbyAdapter extends BaseListAdapter<Nearby> {

    /**
     * May be null; each click checks it before calling.
     */
    private NearbyListener listener;
    private LayoutInflater inflater;
    private Context activityContext;
    private Drawable favIcon;
    /**
     * Row position that shows the divider; set by reset and 0 until then.
     */
    private int highlightIndex = 0;

    public interface NearbyListener {
        void onBoard(Nearby nearby);

        void onAlight(Nearby nearby);
    }

    public NearbyAdapter(Context context, NearbyListener listener) {
        super(context);
        this.activityContext = context;
        // Requires an Activity context, otherwise this cast throws ClassCastException.
        this.inflater = ((Activity) activityContext).getLayoutInflater();
        this.listener = listener;
        this.favIcon = context.getResources().getDrawable(R.drawable.fav_home);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set once here
        // before the icon is attached to rows.
        favIcon.setBounds(0, 0, favIcon.getMinimumWidth(), favIcon.getMinimumHeight());
    }

    // -1 将至，0 已到，-2 未发车，-3 无数据，其余为站数
    private void bindCountdown(AppCompatImageView ai, TextView tv, int distance, int time) {
        // The -1 and 0 codes and positive stop counts carry their colour inside HTML font tags and
        // return early, while -2 and -3 set plain text and then colour the whole view. Minutes are
        // appended only when time is above 0: distance 3 with time 5 gives " 3站 5分" in #333333,
        // and with time 0 just " 3站".
        String availColor;
        if (distance == -1) {
            availColor = "#FF871D";
            tv.setText(Html.fromHtml("<font color=" + availColor + ">将至 " + (time <= 0 ? "</font>" : time + "分</font>")));
            return;
        } else if (distance == 0) {
            availColor = "#FF871D";
            tv.setText(Html.fromHtml("<font color=" + availColor + ">已到 " + (time <= 0 ? "</font>" : time + "分</font>")));
            return;
        } else if (distance == -2) {
            availColor = "#333333";
            tv.setText("未发车");
        } else if (distance == -3) {
            availColor = "#999999";
            tv.setText("无数据");
        } else {
            availColor = "#333333";
            tv.setText(Html.fromHtml("<font color=" + availColor + "> " + distance + "站 " + (time <= 0 ? "</font>" : time + "分</font>")));
            return;
        }

        // Reached only for the -2 and -3 codes.
        tv.setTextColor(Color.parseColor(availColor));
    }

    /**
     * Keeps the index of the last item whose type is "3": for types 1, 3, 3 it becomes 2. If there
     * is no such item, or the list is empty, the previous value stays.
     */
    @Override
    public void reset() {
        List<Nearby> nearbys = getItems();
        if (nearbys != null && nearbys.size() > 0) {
            for (int i = 0; i < nearbys.size(); i++) {
                if ("3".equals(nearbys.get(i).getType())) {
                    highlightIndex = i;
                }
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // New rows inflate the layout and cache every view in a NearbyHolder stored as the tag. On
        // every bind the three signal views are then started as animations, so each must hold an
        // AnimationDrawable or the cast throws.
        NearbyHolder holder;
        View ret = view;
        if (ret == null) {
            ret = inflater.inflate(R.layout.adapter_bus_stop, null);
            holder = new NearbyHolder();
            holder.stopLayout = (RelativeLayout) ret.findViewById(R.id.nearby_stopName_layout);
            holder.lineItemLayout = (LinearLayout) ret.findViewById(R.id.nearby_line_item_layout);
            holder.stopNameText = (TextView) ret.findViewById(R.id.nearby_stopName_txt_tv);
            holder.distanceText = (TextView) ret.findViewById(R.id.distance_howfar_main_num_tv);
            holder.lineNameText = (TextView) ret.findViewById(R.id.nearby_item_line_name);
            holder.upStopText = (TextView) ret.findViewById(R.id.upline_stopName_tv);
            holder.upDistanceText = (TextView) ret.findViewById(R.id.upLine_bus_distance_tv);
            holder.downStopText = (TextView) ret.findViewById(R.id.downline_stopName_tv);
            holder.downDistanceText = (TextView) ret.findViewById(R.id.downLine_bus_distance_tv);
            holder.boardLayout = (RelativeLayout) ret.findViewById(R.id.nearby_item_on_relative);
            holder.alightLayout = (RelativeLayout) ret.findViewById(R.id.nearby_item_off_relative);

            holder.singleLayout = (RelativeLayout) ret.findViewById(R.id.nearby_item_single_relative);
            holder.singleLineText = (TextView) ret.findViewById(R.id.single_line_name);
            holder.singleStopText = (TextView) ret.findViewById(R.id.single_stopName_tv);
            holder.singleDistanceText = (TextView) ret.findViewById(R.id.single_bus_distance_tv);
            holder.collectIcon= (ImageView) ret.findViewById(R.id.nearby_collect);

            holder.autoStopText = (TextView) ret.findViewById(R.id.auto_stop_iv);
            holder.firstSignalView = (AppCompatImageView) ret.findViewById(R.id.firstSignal);
            holder.secondSignalView = (AppCompatImageView) ret.findViewById(R.id.secondSignal);
            holder.thirdSignalView = (AppCompatImageView) ret.findViewById(R.id.threeSignal);
            holder.headDivider = ret.findViewById(R.id.near_head_divider);
            ret.setTag(holder);

        } else {
            holder = (NearbyHolder) ret.getTag();
        }
        ((AnimationDrawable) holder.secondSignalView.getDrawable()).start();
        ((AnimationDrawable) holder.firstSignalView.getDrawable()).start();
        ((AnimationDrawable) holder.thirdSignalView.getDrawable()).start();

        // Each branch below sets the visibility of every section it relies on, since a recycled
        // row may still show the sections of the item it held before.
        Nearby nearby = itemAt(position);

        // Type "0" hides all three sections, leaving only the divider if this row is the
        // highlighted one.
        if ("0".equals(nearby.getType())) {
            holder.stopLayout.setVisibility(View.GONE);
            holder.lineItemLayout.setVisibility(View.GONE);
            holder.singleLayout.setVisibility(View.GONE);
        } else if ("1".equals(nearby.getType())) {
            holder.lineItemLayout.setVisibility(View.GONE);
            holder.singleLayout.setVisibility(View.GONE);
            holder.stopLayout.setVisibility(View.VISIBLE);
            // Only the first row gets the larger 18sp name and the auto-stop marker; the else
            // branch resets both so a recycled first row does not keep them.
            if (position == 0) {
                holder.stopNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.autoStopText.setVisibility(View.VISIBLE);
            } else {
                holder.autoStopText.setVisibility(View.GONE);
                holder.stopNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            holder.stopNameText.setText(nearby.getStopName());
            holder.distanceText.setVisibility(View.VISIBLE);
            // Distance is shown in metres with an "m" suffix.
            holder.distanceText.setText(nearby.getDistance() + "m");

        } else if ("2".equals(nearby.getType())) {
            holder.lineItemLayout.setVisibility(View.GONE);
            holder.stopLayout.setVisibility(View.GONE);
            holder.singleLayout.setVisibility(View.VISIBLE);

            holder.collectIcon.setVisibility(View.VISIBLE);


            holder.singleLineText.setText(nearby.getLineName());
            // The favourite icon is placed to the right of the line name.
            holder.singleLineText.setCompoundDrawables(null, null, favIcon, null);
            holder.singleStopText.setText("开往-" + nearby.getNextStopName());
            // The type "2" row uses the positive-direction minutes.
            bindCountdown(holder.thirdSignalView, holder.singleDistanceText, nearby.getDistance(), nearby.getPosiviteTime());

        } else if ("3".equals(nearby.getType())) {
            // Both direction ids present means the two-direction block, each direction with its
            // own stop and countdown; otherwise the single block shows whichever direction has an
            // id.
            if (LineIdUtils.isNotEmpty(nearby.getLineId0()) && LineIdUtils.isNotEmpty(nearby.getLineId1())) {
                holder.lineItemLayout.setVisibility(View.VISIBLE);
                holder.stopLayout.setVisibility(View.GONE);
                holder.singleLayout.setVisibility(View.GONE);

                // Listeners are set again on each bind so that clicks on a recycled row report the
                // item now shown.
                holder.bindClickListeners(nearby);
                holder.lineNameText.setText(nearby.getLineName());
                holder.upStopText.setText("开往-" + nearby.getEndStopName0());
                bindCountdown(holder.firstSignalView, holder.upDistanceText, nearby.getDistance0(), nearby.getPosiviteTime());

                holder.downStopText.setText("开往-" + nearby.getEndStopName1());
                // The second direction uses getDistance1 and the negative-direction minutes.
                bindCountdown(holder.secondSignalView, holder.downDistanceText, nearby.getDistance1(), nearby.getNegativeTime());

            } else {
                holder.lineItemLayout.setVisibility(View.GONE);
                holder.stopLayout.setVisibility(View.GONE);
                holder.singleLayout.setVisibility(View.VISIBLE);
                holder.collectIcon.setVisibility(View.GONE);

                holder.singleLineText.setText(nearby.getLineName());
                // Both single-direction branches use getPosiviteTime for the minutes, whichever
                // direction id is present.
                if (LineIdUtils.isEmpty(nearby.getLineId0()) && LineIdUtils.isNotEmpty(nearby.getLineId1())) {
                    holder.singleStopText.setText("开往-" + nearby.getEndStopName1());
                    bindCountdown(holder.thirdSignalView, holder.singleDistanceText, nearby.getDistance1(), nearby.getPosiviteTime());
                } else if (LineIdUtils.isNotEmpty(nearby.getLineId0()) && LineIdUtils.isEmpty(nearby.getLineId1())) {
                    holder.singleStopText.setText("开往-" + nearby.getEndStopName0());
                    bindCountdown(holder.thirdSignalView, holder.singleDistanceText, nearby.getDistance0(), nearby.getPosiviteTime());
                }

            }
        } else if ("4".equals(nearby.getType())) {
            holder.lineItemLayout.setVisibility(View.GONE);
            holder.singleLayout.setVisibility(View.GONE);
            holder.stopLayout.setVisibility(View.VISIBLE);
            holder.stopNameText.setText(nearby.getStopName());
            // The orange bus icon is loaded on each bind and placed left of the stop name; this
            // type also hides the distance and the auto-stop marker.
            final Drawable busIcon = activityContext.getResources().getDrawable(R.drawable.bus_icon_orange);
            busIcon.setBounds(0, 0, busIcon.getMinimumWidth(), busIcon.getMinimumHeight());
            holder.stopNameText.setCompoundDrawables(busIcon, null, null, null);
            holder.distanceText.setVisibility(View.GONE);
            holder.autoStopText.setVisibility(View.GONE);
        }

        // Only the row chosen by reset shows the divider.
        if (position == highlightIndex) {
            holder.headDivider.setVisibility(View.VISIBLE);
        } else {
            holder.headDivider.setVisibility(View.GONE);
        }


        return ret;
    }


    /**
     * Non-static so its click handlers can reach the adapter's listener field.
     */
    protected class NearbyHolder {
        /**
         * 物理站名
         */
        private RelativeLayout stopLayout;

        private TextView stopNameText;
        /**
         * 物理站距离
         */
        private TextView distanceText;

        /**
         * 底部线路item
         */
        private LinearLayout lineItemLayout;
        /**
         * 线路名称
         */

        private TextView lineNameText;
        /**
         * 上行目的站
         */
        private TextView upStopText;
        /**
         * 上行距离
         */
        private TextView upDistanceText;
        /**
         * 上下行可上车按钮
         */
        private RelativeLayout boardLayout;
        /**
         * 上下行可下车按钮
         */
        private RelativeLayout alightLayout;
        /**
         * 下行目的站
         */
        private TextView downStopText;
        /**
         * 下行距离
         */
        private TextView downDistanceText;

        /**
         * 单一线路item
         */
        private RelativeLayout singleLayout;

        /**
         * 具体线路名称
         */
        private TextView singleLineText;
        /**
         * 单一线路目的站
         */
        private TextView singleStopText;
        /**
         * 距离站数
         */
        private TextView singleDistanceText;

        /**
         * Shown for type "2" rows and hidden for single-direction type "3" rows.
         */
        private ImageView collectIcon;

        /**
         * 自动站标识
         */
        private TextView autoStopText;

        /**
         * Started as animations on each bind; firstSignalView and secondSignalView go with the
         * two-direction block and thirdSignalView with the single block, as passed to
         * bindCountdown.
         */
        private AppCompatImageView firstSignalView;
        private AppCompatImageView secondSignalView;
        private AppCompatImageView thirdSignalView;
        /**
         * Visible only on the row at highlightIndex.
         */
        private View headDivider;

        /**
         * Each call replaces the previous listeners and captures the given item, so a click
         * reports the item bound last, not the one bound when the row was created.
         */
        public void bindClickListeners(final Nearby nearby) {
            boardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onBoard(nearby);
                }
            });

            alightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onAlight(nearby);
                }
            });
        }
    }
}
