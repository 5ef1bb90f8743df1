/*
 * Shows a mixed result list in one row layout, where each item may be a BusLine, BusStop or
 * BusLive and its type picks the icon, the text size and whether the direction and end-stop views
 * show. The constructor caps the end-stop label width and gives both icons bounds, which
 * setCompoundDrawables needs to draw them. A Handler created on the constructing thread stores the
 * String carried by each message in lastMessage.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusLive;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.DeviceInfo;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

public class BusLineListAdapter extends BaseAdapter {
    protected LayoutInflater inflater;

    /**
     * Example: a 1080 px screen where 40 dp converts to 120 px gives (1080 - 120) / 2 = 480 px.
     */
    private int endStopMaxWidth; // 终点站最大宽度（屏幕宽度-40）/2
    private Drawable busDrawable, stopDrawable;
    private List<Object> items = new ArrayList<Object>();

    class ViewHolder {
        public TextView nameText;
        public TextView endStopText;
        public ImageView directionIcon;
    }

    public BusLineListAdapter(Context context, DatabaseHelper helper) {
        inflater = LayoutInflater.from(context);
        // 40是左右两边的间距
        endStopMaxWidth = (int) ((DeviceInfo.getScreenWidth(context) - TimeUtil.dpToPx(context, 40.0F)) / 2.0F);

        busDrawable = context.getResources().getDrawable(R.drawable.auto_bus);
        stopDrawable = context.getResources().getDrawable(R.drawable.auto_stop);

        // setCompoundDrawables draws a drawable at its bounds, so each icon is given its minimum
        // size here.
        stopDrawable.setBounds(0, 0, stopDrawable.getMinimumWidth(),
                stopDrawable.getMinimumHeight());
        busDrawable.setBounds(0, 0, busDrawable.getMinimumWidth(),
                busDrawable.getMinimumHeight());
        // Created here, the Handler binds to this thread's Looper, so the adapter must be built on
        // a thread that has one; msg.obj must be a String or the cast fails.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    lastMessage = (String) msg.obj;
                }
            }
        };

    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * The old list is cleared before the new one is adopted by reference, so a list the caller
     * handed in earlier is emptied too; passing the same list skips the clear.
     */
    public void setItems(List<Object> items) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list itself, which after setItems is the caller's list.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Object object = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_bus_line, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.bus_line_name);
            viewHolder.endStopText = (TextView) convertView
                    .findViewById(R.id.bus_line_end_stop_name);
            viewHolder.directionIcon = (ImageView) convertView
                    .findViewById(R.id.bus_line_direction);
            viewHolder.endStopText.setMaxWidth(endStopMaxWidth);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each of the three branches sets the icon, text, size and visibility, so a recycled row
        // keeps nothing from a previous item of a known type.
        if (object instanceof BusLine) {
            viewHolder.nameText.setCompoundDrawables(stopDrawable, null, null,
                    null);
            viewHolder.nameText.setCompoundDrawablePadding(10);
            viewHolder.nameText.setText(((BusLine) object).getLineName());
            viewHolder.nameText.setTextSize(18);
            viewHolder.directionIcon.setVisibility(View.VISIBLE);
            viewHolder.endStopText.setVisibility(View.VISIBLE);
            // The end stop name is shown with the 往 prefix.
            viewHolder.endStopText.setText("往" + ((BusLine) object).getEndStopName());

        } else if (object instanceof BusStop) {
            viewHolder.nameText.setCompoundDrawables(busDrawable, null, null,
                    null);
            viewHolder.nameText.setCompoundDrawablePadding(10);
            viewHolder.nameText.setText(((BusStop) object).getStopName());
            viewHolder.nameText.setTextSize(16);
            viewHolder.directionIcon.setVisibility(View.GONE);
            viewHolder.endStopText.setVisibility(View.GONE);

        } else if (object instanceof BusLive) {
            viewHolder.nameText.setCompoundDrawables(busDrawable, null, null,
                    null);
            viewHolder.nameText.setCompoundDrawablePadding(10);
            viewHolder.nameText.setText(((BusLive) object).getBusNo());
            viewHolder.nameText.setTextSize(16);
            viewHolder.directionIcon.setVisibility(View.GONE);
            viewHolder.endStopText.setVisibility(View.GONE);
        }
        return convertView;
    }

    public String lastMessage;
    public Handler handler = null;
}
