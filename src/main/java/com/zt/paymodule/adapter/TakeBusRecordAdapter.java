/*
 * Shows bus ride records grouped by category, with a header row opening each group and one row per
 * TakeBusRecord after it. getCount sums each category's getItemCount, and getItem and
 * getItemViewType walk the categories subtracting running totals, so the first row of each
 * category is its header. getView builds a title from the line, plate and stations, shows a paid
 * or failed status and the fare, and makes each record row open TakeBusRecordDetailActivity for
 * that record. updateData swaps the contents of the list held since construction and refreshes the
 * view.
 */
package com.zt.paymodule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.activity.TakeBusRecordDetailActivity;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.model.TakeBusRecordCategory;
import com.zt.paymodule.ridecode.MoneyFormatter;
import com.zt.publicmodule.core.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeBusRecordAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed in; updateData clears and refills it, so the caller
     * sees those changes too.
     */
    private ArrayList<TakeBusRecordCategory> categories;
    private LayoutInflater inflater;

    private Activity activity;

    public TakeBusRecordAdapter(Activity activity, ArrayList<TakeBusRecordCategory> categories) {
        this.categories = categories;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }


    /**
     * The argument must be a different object from the held list, because the clear runs first and
     * would empty it before addAll.
     */
    public void updateData(List<TakeBusRecordCategory> list) {
        this.categories.clear();
        this.categories.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * False makes the list consult isEnabled, which disables header rows.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        int totalItemCount = 0;
        if(categories != null) {
            for(TakeBusRecordCategory category: categories) {
                totalItemCount += category.getItemCount();
            }
        }
        return totalItemCount;
    }

    /**
     * Example: category counts 2 and 4 give 6 rows; position 2 gives the second category's item 0
     * (its header), and position 5 gives its item 3. A position equal to getCount passes the range
     * check and returns null.
     */
    @Override
    public Object getItem(int position) {
        if (categories == null || position < 0 || position > getCount()) {
            return null;
        }

        int countOfPosition = 0;
        for (TakeBusRecordCategory category : categories) {
            int itemCount = category.getItemCount();
            if (position - countOfPosition < itemCount) {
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
     * 0 marks a header, meaning a position equal to the running start of some category. With
     * counts 2 and 4, positions 0 and 2 are headers; every other position, including out-of-range
     * ones, is 1.
     */
    @Override
    public int getItemViewType(int position) {
        int ii = 1;
        if (categories == null || position < 0 || position > getCount()) {
            return ii;
        }
        int countOfPosition = 0;
        for (TakeBusRecordCategory category : categories) {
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
            // Header positions must map to a String from the category, or the cast when setting
            // the header text fails.
            case 0:
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.listview_item_header, null);
                }
                ((TextView) convertView.findViewById(R.id.header)).setText((String) getItem(position));
                break;
            case 1:
                TakeBusViewHolder holder;
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.item_take_bus, null);
                    holder = new TakeBusViewHolder();
                    holder.typeText = (TextView) convertView.findViewById(R.id.trans_type);
                    holder.timeText = (TextView) convertView.findViewById(R.id.trans_time);
                    holder.statusText = (TextView) convertView.findViewById(R.id.pay_result);
                    holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                    holder.amountText = convertView.findViewById(R.id.tv_money);

                    convertView.setTag(holder);
                } else {
                    holder = (TakeBusViewHolder) convertView.getTag();
                }

                final TakeBusRecord record = (TakeBusRecord) getItem(position);

                // The listener is set on every bind, so a recycled row opens the record it now
                // shows rather than the one it showed before. The record goes into the intent
                // under "TakeBusRecord".
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, TakeBusRecordDetailActivity.class);
                        intent.putExtra("TakeBusRecord", record);
                        activity.startActivity(intent);
                    }
                });
                holder.timeText.setText(DateUtil.formatDate(record.getActualOrderTime()));

                StringBuffer title = null;
                // Trade codes "80307" and "80301" show both the boarding and alighting stations
                // when both are present, or whichever one is set; other codes show only the
                // boarding station. Example: line "K1", plate "A123" and stations "X" and "Y" with
                // code "80301" give "K1-车牌【A123】-【X-Y】"; with another code the title is
                // "K1-车牌【A123】-【X】".
                if (TextUtils.equals(record.getTradeCode(), "80307")
                        || TextUtils.equals(record.getTradeCode(), "80301")) {
                    title = new StringBuffer();
                    title.append(record.getLineShort() + "-车牌【" + record.getCarryCode() + "】");
                    if (!TextUtils.isEmpty(record.getStationName()) && !TextUtils.isEmpty(record.getOffStationName())) {
                        title.append("-【" + record.getStationName() + "-" + record.getOffStationName() + "】");
                    } else if (TextUtils.isEmpty(record.getStationName()) && !TextUtils.isEmpty(record.getOffStationName())) {
                        title.append("-【" + record.getOffStationName() + "】");
                    } else if (!TextUtils.isEmpty(record.getStationName()) && TextUtils.isEmpty(record.getOffStationName())) {
                        title.append("-【" + record.getStationName() + "】");
                    }
                } else {
                    title = new StringBuffer();
                    title.append(record.getLineShort() + "-车牌【" + record.getCarryCode() + "】");
                    if (!TextUtils.isEmpty(record.getStationName())) {
                        title.append("-" + "【" + record.getStationName() + "】");
                    }
                }
                holder.typeText.setText(title);

                // Status 100 is success and 13 failure; other values show no status text.
                if (100 == record.getStatus()) {
                    holder.statusText.setText("支付成功");
                    holder.statusText.setTextColor(activity.getResources().getColor(R.color.tv_take_bus_exception_light));
                } else if (13 == record.getStatus()) {
                    holder.statusText.setText("支付失败");
                    holder.statusText.setTextColor(Color.parseColor("#FF3B30"));
                } else {
                    holder.statusText.setText("");
                }

                // The price is divided by 100 before it is formatted with two decimals. Example:
                // 250 becomes 2.5, shown as "- 2.50".
                double amount = record.getPayPrice();
                String money = MoneyFormatter.formatAmountWithPattern(String.valueOf(amount / 100), "#0.00");

                holder.amountText.setText("- " +money);
                break;
            default:
        }
        return convertView;
    }


    private class TakeBusViewHolder {
        RelativeLayout container; // 点击以后弹出的详情界面
        TextView typeText; // 类型：车辆类型【车牌】
        TextView amountText; // 金额部分
        TextView timeText; // 日期
        TextView statusText; // 状态 成功 失败
    }
}
