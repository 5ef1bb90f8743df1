/*
 * Shows the sale-price payment channels as rows with radio buttons, one of which can be selected.
 * The constructor removes the first entry whose channel id is "3" from the caller's list and then
 * keeps that same list, so the caller sees the removal too. Binding picks each row's icon and
 * label from its channel id and checks its radio from the item's own selected flag. A row click
 * clears every flag, sets the clicked one, reports the position to the optional listener and
 * redraws all rows.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.ridecode.PayChannelUtils;
import com.zt.publicmodule.core.net.bean.SalePriceListResponse;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.Iterator;
import java.util.List;

public class ActivityPayWayAdapter extends RecyclerView.Adapter {

    private Context context ;

    private List<SalePriceListResponse> priceList ;

    private String[] channelIds = new String[]{"1", "2", "3"};

    private int[]channelIcons = new int[]{R.drawable.ali_pay_icon, R.drawable.wx_pay_icon};


    public ActivityPayWayAdapter(Context context, List<SalePriceListResponse> priceList) {
        // Channel "3" is not offered here
        for (Iterator<SalePriceListResponse> iterator = priceList.iterator(); iterator.hasNext(); ) {
            SalePriceListResponse response = iterator.next();
            if (response.getPayChannelId().equals("3")){
                priceList.remove(response);
                break;
            }
        }
        this.context = context;
        this.priceList = priceList;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_pay_way, null);
        return new BaseRecycleViewHolder(view);
    }

    /**
     * May be null; with no listener a click still updates the selection and redraws, but nobody is
     * told.
     */
    OnPayWaySelectedListener listener ;

    public void setListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one row from priceList at this position; onBindViewHolder casts the holder to
     * BaseRecycleViewHolder before calling this.
     */
    public void bindHolder(BaseRecycleViewHolder holder, final int position) {

        ImageView icon = (ImageView) holder.getView(R.id.iv_pay_way_icon);
        TextView payWay = (TextView) holder.getView(R.id.tv_pay_way);
        RadioButton selectRb = (RadioButton) holder.getView(R.id.rb_select);

        SalePriceListResponse response = priceList.get(position);
        PayChannelUtils.getChannelIcon(context, response.getPayChannelId());
        // Only ids "1" and "2" set the icon and text; any other id sets neither, so the row keeps
        // whatever a previous bind left in those views.
        if (response.getPayChannelId().equals("1")){
            icon.setImageResource(R.drawable.ali_pay_icon);
            payWay.setText("支付宝");
        }else if (response.getPayChannelId().equals("2")){
            icon.setImageResource(R.drawable.wx_pay_icon);
            payWay.setText("微信");
        }

        // The selection lives on the response objects rather than in the adapter, so it survives
        // rebinding and is visible to anyone holding the same list.
        selectRb.setChecked(response.isSelected());

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first means exactly one item is selected after the click,
                // whichever row was selected before.
                for (Iterator<SalePriceListResponse> iterator = priceList.iterator(); iterator.hasNext(); ) {
                    SalePriceListResponse response1 = iterator.next();
                    response1.setSelected(false);
                }
                priceList.get(position).setSelected(true);

                if (listener!=null){
                    listener.onItemSelected(position);
                }
                // A full refresh is needed because the row that was checked before may be anywhere
                // in the list and must be unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return priceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Receives the adapter position of the row the user just selected.
     */
    public static interface OnPayWaySelectedListener {
        void onItemSelected(int position);
    }
}
