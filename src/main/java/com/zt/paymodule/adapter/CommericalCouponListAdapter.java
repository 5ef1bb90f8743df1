/*
 * Shows merchant coupon templates as cards. Each row loads the tenant's icon from its URL and
 * shows the template name and the number of days until expiry. Clicking a card opens the web
 * screen with the template name as its title and the tenant's jump URL. The list is held by
 * reference, so the owner must notify the adapter after changing it.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.JalrodexWebActivity;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class CommericalCouponListAdapter extends RecyclerView.Adapter {

    public static final String TAG = CommericalCouponListAdapter.class.getSimpleName();

    private Context context ;

    private List<CommercialTenantBody> tickets;

    public CommericalCouponListAdapter(Context context, List<CommercialTenantBody> tickets) {
        this.context = context;
        this.tickets = tickets;

    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        // Attaching is left to RecyclerView (false), while the parent still supplies layout params
        // for the card.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_pack_commercial_ticket, parent, false);
        return new BaseRecycleViewHolder(view);
    }

    public void bindHolder(BaseRecycleViewHolder holder, int position) {

        // Final so that the click listener below opens the tenant bound at this moment, not
        // whichever tenant the row shows later.
        final CommercialTenantBody tenant = tickets.get(position);

        final RelativeLayout backView =(RelativeLayout)holder.getView(R.id.back);

        ImageView commercialIcon = (ImageView) holder.getView(R.id.iv_commercial_ticket);

        TextView ticketName = (TextView) holder.getView(R.id.tv_ticket_name);

        TextView activate = (TextView) holder.getView(R.id.tv_active);

        // The image is fetched and set by GlideImageLoader, so the icon can appear after the row
        // has already been drawn.
        GlideImageLoader.load(context, tenant.getIconUrl(), commercialIcon);

        ticketName.setText(tenant.getTemplateName());

        // The day count is inserted into a fixed sentence; for example, an overdue day of 3 yields
        // "将于3天后过期".
        activate.setText("将于"+tenant.getOverdueDay()+"天后过期");

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalrodexWebActivity.start(context, tenant.getTemplateName(), tenant.getJumpUrl());
            }
        });

    }



    @Override
    public int getItemCount() {
        // Logs the size at error level every time RecyclerView asks for the count, which can be
        // many times per layout pass.
        Log.e(TAG, "getItemCount"+tickets.size());
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
