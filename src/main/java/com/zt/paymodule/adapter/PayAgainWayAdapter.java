/*
 * Lists the payment channels offered for paying again. Tapping a row closes the dialog that hosts
 * the list and asks the detail activity to retry payment through that row's channel. The context
 * passed in is used both for loading images and as the click target, so it must be a
 * TakeBusRecordDetailActivity. Rows reuse the pay-way layout with the radio button hidden, since a
 * tap acts at once instead of marking a choice.
 */
package com.zt.paymodule.adapter;

import android.app.Dialog;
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
import com.zt.paymodule.activity.TakeBusRecordDetailActivity;
import com.zt.paymodule.ridecode.PayChannelUtils;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class PayAgainWayAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PayWayBody> payWays;
    /**
     * Dismissed before the retry request, so the chooser is already closed when the activity
     * starts the new payment.
     */
    private Dialog dialog;

    public PayAgainWayAdapter(Context context, List<PayWayBody> payWays,Dialog dialog) {
        this.context = context;
        this.payWays = payWays;
        this.dialog = dialog;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way, null);
        return new BaseRecycleViewHolder(view);
    }

    public void bindHolder(BaseRecycleViewHolder viewHolder, final int position) {
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_pay_way_icon);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_pay_way);
        RadioButton rbSelect = (RadioButton) viewHolder.getView(R.id.rb_select);

        // A null entry returns before any view is filled in, and no click listener is attached to
        // that row.
        PayWayBody payWay = payWays.get(position);
        if (payWay == null) {
            return;
        }
        tvName.setText(payWay.getChannelName());
        // The channel's bundled icon is handed to the loader together with the remote icon URL.
        Drawable drawable = PayChannelUtils.getChannelIcon(context, payWay.getChannelId());

        GlideImageLoader.load(context, payWay.getPayIconUrl(), ivIcon, drawable);

        rbSelect.setVisibility(View.GONE);

        viewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and the channel id is read from
                // the list as it stands when the row is tapped.
                dialog.dismiss();
                ((TakeBusRecordDetailActivity)context).requestAgainPay(payWays.get(position).getChannelId());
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
