/*
 * Shows bus ride coupons as cards with name, remaining count, value and validity. Each coupon kind
 * decides how the value is written: an amount for kind "3" and a discount for kind "4". Clicking a
 * card opens the coupon detail screen for the coupon's group id. The list is held by reference,
 * and the activity is kept for starting the detail screen.
 */
package com.zt.paymodule.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.JalrodexCouponDetaiActivity;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter {
    public static final String TAG = CouponListAdapter.class.getSimpleName();

    private Activity activity;

    private List<CouponCommonBody> coupons;

    public CouponListAdapter(Activity activity, List<CouponCommonBody> coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }


    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_pack_take_bus_ticket, parent, false);
        return new BaseRecycleViewHolder(view);
    }

    public void bindHolder(BaseRecycleViewHolder holder, final int position) {
        final CouponCommonBody coupon = coupons.get(position);
        RelativeLayout backView = (RelativeLayout) holder.getView(R.id.back);

        TextView ticketName = (TextView) holder.getView(R.id.tv_ticket_name);

        TextView activeDate = (TextView) holder.getView(R.id.tv_active_date);

        TextView money = (TextView) holder.getView(R.id.tv_ticket_money);

        TextView remain = (TextView) holder.getView(R.id.tv_remain);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the group coupon id and the fixed value 12 to the detail screen.
                JalrodexCouponDetaiActivity.start(activity, coupon.getGroupCouponId(), 12);
            }
        });

        ticketName.setText(coupon.getTemplateName());

        // For example, a coupon count of 2 gives "剩余2张".
        remain.setText("剩余"+coupon.getCouponCount()+"张");

        // Kind "3" shows the face value as a currency amount, e.g. 5 becomes "¥5". The
        // constant-first equals means a null kind simply matches nothing.
        if("3".equals(coupon.getCouponKind())){
            money.setText("¥"+ coupon.getFaceValue());
        }else if("4".equals(coupon.getCouponKind())){
            // For kind "4", a face value of 0 shows the fully-free text; any other value gets the
            // discount suffix, e.g. 8 gives "8折". Kinds other than "3" and "4" leave the money
            // text as the recycled row had it.
            if(0 == coupon.getFaceValue()){
                money.setText("全免");
            }else{
                money.setText(coupon.getFaceValue()+ "折");
            }
        }
        // An always-use flag of "1" shows the permanent label; any other value, including null,
        // shows "有效期至" followed by the overdue time.
        activeDate.setText("1".equals(coupon.getAlwaysUseFlag())?"永久有效":"有效期至" + coupon.getOverdueTime());
    }



    @Override
    public int getItemCount() {
        // Logs at error level on every count query from RecyclerView.
        Log.e(TAG, "getItemCount"+ coupons.size());
        return coupons.size();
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
