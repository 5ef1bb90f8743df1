/*
 * Backs a searchable bus line list. The filter takes the typed text, queries BusLineRepository on
 * Filter's worker thread, and then replaces the adapter's list on the UI thread. While filtering,
 * it also sends the query text through a Handler so that the shared keyword field is written on
 * the thread that built the adapter. getView then uses that keyword to colour the matching part of
 * each uppercased line name. Rows show only the name with the bus icon, because the stop and
 * direction views are hidden.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearchAdapter extends BaseAdapter implements Filterable {

    protected LayoutInflater inflater;
    private Drawable busIcon;

    /**
     * Holds the current search results. It is only replaced through clear and addAll in
     * publishResults, so the reference never changes.
     */
    private List<BusEntity> busEntities = new ArrayList<BusEntity>();

    private DatabaseHelper databaseHelper;//数据库管理
    private BusLineFilter filter;   //过滤器

    /**
     * Created in the constructor without a Looper argument, so it is bound to the constructing
     * thread's Looper, which must exist.
     */
    public Handler handler = null;

    private int maxTextWidth;

    /**
     * Holds the last non-empty query posted from performFiltering. getView reads it to pick the
     * highlighted substring, and null or empty disables highlighting.
     */
    public String keyword;

    /**
     * 构造器
     *
     * @param context
     * @param databaseHelper
     */
    public BusLineSearchAdapter(Context context, DatabaseHelper databaseHelper) {
        this.inflater = LayoutInflater.from(context);
        this.databaseHelper = databaseHelper;
        // Caps each stop name at half of the screen width after a 40dp margin. For example, if the
        // margin converts to 120 px on a 1080 px screen, each name is capped at 480 px.
        maxTextWidth = (int) ((DeviceInfo.getScreenWidth(context) - TimeUtil
                .dpToPx(context, 40.0F)) / 2);
        busIcon = context.getResources().getDrawable(
                R.drawable.bus_icon_orange);
        // Bounds must be set because setCompoundDrawables draws the drawable at its own bounds.
        busIcon.setBounds(0, 0, busIcon.getMinimumWidth(),
                busIcon.getMinimumHeight());
        // 过滤线程通过消息把当前关键字传回主线程
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    keyword = (String) msg.obj;
                }
            }
        };
    }

    public BusEntity getBusEntity(int position) {
        // Returns null when the list is empty or when position equals the size, and otherwise
        // delegates to List.get.
        return busEntities.size() > 0 && busEntities.size() != position ? busEntities
                .get(position) : null;
    }

    @Override
    public int getCount() {
        if (busEntities == null) {
            return 0;
        }
        return busEntities.size();
    }

    /**
     * @return the busLineFilter
     */
    @Override
    public Filter getFilter() {
        // Creates the filter lazily, so every call returns the same instance.
        if (filter == null) {
            filter = new BusLineFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getBusEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusEntity busEntity = busEntities.get(position);
        BusLineViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_bus_line,
                    null);
            viewHolder = new BusLineViewHolder();

            viewHolder.lineName = (TextView) convertView.findViewById(
                    R.id.bus_line_name);
            viewHolder.startStopName = (TextView) convertView
                    .findViewById(R.id.bus_line_start_stop_name);
            viewHolder.endStopName = (TextView) convertView
                    .findViewById(R.id.bus_line_end_stop_name);
            viewHolder.directionIcon = (ImageView) convertView
                    .findViewById(R.id.bus_line_direction);
            viewHolder.startStopName.setMaxWidth(maxTextWidth);
            viewHolder.endStopName.setMaxWidth(maxTextWidth);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BusLineViewHolder) convertView.getTag();
        }

        // Matching is case-insensitive because both the name and the keyword are uppercased before
        // indexOf.
        String firstName = busEntity.getName().toUpperCase();
        Spanned text = null;
        try {
            // Splits the name into grey, orange and grey parts around the first match. With name
            // K12 and keyword 1, the index is 1, giving K, 1 and 2. If the keyword is absent, the
            // index is -1 and substring throws, so the catch leaves text null and the plain
            // uppercase name is shown.
            if ("".equals(keyword) || keyword == null) {
            } else {
                String keyW = keyword.toUpperCase();
                int index = firstName.indexOf(keyW);
                text = Html.fromHtml("<font color='#333333'>"
                        + firstName.substring(0, index)
                        + "</font><font color='#f99120'>"
                        + firstName.substring(index, index + keyW.length())
                        + "</font><font color='#333333'>"
                        + firstName.substring(index + keyW.length()) + "</font>");

            }
        } catch (Exception e) {
            text = null;
        }
        viewHolder.lineName.setCompoundDrawables(busIcon, null, null, null);
        viewHolder.lineName.setCompoundDrawablePadding(10);
        if (text != null) {
            viewHolder.lineName.setText(text);
        } else {
            viewHolder.lineName.setText(firstName);
        }
        viewHolder.lineName.setTextSize(16);
        // Only the line name is shown in this list, so the stop names and direction icon are
        // hidden on every bind, including recycled views.
        viewHolder.directionIcon.setVisibility(View.GONE);
        viewHolder.startStopName.setVisibility(View.GONE);
        viewHolder.endStopName.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * 线路列表项视图缓存
     */
    class BusLineViewHolder {
        public TextView lineName;
        public TextView endStopName;
        public TextView startStopName;
        public ImageView directionIcon;
    }

    /**
     * 线路过滤器
     */
    private class BusLineFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Autocomplete text views insert the bus line's name when a result is picked.
            return ((BusEntity) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // An empty constraint returns results with null values, so publishResults just clears
            // the list.
            if (!"".equals(constraint.toString())) {
                List<BusEntity> BusLines = BusLineRepository.searchStops(databaseHelper, "218", constraint.toString());
                // The constraint is posted before the results are returned, so keyword follows the
                // latest query that actually ran.
                Message msg = new Message();
                msg.obj = constraint.toString();
                handler.sendMessage(msg);
                filterResults.values = BusLines;
                filterResults.count = BusLines.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread. Filling busEntities in place keeps the adapter's list
            // reference stable before notifyDataSetChanged redraws.
            List<BusEntity> busLines = (List<BusEntity>) results.values;
            busEntities.clear();
            if (busLines != null && busLines.size() > 0) {
                busEntities.addAll(busLines);
            }
            notifyDataSetChanged();
        }
    }

}
