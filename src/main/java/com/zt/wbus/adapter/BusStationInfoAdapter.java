/*
 * Lists the bus lines serving a station, one row per line, using a two-direction layout when both
 * the positive and negative line ids are non-empty and a single layout otherwise. Each direction
 * shows its end station and, when it has buses, a colored arrival text built from its
 * stops-from-station code and the preTime of the last bus in its list. Clicks on the two direction
 * areas go to OnStationActionListener. setLines does not notify, so the caller must call
 * notifyDataSetChanged after it.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.model.BusStationDetailLine;
import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为车站查询结果页面所展示的列表的装配类
 *
 */
public class BusStationInfoAdapter extends BaseAdapter{

    /**
     * Implemented by the hosting screen; called only from rows in the two-direction layout.
     */
    public interface OnStationActionListener {

        /**
         *点击上行时回调
         * @param line 被点击的线路
         */
        public void onPositiveClick(BusStationDetailLine line);

        /**
         * 点击下行时回调
         * @param line 被点击的线路
         */
        public void onNegativeClick(BusStationDetailLine line);
    }

    /**
     * May be null, in which case clicks do nothing.
     */
    private OnStationActionListener listener;

    private List<BusStationDetailLine> lines = new ArrayList<>();

    private Context context;

    public BusStationInfoAdapter(Context context, OnStationActionListener listener){

        this.context = context;
        this.listener = listener;
    }

    /**
     * 根据所给的站点编号和分钟数来给所使用的文本框设置数据
     * @param text
     * @param stop
     * @param minute
     */
    private void setArrivalText(TextView text, int stop, int minute) {
        // stop is a code: -2 not yet departed, -3 no data, -1 about to arrive, 0 arrived, and any
        // other value a stop count. minute is appended only when positive, so stop 3 with minute 5
        // gives " 3站 5分" and with minute 0 gives " 3站 ".
        CharSequence span;

        if (stop == -2) {
            span = "未发车";
        } else if (stop == -3) {
            span = "无数据";
        } else {
            String html;
            if (stop == -1) {
                // 即将到站
                html = "<font color=#ff5e0d>将至 " + (minute <= 0 ? "</font>" : minute + "分</font>");
            } else {
                if (stop == 0) {    // 已到站
                    html = "<font color=#ff5e0d>已到 " + (minute <= 0 ? "</font>" : minute + "分</font>");
                } else {
                    html = "<font color=#33333> " + stop + "站 " + (minute > 0 ? minute + "分</font>" : "</font>");
                }
            }
            // The two plain cases skip Html.fromHtml; the others are parsed so their font colors
            // apply.
            span = Html.fromHtml(html);
        }
        text.setText(span);
    }

    /**
     * 为目前适配器设置线路
     * @param lines
     */
    public void setLines(List<BusStationDetailLine> lines) {
        // Clears the previous list when a different one comes in, which empties a list the caller
        // passed earlier; the new list is kept by reference and may be null.
        if (this.lines != null && this.lines != lines) {
            this.lines.clear();
        }
        this.lines = lines;
    }


    @Override
    public int getCount() {
        return lines == null ? 0 : lines.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if lines is null or the position is out of range; getCount keeps positions in
        // range.
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.adapter_bus_station_info, null);

            viewHolder.onLayout = (RelativeLayout) convertView
                    .findViewById(R.id.nearby_item_on_relative);
            viewHolder.offLayout = (RelativeLayout) convertView
                    .findViewById(R.id.nearby_item_off_relative);
            viewHolder.doubleLayout = (LinearLayout) convertView
                    .findViewById(R.id.nearby_line_item_layout);
            viewHolder.lineNameText = (TextView) convertView
                    .findViewById(R.id.nearby_item_line_name);
            viewHolder.upStopNameText = (TextView) convertView
                    .findViewById(R.id.upline_stopName_tv);
            viewHolder.upDistanceText = (TextView) convertView
                    .findViewById(R.id.upLine_bus_distance_tv);
            viewHolder.downStopNameText = (TextView) convertView
                    .findViewById(R.id.downline_stopName_tv);
            viewHolder.downDistanceText = (TextView) convertView
                    .findViewById(R.id.downLine_bus_distance_tv);
            viewHolder.singleLayout = (LinearLayout) convertView
                    .findViewById(R.id.nearby_item_single_relative);
            viewHolder.singleLineName = (TextView) convertView
                    .findViewById(R.id.single_line_name);
            viewHolder.singleStopName = (TextView) convertView
                    .findViewById(R.id.single_stopName_tv);
            viewHolder.singleDistanceText = (TextView) convertView
                    .findViewById(R.id.single_bus_distance_tv);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        BusStationDetailLine line = (BusStationDetailLine) getItem(position);

