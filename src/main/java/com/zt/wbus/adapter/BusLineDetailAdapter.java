/*
 * Adapts a line's ordered stop list into ListView rows, marking the selected stop, the user's
 * current stop and where live buses sit. setStops must come first, since selectStop and
 * setCurrentStop ignore any stop not already in that list. updateLives stores the raw bus list,
 * folds adjacent buses with the same stop order and arrival flag into mergedLives with per-key
 * counts and types, and indexes the raw list by that key in livesByKey. getView reads livesByKey
 * for the bus markers and reads the raw lives plus nearestLives for the tag texts, while
 * getStatusText reads mergedLives.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.wbus.R;
import com.zt.wbus.ui.BusLineDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路详情页面所展示的站点列表适配器
 */

public class BusLineDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Receives the stop clear, update and detail events raised by updateLives, selectStopByName
     * and the row button.
     */
    private BusLineDetailActivity.StopActionHandler stopListener; // 站点操作回调
    private LayoutInflater inflater;

    private BusStop selectedStop; // 从线路详情页点击所选中的站点
    private BusStop currentStop; // 用户当前所在的站点

    private List<BusStop> stops; // 站点列表数据
    private List<BusLive> lives; // 车辆数据
    /**
     * Buses whose getPreTime feeds the minute texts: index 0 for the nearest bus and index 1 for
     * the second.
     */
    private List<BusLive> nearestLives;

    /**
     * Keyed by order followed by the arrival flag, e.g. "51" for a bus at order 5 with flag 1;
     * holds the bus count of each merged run.
     */
    private Map<String, String> countTexts = new HashMap<>();
    /**
     * Same keys as countTexts; holds the bus type of the last bus seen in each run.
     */
    private  Map<String, String> busTypes = new HashMap<>();
    public List<Integer> selectedIndexes = new ArrayList<>();

    /**
     * Raw lives keyed like countTexts; a later bus with the same key replaces an earlier one, so
     * each key keeps one bus.
     */
    private Map<String, BusLive> livesByKey = new HashMap<>();
    /**
     * Result of mergeLives; read only by getStatusText.
     */
    private List<BusLive> mergedLives;

    /**
     * -1 means no stop range is marked; clearStatus restores this.
     */
    private int fromIndex = -1;
    private int toIndex = -1;

    // 以下的variable为READ ONLY
    private int grayColor;
    private int blueColor;
    private int orangeColor;
    private int translucentColor;

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        private ImageView upStopIcon;
        private ImageView downStopIcon;
        private LinearLayout liveLayout;

        private TextView itemButton;

        private ImageView stopPoint;
        private TextView stopName;
        private TextView stopDesc;

        private AppCompatImageView firstSignal;
        private AppCompatImageView secondSignal;

        private TextView firstStopsLeft;
        private TextView secondStopsLeft;

        private TextView firstArrivedDesc;
        private TextView secondArrivedDesc;
        private TextView firstTime;
        private TextView secondTime;
        private TextView secondStopDesc;
    }

    /**
     * The context must be an Activity, since its inflater is taken through a cast; colors are read
     * once here.
     */
    public BusLineDetailAdapter(Context context, BusLineDetailActivity.StopActionHandler stopHandler) {
        this.stopListener = stopHandler;    // 父布局注入起来的ActionHandler

        // 从当前所在的Activity获取所开启的Inflater
        this.inflater = ((Activity) context).getLayoutInflater();

        // 从当前Activity获取资源配色
        Resources res = context.getResources();
        this.blueColor = res.getColor(R.color.color_blue);
        this.grayColor = res.getColor(R.color.color_gray);
        this.orangeColor = res.getColor(R.color.system_orange);
        this.translucentColor = res.getColor(R.color.detail_toumin);

        this.context = context;
    }



    /**
     * Rebuilds the index from scratch; clearing first means a null or empty list leaves no buses
     * from an earlier update.
     */
    private void buildLiveIndex(List<BusLive> lives) {
        livesByKey.clear();
        if (lives == null || lives.size() == 0) {
            return;
        }

        for (BusLive live : lives) {
            // Concatenates the order and the arrival flag, so order 12 with flag 0 gives "120";
            // getView looks keys up in the same form.
            String key = String.valueOf(live.getOrder() + String.valueOf(live.getArrived()));
            livesByKey.put(key, live);
        }
    }

    /**
     * 对总体线路所计算出来的实时车辆进行整理，合并同一站点同一到站状态的车辆
     * @param lives 实时车辆列表
     */
    private void mergeLives(List<BusLive> lives) {

        // Only runs of adjacent buses merge: for keys 40, 40, 50 the list keeps two entries and
        // countTexts "40" becomes the first bus's busNum plus one, which is 2 when busNum starts
        // at 1. A later, non-adjacent 40 starts over at "1". The first bus of each run is the
        // object whose busNum is raised, so the caller's list sees the change.
        countTexts.clear(); //无论怎样先清除一次
        busTypes.clear();
        BusLive lastLive;
        List<BusLive> merged = new ArrayList<>();
        if(null != lives) {
            for (int i = 0; i < lives.size(); i++) {
                BusLive live = lives.get(i);
                String key = "" + live.getOrder() + live.getArrived();
                // merged is never empty here because the first bus always falls through to the add
                // below.
                if (i > 0) {
                    lastLive = merged.get(merged.size() - 1);
                    if (live.getOrder() == lastLive.getOrder() && live.getArrived() == lastLive.getArrived()) {
                        // 同站
                        lastLive.setBusNum(lastLive.getBusNum() + 1);
                        countTexts.put(key, String.valueOf(lastLive.getBusNum()));
                        busTypes.put(key, live.getBusType());
                        continue; // go to next iteration
                    }
                }
                countTexts.put(key, "1");
                busTypes.put(key, live.getBusType());
                merged.add(live);
            }
        }
        mergedLives = new ArrayList<>(merged);
    }

    /**
     * The cast requires setStops to have been given an ArrayList or null.
     */
    public ArrayList<BusStop> getStops() {
        return (ArrayList<BusStop>) stops;
    }

    /**
     * Does not redraw or call the handler; the caller refreshes the list.
     */
    public void selectStop(BusStop stop) {
        if (stop == null || stops == null || !stops.contains(stop)) {
            return;
        }

        this.selectedStop = stop;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up in getCount and
     * getView.
     */
    public void setStops(List<BusStop> stops) {
        this.stops = stops;
    }

    /**
     * Rebuilds both the merged and the indexed views of the lives before notifying, so the redraw
     * reads the new data; the stop is stored without the containment check selectStop applies.
     */
    public void updateLives(List<BusLive> lives, BusStop stop) {
        this.selectedStop = stop;
        this.lives = lives;

        mergeLives(lives);
        buildLiveIndex(lives);

        stopListener.postStopClear(this.selectedStop);
        notifyDataSetChanged();
    }

    /**
     * Picks the first stop whose name matches exactly and reports it to the handler; no redraw
     * happens here.
     */
    public boolean selectStopByName(String name) {
        if (stops == null || name == null) {
            return false;
        }

        for (BusStop stop : stops) {
            if (name.equals(stop.getStopName())) {
                selectedStop = stop;
                stopListener.postStopUpdate(stop);
                return true;
            }
        }
        return false;
    }

    public BusStop getSelectedStop() {
        return selectedStop;
    }

    /**
     * Same containment rule as selectStop; rows compare against currentStop by reference.
     */
    public void setCurrentStop(BusStop stop) {
        if (stop == null || stops == null || !stops.contains(stop)) {
            return;
        }

        this.currentStop = stop;
    }

    public void setNearestLives(List<BusLive> lives) {
        this.nearestLives = lives;

        notifyDataSetChanged();
    }

    /**
     * 提供给调用者所需要选中站点的当前状态描述文本， 例如："已经到站", "尚未发车", or "最近一辆还有 ?? 站"
     * @return The line status text
     */
    public Spanned getStatusText() {
        String statusText = "";

        // Returns null rather than an empty Spanned when no stop is selected.
        if (selectedStop == null) {
            return null; // 提早返回
        }

        int stopOrder = selectedStop.getOrder();
        int livesSize = mergedLives == null ? 0 : mergedLives.size();

        if (livesSize == 0) {
            statusText = "<font color=#999999>暂无车辆数据</font>";
        }
        else {
            // Scans from the end and stops at the first bus at or before the selected stop; with
            // buses in ascending order that is the nearest bus behind it.
            for (int i = livesSize - 1; i >= 0; i--) {
                BusLive live = mergedLives.get(i);

                if (stopOrder >= live.getOrder()) {
                    if (stopOrder == live.getOrder()) {
                        if (live.getArrived() == 1)
                            statusText = "<font color=#f99120>已经到站</font>";
                        else
                            statusText = "<font color=#f99120>即将到站</font>";
                    }
                    else {
                        // i为发车状态的最后一辆
                        int top = (1 - live.getArrived()) + (stopOrder - live.getOrder());

                        // top counts the stops left: selected order 8 with a bus at order 5 gives
                        // 3, plus 1 when that bus has flag 0, so 4.
                        statusText = "<font color=#999999>最近一辆还有 </font><font color=#f99120> "
                                + top + "</font> <font color=#999999> 站</font>";

                    }
                    break; // 找到了最近一辆即可
                }

                // Reached only when no bus has an order at or before the stop, because a match
                // breaks out first.
                if (i == 0) {
                    statusText = "<font color=#999999>尚未发车</font>";
                }
            }
        }

        return Html.fromHtml(statusText);
    }

    /**
     * Forgets the stop range marked for the previous selection.
     */
    public void clearStatus() {
        fromIndex = -1;
        toIndex = -1;
    }

    public void setSelectedIndexes(List<Integer> indexes) {
        this.selectedIndexes = indexes;
    }

    /**
     * 用于站点的tag展示
     * @return 最近两辆车的站数描述与预计时间
     */
    public String[] getStatusTexts() {

        // Slots 0 and 1 are the stop texts of the nearest and second bus, slots 2 and 3 their
        // minute texts; untouched slots keep these defaults.
        String[] statusText = new String[] { "未发车", "未发车", "","" };

        boolean isFirst = true;

        if (selectedStop == null) {
            return statusText;
        }

        // Uses the raw lives, not mergedLives, so two buses at the same stop can fill both slots.
        if (lives != null && !lives.isEmpty()) {
            int stopOrder = selectedStop.getOrder();
            int livesSize = lives.size();

            // Example: selected order 8 with buses at orders 2, 5, 9 skips 9, sets slot 0 to 3站后
            // from 5, then sets slot 1 to 6站后 from 2 and stops.
            for (int i = livesSize - 1; i >= 0; i--) {

                if (isFirst && (stopOrder >= lives.get(i).getOrder())) {

                    BusLive live = lives.get(i);
                    if (stopOrder == live.getOrder()) {
                        if (live.getArrived() == 1) {
                            statusText[0] = "已到站";
                        } else {
                            statusText[0] = "将至";
                        }
                    } else {
                        statusText[0] = (stopOrder - live.getOrder()) + "站后";
                    }
                    isFirst = false;

                    // Minutes show only for a bus still before the stop with a positive preTime; a
                    // bus at the stop gets a blank slot.
                    if (nearestLives != null && nearestLives.size() > 0 && stopOrder > live.getOrder())
                        statusText[2] = nearestLives.get(0).getPreTime() > 0 ? nearestLives.get(0).getPreTime() + "分钟" : "";
                    else
                        statusText[2] = "";

                } else if (!isFirst && (stopOrder >= lives.get(i).getOrder())) {
                    BusLive live = lives.get(i);
                    if (stopOrder == live.getOrder()) {
                        if (live.getArrived() == 1) {
                            statusText[1] = "已到站";
                        } else {
                            statusText[1] = "将至";
                        }
                    } else {
                        statusText[1] = (stopOrder - live.getOrder()) + "站后";
                    }

                    if (nearestLives != null && nearestLives.size() > 1 && stopOrder > live.getOrder())
                        statusText[3] = nearestLives.get(1).getPreTime() > 0 ? nearestLives.get(1).getPreTime() + "分钟" : "";
                    else
                        statusText[3] = "";

                    break; // 找到了最近一辆即可

                }
            }
        }
        return statusText;
    }

    @Override
    public int getCount() {
        return (stops == null) ? 0 : stops.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so a stop cannot be obtained through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            // Inflated without a parent, so the root layout params in the row layout are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_bus_line_detail, null);
            holder = new ViewHolder();

            holder.stopPoint = (ImageView) convertView.findViewById(R.id.bus_stop_point);
            holder.liveLayout = (LinearLayout) convertView.findViewById(R.id.bus_live_linear);
            holder.itemButton = (TextView) convertView.findViewById(R.id.item_button);

            holder.stopName = (TextView) convertView.findViewById(R.id.bus_stop_name);
            holder.upStopIcon = (ImageView) convertView.findViewById(R.id.bus_line_up_stop);
            holder.downStopIcon = (ImageView) convertView.findViewById(R.id.bus_line_down_stop);

            holder.firstSignal = (AppCompatImageView) convertView.findViewById(R.id.firstSignal);
            holder.secondSignal = (AppCompatImageView) convertView.findViewById(R.id.secondSignal);

            holder.firstTime = (TextView) convertView.findViewById(R.id.first_time);
            holder.secondTime = (TextView) convertView.findViewById(R.id.second_time);

            holder.firstStopsLeft = (TextView) convertView.findViewById(R.id.number_stop_left);
            holder.secondStopsLeft = (TextView) convertView.findViewById(R.id.adapter_bus_line_second_number_stop_left);

            holder.firstArrivedDesc = (TextView) convertView.findViewById(R.id.first_number_arrvied_desc);
            holder.secondArrivedDesc = (TextView) convertView.findViewById(R.id.second_number_arrvied_desc);
            holder.secondStopDesc = (TextView) convertView.findViewById(R.id.second_stop_desc);
            holder.stopDesc = (TextView) convertView.findViewById(R.id.stop_desc);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }


        ((AnimationDrawable) holder.firstSignal.getDrawable()).start();
        ((AnimationDrawable) holder.secondSignal.getDrawable()).start();

        //-------------------------------------------------------------------------------
        BusStop stop = stops.get(position);
        holder.stopName.setText(stop.getStopName());
        holder.stopName.setTag(stop); // 为了留备后续点击 直接拿stop 对象
        holder.upStopIcon.setTag(stop);
        int order = stop.getOrder();

        // Looks up the bus at this stop with flag 1 and the one with flag 0; each shows its own
        // marker view and is hidden when absent.
        BusLive upLive = livesByKey.get(String.valueOf(stop.getOrder()) + '1');
        BusLive downLive = livesByKey.get(String.valueOf(stop.getOrder()) + '0');

        if (upLive != null) {
            convertView.findViewById(R.id.bus_line_up).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.bus_line_up).setVisibility(View.GONE);
        }

        if (downLive != null) {
            convertView.findViewById(R.id.bus_line_down).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.bus_line_down).setVisibility(View.GONE);
        }

        // With no selection the active order is -1, so every stop with a non-negative order takes
        // the after-selection style.
        int  activeStopOrder = (selectedStop == null) ? -1 : selectedStop.getOrder();
        // Compared by reference, so the selected stop must be the same object held in stops.
        if (stop == selectedStop) {
            holder.stopPoint.setImageResource(R.drawable.bus_stop_active);


            holder.upStopIcon.setImageResource(R.drawable.bus_stop_up);
            holder.downStopIcon.setImageResource(R.drawable.bus_stop_down_long);

            holder.stopName.setTextColor(Color.parseColor("#FF871D"));

            holder.liveLayout.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.VISIBLE);

        } else {
            holder.liveLayout.setVisibility(View.GONE);
            holder.itemButton.setVisibility(View.GONE);

            // Stops before the selected one use the passed style with dark text and stops after it
            // use the normal style in gray; the current stop keeps its own point icon either way.
            if (order < activeStopOrder) {

                holder.stopPoint.setImageResource((stop == currentStop) ? R.drawable.bus_stop_current : R.drawable.bus_stop_move);

                holder.stopName.setTextColor(Color.parseColor("#333333"));

                holder.upStopIcon.setImageResource(R.drawable.bus_stop_up);
                holder.downStopIcon.setImageResource(R.drawable.bus_stop_up);
            } else if (order > activeStopOrder) {

                holder.stopPoint.setImageResource((stop == currentStop) ? R.drawable.bus_stop_current : R.drawable.bus_stop_normal);

                holder.stopName.setTextColor(grayColor);

                holder.upStopIcon.setImageResource(R.drawable.bus_stop_down);
                holder.downStopIcon.setImageResource(R.drawable.bus_stop_down);

            }
        }

        // A new listener per bind reads stops at click time, so it reports whatever stop sits at
        // this position then.
        holder.itemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               stopListener.postStopDetail(stops.get(position));
            }
        });

        // 设置提示条的文本
        String[] texts = getStatusTexts();

        // getStatusTexts depends only on the selected stop, so every row gets the same four
        // strings.
        holder.stopDesc.setText(texts[0]);
        holder.firstTime.setText(texts[2]);
        holder.secondStopDesc.setText(texts[1]);
        holder.secondTime.setText(texts[3]);

        return convertView;
    }
}
