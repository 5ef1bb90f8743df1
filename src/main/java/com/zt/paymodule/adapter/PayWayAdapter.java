/*
 * Lists payment channels as single-choice rows whose radio buttons mirror each item's selected
 * flag. Tapping a row clears the flag on every item, sets it on the tapped one and redraws the
 * list. The selection therefore lives in the shared PayWayBody objects, and the caller reads the
 * choice back from the same list.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;
import com.zt.paymodule.ridecode.PayChannelUtils;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class PayWayAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so the selected flags written on click land in the caller's objects.
     */
    private List<PayWayBody> payWays;

    public PayWayAdapter(Context context, List<PayWayBody> payWays) {
        this.context = context;
        this.payWays = payWays;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way, null);
        return new BaseRecycleViewHolder(view);
    }

    public void bindHolder(BaseRecycleViewHolder viewHolder, final int position) {
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_pay_way_icon);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_pay_way);
        RadioButton rbSelect = (RadioButton) viewHolder.getView(R.id.rb_select);

        // A null entry returns before any view is set or any listener is attached.
        PayWayBody payWay = payWays.get(position);
        if (payWay == null) {
            return;
        }
        tvName.setText(payWay.getChannelName());
        Drawable drawable = PayChannelUtils.getChannelIcon(context, payWay.getChannelId());

        GlideImageLoader.load(context, payWay.getPayIconUrl(), ivIcon, drawable);
        // The radio button is set from the flag on every bind, so a recycled row shows the state
        // of its current item.
        rbSelect.setChecked(payWay.isSelected());


        viewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one item selected. For example, tapping
                // position 2 after position 0 leaves only item 2 set.
                for (PayWayBody payWay : payWays) {
                    payWay.setSelected(false);
                }
                payWays.get(position).setSelected(true);
                // A full refresh is needed because the previously selected row, wherever it is in
                // the list, must also be unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return payWays.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseRecycleViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