        // Both ids present selects the two-direction layout; otherwise the single layout is used.
        if (LineIdUtils.isNotEmpty(line.getPositiveLineId()) && LineIdUtils.isNotEmpty(line.getNegativeLineId())) {
            // 两边线都有
            //双向
            viewHolder.doubleLayout.setVisibility(View.VISIBLE);
            viewHolder.singleLayout.setVisibility(View.GONE);

            // Rebinds on every call so a recycled row reports this row's line.
            viewHolder.bindClicks(line);

            viewHolder.lineNameText.setText(line.getLineName());
            viewHolder.upStopNameText.setText(line.getPositiveEndStationName());
            viewHolder.downStopNameText.setText(line.getNegativeEndStationName());

            // With no buses the text is blank, so setArrivalText and its -2 and -3 texts are used
            // only when the list holds at least one bus.
            if (line.getPositiveBusList() == null || line.getPositiveBusList().isEmpty()) {
                viewHolder.upDistanceText.setText("");
            } else {
                List<BusLive> busLives = line.getPositiveBusList();
                // The buses come farthest first, so the nearest is the last.
                setArrivalText(viewHolder.upDistanceText, line.getPositiveStopsFromCurrentStation(), line.getPositiveBusList() == null || line.getPositiveBusList().size() <= 0 ? 0 : busLives.get(busLives.size() - 1).getPreTime());
            }

            if (line.getNegativeBusList() == null || line.getNegativeBusList().isEmpty()) {
                viewHolder.downDistanceText.setText("");
            } else {
                List<BusLive> busLives = line.getNegativeBusList();
                setArrivalText(viewHolder.downDistanceText, line.getNegativeStopsFromCurrentStation(), line.getNegativeBusList() ==  null ||line.getNegativeBusList().size() <= 0 ? 0 : busLives.get(busLives.size() - 1).getPreTime());
            }
        } else {
            viewHolder.doubleLayout.setVisibility(View.GONE);
            viewHolder.singleLayout.setVisibility(View.VISIBLE);

            viewHolder.singleLineName.setText(line.getLineName());

            // The single layout shows the direction whose id is non-empty; no click listener is
            // bound for it here.
            if (LineIdUtils.isNotEmpty(line.getPositiveLineId()) && LineIdUtils.isEmpty(line.getNegativeLineId())) {
                viewHolder.singleStopName.setText(line.getPositiveEndStationName());

                if (line.getPositiveBusList() == null || line.getPositiveBusList().isEmpty()) {
                    viewHolder.singleDistanceText.setText("");
                } else {
                    List<BusLive> list = line.getPositiveBusList();
                    setArrivalText(viewHolder.singleDistanceText, line.getPositiveStopsFromCurrentStation(), line.getPositiveBusList() == null || line.getPositiveBusList().size() <= 0 ? 0 : list.get(list.size() - 1).getPreTime());
                }
            } else if (LineIdUtils.isEmpty(line.getPositiveLineId()) && LineIdUtils.isNotEmpty(line.getNegativeLineId())) {
                viewHolder.singleStopName.setText(line.getNegativeEndStationName());

                if (line.getNegativeBusList() == null || line.getNegativeBusList().isEmpty()) {
                    viewHolder.singleDistanceText.setText("");
                } else {
                    List<BusLive> list = line.getNegativeBusList();
                    setArrivalText(viewHolder.singleDistanceText, line.getNegativeStopsFromCurrentStation(), line.getNegativeBusList() == null || line.getNegativeBusList().size() <= 0 ? 0 : list.get(list.size() - 1).getPreTime());
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holds one row's views; the on and off layouts are the click targets for the two directions.
     */
    class ViewHolder {
        RelativeLayout onLayout;    // 上行的Layout
        RelativeLayout offLayout;   // 下行的Layout

        LinearLayout  doubleLayout; // 双向线路的总Layout
        LinearLayout  singleLayout; // 单向线路的Layout

        TextView lineNameText;
        TextView upStopNameText;
        TextView downStopNameText;
        TextView upDistanceText;
        TextView downDistanceText;

        TextView singleLineName;
        TextView singleStopName;
        TextView singleDistanceText;

        /**
         * Captures the line in new listeners on each bind; listener is checked at click time, so
         * it may be null.
         */
        public void bindClicks(final BusStationDetailLine line) {
            onLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPositiveClick(line);
                }
            });

            offLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onNegativeClick(line);
                }
            });
        }
    }
}
