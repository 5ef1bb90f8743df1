/*
 * Shows the used or expired items for one tab of a card pack, drawn grayed out with white text and
 * a corner label. When tabType is 1 the rows come from coupons; when it is 2 they come from
 * commercialTenants; any other value gives zero rows. getItemViewType returns tabType for every
 * position, so the tab alone picks both the layout and the bind branch. Coupon rows open the
 * coupon detail screen on click; merchant rows have no click handling.
 */
package com.zt.paymodule.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custviews.CornerLabel;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.JalrodexCouponDetaiActivity;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class InvaildCouponListAdapter extends RecyclerView.Adapter {

    /**
     * Set once in the constructor; it selects both the backing list and the view type, so a
     * different tab needs a new adapter.
     */
    private int tabType;

    public static final String TAG = "InvaildCouponListAdapter";

    private List<CommercialTenantBody> commercialTenants;

    private List<CouponCommonBody> coupons;

    private Activity activity;

    /**
     * These values are compared against tabType, because getItemViewType returns the tab itself as
     * the view type.
     */
    private int couponViewType = 1;
    private int commercialViewType = 2;

    public InvaildCouponListAdapter(Activity activity, int tabType, List<CouponCommonBody> coupons, List<CommercialTenantBody> commercialTenants) {
        this.activity = activity;
        this.tabType = tabType;
        this.coupons = coupons;
        this.commercialTenants = commercialTenants;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view ;
        if (viewType == couponViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_pack_take_bus_ticket, parent, false);
        } else if (viewType == commercialViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_pack_commercial_ticket, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_pack_take_bus_ticket, parent, false);
        }

        return new BaseRecycleViewHolder(view);
    }

    public void bindHolder(BaseRecycleViewHolder holder, final int position) {

        // The view type is tabType for every position, so every row in this list takes the same
        // branch.
        int viewType  = getItemViewType(position);

        if (viewType ==  couponViewType){
            ImageView icon = (ImageView) holder.getView(R.id.iv_ticket);

            TextView money = (TextView)holder.getView(R.id.tv_ticket_money);

            TextView remain = (TextView) holder.getView(R.id.tv_remain);

            TextView title = (TextView) holder.getView(R.id.tv_ticket_name);

            TextView date = (TextView) holder.getView(R.id.tv_active_date);

            CornerLabel cornerLabel = (CornerLabel) holder.getView(R.id.corner_label);

            final RelativeLayout backView =(RelativeLayout)holder.getView(R.id.back);

            // The grayed background and the white text colors below are applied on every bind, so
            // a recycled holder never keeps older styling.
            holder.getView(R.id.back).setBackgroundResource(R.drawable.bg_invaild_coupon);
            icon.setImageResource(R.drawable.invaild_common_coupon);
            money.setTextColor(Color.parseColor("#FFFFFF"));
            date.setTextColor(Color.parseColor("#FFFFFF"));
            date.setText("1".equals(coupons.get(position).getAlwaysUseFlag())?"永久有效":"有效期至" + coupons.get(position).getOverdueTime());
            // The money view is reused here for the remaining count, e.g. "3", and the remain view
            // below becomes its caption.
            money.setText(String.valueOf(coupons.get(position).getCouponCount()));
            remain.setTextColor(Color.parseColor("#FFFFFF"));
            remain.setText("剩余张数");
            title.setTextColor(Color.parseColor("#FFFFFF"));
            title.setText(coupons.get(position).getTemplateName());
            cornerLabel.setVisibility(View.VISIBLE);
            // A flag of "1" labels the coupon as used; any other value labels it as expired.
            cornerLabel.setLabelText(coupons.get(position).getFlag().equals("1")?"已使用":"已失效");

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A coupon with a count of 0 opens the detail screen with the value 11; any
                    // other count passes 0.
                    if (coupons.get(position).getCouponCount() ==0) {
                        JalrodexCouponDetaiActivity.start(activity, coupons.get(position).getGroupCouponId(), 11);
                    }else {
                        JalrodexCouponDetaiActivity.start(activity, coupons.get(position).getGroupCouponId(), 0);
                    }
                }
            });
        }else if (viewType == commercialViewType){
            TextView commercial = (TextView) holder.getView(R.id.tv_commercial_name);

            TextView coupon = (TextView) holder.getView(R.id.tv_ticket_name);

            TextView date = (TextView)holder.getView(R.id.tv_active);

            CornerLabel cornerLabel = (CornerLabel) holder.getView(R.id.corner_label);

            holder.getView(R.id.back).setBackgroundResource(R.drawable.bg_invaild_coupon);
            commercial.setTextColor(Color.parseColor("#FFFFFF"));
            coupon.setTextColor(Color.parseColor("#FFFFFF"));
            coupon.setText(commercialTenants.get(position).getTemplateName());
            date.setTextColor(Color.parseColor("#FFFFFF"));
            // Merchant rows show "有效期至" followed by the tenant's over time, e.g. the over time
            // appended directly after that prefix.
            date.setText("有效期至"+ commercialTenants.get(position).getOverTime());
            cornerLabel.setVisibility(View.VISIBLE);
            cornerLabel.setLabelText(coupons.get(position).getFlag().equals("1")?"已使用":"已失效");
        }
    }



    @Override
    public int getItemCount() {
        // The count follows the tab: 1 uses coupons.size(), 2 uses commercialTenants.size(), and
        // any other tab gives an empty list.
        if (tabType == 1){
            return coupons.size();
        }else if (tabType == 2){
            return commercialTenants.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The position is ignored, which keeps one layout for the whole list.
        return tabType;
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
