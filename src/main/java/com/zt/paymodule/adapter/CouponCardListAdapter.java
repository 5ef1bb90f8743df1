/*
 * Lists discount coupons, one row per CouponListResponse, each showing the coupon name, a validity
 * range and an image. getView reuses rows through a CouponViewHolder kept in the view tag and
 * formats the start and end times as timestamps. It leaves the image to Universal Image Loader,
 * which fills the view once the download finishes.
 */
package com.zt.paymodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.net.bean.CouponListResponse;
import com.zt.publicmodule.core.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponCardListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CouponListResponse> coupons;

    public CouponCardListAdapter(Context context, ArrayList<CouponListResponse> coupons) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    /**
     * A shared field rather than a local: each getView call overwrites it before use, so it
     * carries nothing between calls.
     */
    private CouponViewHolder holder = null;

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discount_coupon_list, null);
            holder = new CouponViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.card_name);
            holder.expiryText = (TextView) convertView.findViewById(R.id.expired_timered);
            holder.cardImage = (RoundedImageView) convertView.findViewById(R.id.image_card);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        CouponListResponse coupon = coupons.get(position);
        holder.nameText.setText(coupon.getCouponName());
        // Start and end times are strings parsed with Long.valueOf, so each must hold a whole
        // number or a NumberFormatException is thrown. The result reads "有效期：" followed by the two
        // formatted times joined by " - ".
        holder.expiryText.setText("有效期：" + DateUtil.formatTimestamp(Long.valueOf(coupon.getStartTime()))
                + " - " + DateUtil.formatTimestamp(Long.valueOf(coupon.getEndTime())));
        holder.nameText.setText(coupon.getCouponName());
        ImageLoader.
                getInstance().displayImage(coupon.getImageUrl(), holder.cardImage);

        return convertView;
    }

    class CouponViewHolder {
        TextView nameText;  // 优惠券的名称
        TextView expiryText; // 有效期文字
        RoundedImageView cardImage; // 优惠券的图标
    }
}
