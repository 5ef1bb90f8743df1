/*
 * Feeds a grid of three fixed recharge amounts, "30元", "50元" and "100元", and highlights the one
 * whose index was last passed to setSelectedIndex. Each label is held in a RechargeViewHolder on
 * the row tag. getView sets the text and then applies either the selected or the unselected look.
 */
package com.zt.paymodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.paymodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 充值金额GridView适配器
 *
 */
public class RechargeAmountAdapter extends BaseAdapter {
    private Context context;
    private List<String> amounts = new ArrayList<String>();
    private LayoutInflater inflater;
    private int initialSelection;

    public RechargeAmountAdapter(Context context, int amount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.initialSelection = amount;
        loadAmounts();
    }

    /**
     * Called once from the constructor; calling it again would append the three labels a second
     * time.
     */
    private void loadAmounts() {
        String[] amountArray = new String[]{"30元", "50元", "100元"};
        for (int i = 0; i < amountArray.length; i++) {
            amounts.add(amountArray[i]);
        }
    }

    private RechargeViewHolder holder = null;

    /**
     * -1 means no cell is highlighted, since no position equals it.
     */
    private int selectedIndex = -1;

    /**
     * Only stores the index; the grid redraws the highlight after the caller calls
     * notifyDataSetChanged. Example: 1 highlights "50元".
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_gridlistitem_layout, null);
            holder = new RechargeViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }

        holder.label.setText(amounts.get(position));

        // Both branches set all four of selected, pressed, text colour and background, because a
        // recycled cell may still carry the other look.
        if (selectedIndex == position) {
            holder.label.setSelected(true);
            holder.label.setPressed(true);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
            holder.label.setBackgroundResource(R.drawable.recharge_item_text_bg_on);
        } else {
            holder.label.setSelected(false);
            holder.label.setPressed(false);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_black));
            holder.label.setBackgroundResource(R.drawable.recharge_item_text_bg_off);
        }

        return convertView;
    }

    class RechargeViewHolder {
        TextView label;
    }
}
