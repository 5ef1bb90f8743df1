/*
 * Shows payment orders in a list where String entries are section headers and every other entry is
 * a PaymentOrderInfo row. getItemViewType picks the row kind by the entry's class. getView keeps
 * each kind's holder in the view tag under its own key: R.id.type_category for headers and
 * R.id.type_item for orders. Order rows show a channel name, the raw transaction date, the amount
 * with a minus sign and a status label, and clicking one opens BelriFenTransactionDetailActivity
 * with the order's details.
 */
package com.zt.paymodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.info.PaymentOrderInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.BelriFenTransactionDetailActivity;

import java.util.List;

public class TransactionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * A mixed list of header Strings and PaymentOrderInfo objects; an entry of any other
     * non-String type fails the cast in getView.
     */
    private List<Object> items;

    public TransactionListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With two kinds, the list only hands back a recycled view of the same kind, so the tag lookup
     * for that kind finds its holder.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    class TransactionItemHolder {
        TextView typeText;
        TextView timeText;
        TextView amountText;
        TextView statusText;
        RelativeLayout container;
    }

    class TransactionHeaderHolder {
        TextView headerText;
    }

    /**
     * Maps status codes "1", "2" and "3" to waiting, success and failure labels, and anything else
     * to an empty string. The code must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private String statusLabel(String tranStatus) {
        String statusLabel = "";
        switch (tranStatus) {
            case "1":
                statusLabel = "等待支付";
                break;
            case "2":
                statusLabel = "支付成功";
                break;
            case "3":
                statusLabel = "支付失败";
                break;
            default:
        }

        return statusLabel;
    }

    /**
     * Channel "0" is named as the stored-value card; any other value is named as the password-free
     * bank card.
     */
    private String channelName(String paytype) {
        if (paytype.equals("0")) {
            return "出行宝储值卡";
        }
        return "银行卡免密支付卡";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 0) {
            TransactionHeaderHolder holder;
            if(null == convertView) {
                // Inflating with the parent but with attachToRoot false gives the row the parent's
                // layout parameters without adding it; the list adds the row itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_header, parent, false);
                holder = new TransactionHeaderHolder();
                holder.headerText = (TextView) convertView.findViewById(R.id.header);

                convertView.setTag(R.id.type_category, holder);
            } else {
                holder = (TransactionHeaderHolder) convertView.getTag(R.id.type_category);
            }

            holder.headerText.setText((String) getItem(position));
        } else {
            TransactionItemHolder holder;
            if(null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_take_bus, parent, false);
                holder = new TransactionItemHolder();

                holder.typeText = (TextView) convertView.findViewById(R.id.trans_type);
                holder.timeText = (TextView) convertView.findViewById(R.id.trans_time);
                holder.amountText = (TextView) convertView.findViewById(R.id.tv_money);
                holder.statusText = (TextView) convertView.findViewById(R.id.pay_result);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);

                convertView.setTag(R.id.type_item, holder);
            } else {
                holder = (TransactionItemHolder) convertView.getTag(R.id.type_item);
            }

            final PaymentOrderInfo order = (PaymentOrderInfo) getItem(position);
            holder.typeText.setText(channelName(order.getPayChannel()));
            holder.timeText.setText(order.getTranDate());
            holder.amountText.setText("-" + order.getTranAmtYuan());
            holder.statusText.setText(statusLabel(order.getTranStat()));
            // Only status "3" sets the colours, turning both the status and the amount red.
            if(order.getTranStat().equals("3")) {
                holder.statusText.setTextColor(Color.RED);
                holder.amountText.setTextColor(Color.RED);
            }

            // The order is captured on each bind and sent under five keys, with the status sent as
            // its display label. The context must be an Activity for the cast that starts the
            // detail screen.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BelriFenTransactionDetailActivity.class);
                    intent.putExtra("tran_amount", order.getTranAmtYuan());
                    intent.putExtra("tran_no", order.getTranSno());
                    intent.putExtra("tran_status", statusLabel(order.getTranStat()));
                    intent.putExtra("tran_time", order.getTranDate());
                    intent.putExtra("pay_mode",order.getPayChannel());
                    ((Activity)context).startActivity(intent);
                }
            });
        }

        return convertView;
    }
}
