/*
 * Flattens a list of categories into one sectioned list: each Category contributes getItemCount()
 * rows, the first row of each is a non-clickable header, and the rest are payment orders. getCount
 * sums the counts, and getItem and getItemViewType map a flat position back to a category by
 * walking the categories and subtracting running totals. getView then inflates either a header
 * layout or an order row, so Category.getItem must yield a String at header positions and a
 * PaymentOrderInfo at order positions.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.info.PaymentOrderInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.model.Category;
import com.zt.publicmodule.core.util.DateUtil;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {

    private ArrayList<Category> categories;
    private LayoutInflater inflater;

    public CategoryListAdapter(Context context, ArrayList<Category> categories) {
        this.categories = categories;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returning false makes the list ask isEnabled for each position, which is how header rows are
     * kept from being clicked.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        int totalItemCount = 0;
        if(categories != null) {
            for(Category category: categories) {
                totalItemCount += category.getItemCount();
            }
        }
        return totalItemCount;
    }

    /**
     * Walks the categories while keeping the running start of each. Example: counts 3 and 2 give 5
     * rows; position 3 is past the first category (3 - 0 is not below 3), so it returns the second
     * category's item 0. A position equal to getCount passes the range check but matches no
     * category and returns null.
     */
    @Override
    public Object getItem(int position) {
        if(categories == null || position < 0 || position > getCount()) {
            return null;
        }
        int countOfPosition = 0;
        for(Category category: categories) {
            int itemCount = category.getItemCount();
            if(position - countOfPosition < itemCount) {
                return category.getItem(position - countOfPosition);
            }
            countOfPosition += itemCount;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 only when a position is the first row of some category, that is, its running
     * start; every other position, including ones outside the range, is 1. With counts 3 and 2,
     * positions 0 and 3 are headers.
     */
    @Override
    public int getItemViewType(int position) {
        int ii = 1;
        if (categories == null || position < 0 || position > getCount()) {
            return ii;
        }
        int countOfPosition = 0;
        for (Category category : categories) {
            int itemCount = category.getItemCount();
            if (position - countOfPosition == 0) {
                return 0;
            }
            countOfPosition += itemCount;
        }

        return ii;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0: {
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.listview_item_header, null);
                }
                ((TextView) convertView.findViewById(R.id.header)).setText((String) getItem(position));
                break;
            }
            case 1: {
                CategoryViewHolder holder;
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.item_check_list, null);
                    holder = new CategoryViewHolder();
                    holder.timeText = (TextView) convertView.findViewById(R.id.trans_time);
                    holder.statusText = (TextView) convertView.findViewById(R.id.pay_result);
                    holder.modeIcon = (ImageView) convertView.findViewById(R.id.pay_mode);

                    convertView.setTag(holder);
                } else {
                    holder = (CategoryViewHolder) convertView.getTag();
                }

                PaymentOrderInfo order = (PaymentOrderInfo) getItem(position);
                holder.timeText.setText(DateUtil.formatDate(order.getTranDate()));
                // Channel "0" gets the charge icon and any other channel gets the pay icon.
                if (order.getPayChannel().equals("0")) {
                    holder.modeIcon.setImageResource(R.drawable.mode_charge);
                } else {
                    holder.modeIcon.setImageResource(R.drawable.mode_pay);
                }
                // Statuses 1, 2 and 3 each set both the text and the colour; any other status sets
                // neither.
                if ("1".equals(order.getTranStat())) {
                    holder.statusText.setText("等待支付");
                    holder.statusText.setTextColor(Color.parseColor("#F5A623"));
                } else if ("2".equals(order.getTranStat())) {
                    holder.statusText.setText("支付成功");
                    holder.statusText.setTextColor(Color.parseColor("#000000"));
                } else if ("3".equals(order.getTranStat())) {
                    holder.statusText.setText("支付失败");
                    holder.statusText.setTextColor(Color.parseColor("#FF3B30"));
                }
                break;
            }
            default:
        }
        return convertView;
    }

    private class CategoryViewHolder {
        TextView timeText;
        TextView statusText;
        ImageView modeIcon;
    }

}
