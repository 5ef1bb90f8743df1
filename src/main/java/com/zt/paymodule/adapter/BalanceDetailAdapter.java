/*
 * Shows a list of balance records, one row per BalanceDetailInfo, each with an icon, a title, a
 * time, a signed amount and a status. getView reuses a row's BalanceViewHolder through the view
 * tag, writes the formatted creation time itself, then hands the row to bindRow. bindRow reads the
 * refund flag, order status and yuan amount to choose the icon, the labels, the sign and the
 * amount colour. The list passed to the constructor is kept and read directly by getCount and
 * getView; it is not given to the ArrayAdapter superclass.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.info.BalanceDetailInfo;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.util.DateUtil;

import java.util.List;

/**
 * 余额的详情适配器
 */

public class BalanceDetailAdapter extends ArrayAdapter<BalanceDetailInfo> {

    /**
     * Backing list that the row count and the bound rows come from; it must be non-null, since
     * getCount calls size on it.
     */
    private List<BalanceDetailInfo> items;

    private int layoutResource;

    private Context context;

    private static final String TAG = "f";

    public BalanceDetailAdapter(@NonNull Context context, int resource, List<BalanceDetailInfo> items) {
        super(context, resource);
        this.layoutResource = resource;
        this.items = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        BalanceViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row takes its
        // holder back from the tag, so those lookups are skipped.
        if (convertView == null){
            LayoutInflater infalter = LayoutInflater.from(context);
            convertView = infalter.inflate(layoutResource,null,false);
            holder = new BalanceViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_type);
            holder.titleText = convertView.findViewById(R.id.tv_type);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.amountText = convertView.findViewById(R.id.tv_amount);
            holder.statusText = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (BalanceViewHolder) convertView.getTag();
        }
        BalanceDetailInfo item = items.get(position);
        holder.timeText.setText(DateUtil.formatDate(item.getCreateTime()));
        bindRow(holder, item);
        return convertView;
    }

    class BalanceViewHolder{
        ImageView icon;
        TextView titleText;
        TextView timeText;
        TextView amountText;
        TextView statusText;
    }

    /**
     * Builds the row text from two codes. Example: refund flag "1", order status "2" and amount
     * "30.00" give status text "充值成功", title "余额充值" and amount "+30.00" in colour #fc8653. An
     * unknown flag leaves the type word empty, so the title is just "余额" and the amount gets no
     * sign.
     */
    void bindRow(BalanceViewHolder holder, BalanceDetailInfo detailInfo) {
        String typeBefix = "";
        String statusBefix = "";

        String type = detailInfo.getRefundFlag();
        String status = detailInfo.getOrderStat();
        String amount = detailInfo.getTranAmtYuan();

        // Both codes must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "1":
                //充值
                typeBefix = "充值";
                holder.icon.setImageResource(R.drawable.rechargege_icon);
                break;
            case "2":
                //提现
                typeBefix = "提现";
                holder.icon.setImageResource(R.drawable.withdraw_icon);
                break;
            default:
                typeBefix = "";
        }

        //  `1`：处理中，`2`：成功，`3`：失败，`4`：撤销
        switch (status) {
            case "1":
                statusBefix = "处理中";
                break;
            case "2":
                // 设置为支付成功
                statusBefix = "成功";
                break;
            case "3":
                // 支付失败
                statusBefix = "失败";
                break;
            case "4":
                statusBefix = "撤销";
                break;
            default:
                statusBefix = "";
                break;
        }

        // The flag is read a second time here to choose the sign and colour; the default case
        // leaves the amount unsigned and its colour as it was.
        switch (type) {
            case "1":
                //充值
                amount = "+" + amount;
                holder.amountText.setTextColor(Color.parseColor("#fc8653"));
                break;
            case "2":
                //提现
                amount = "-" + amount;
                holder.amountText.setTextColor(Color.parseColor("#000000"));
                break;
            default:
        }

        holder.statusText.setText(typeBefix + statusBefix);
        holder.amountText.setText(amount);
        holder.titleText.setText("余额" +typeBefix);

    }
}
