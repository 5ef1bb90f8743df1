/*
 * Shows one coupon passed in the fragment's arguments under the key "coupon" as an image, a value
 * line and a remaining-count line. onCreateView inflates the layout once and keeps it in rootView,
 * binds the three views, sets viewReady and then calls showCouponIfReady. That method renders only
 * while the fragment is added. renderCoupon reads the CouponListOrIconBody back from the
 * arguments, fills both TextViews with enlarged number spans and hands the icon address to
 * GlideImageLoader. getCoupon returns the same argument to callers.
 */
package com.zt.paymodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.TQR.couponlib.model.vo.CouponListOrIconBody;
import com.zt.paymodule.R;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.util.DensityUtil;
import com.zt.publicmodule.core.widget.BaseFragment;

public class JalrodexCouponImgFragment extends BaseFragment {
    private RoundedImageView couponImage;
    private TextView valueText;
    private TextView countText;
    /**
     * Copied from the coupon inside renderCoupon, so it stays null until the view has been created
     * and the coupon rendered.
     */
    public String templateName;

    private View rootView;
    /**
     * Set in onCreateView after bindViews. showCouponIfReady will not render before this, because
     * the TextViews would still be null.
     */
    private boolean viewReady = false;
    private boolean loaded = false;

    private void bindViews() {
        couponImage = (RoundedImageView) rootView.findViewById(R.id.iv_coupon);
        valueText = (TextView) rootView.findViewById(R.id.tv_coupon_value);
        countText = (TextView) rootView.findViewById(R.id.tv_coupon_num_left);
    }

    private void showCouponIfReady() {
        if (!viewReady) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        renderCoupon();
    }

    private void renderCoupon() {
        // getArguments() must be non-null here or this line throws. instanceof also rejects a
        // missing entry, in which case nothing is drawn and both texts keep their layout defaults.
        // A coupon kind other than the two handled below leaves valueText unchanged but still
        // fills the count and image.
        if (getArguments().getSerializable("coupon") != null && getArguments().getSerializable("coupon") instanceof CouponListOrIconBody) {
            CouponListOrIconBody couponListOrIconBody = (CouponListOrIconBody) getArguments().getSerializable("coupon");
            templateName = couponListOrIconBody.getTemplateName();
            SpannableString spannableString;

            if (TextUtils.equals(couponListOrIconBody.getCouponKind(), PaymentConstants.typeCodeFour)) {
                double result = couponListOrIconBody.getFaceValue();
                // A face value of exactly zero shows the free label, with the whole string
                // enlarged.
                if (result == 0) {
                    String value = getString(R.string.coupon_free);
                    spannableString = new SpannableString(value);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(getContext(), 30)), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    valueText.setText(spannableString);
                } else {
                    // String.valueOf on a double always includes a decimal part, so 5 gives "5.0".
                    // The span covers the first num.length() characters, which assumes the
                    // formatted resource starts with the number.
                    String num = String.valueOf(result);
                    String value = getString(R.string.coupon_discount, num);
                    spannableString = new SpannableString(value);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(getContext(), 30)), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    valueText.setText(spannableString);
                }
            } else if (TextUtils.equals(couponListOrIconBody.getCouponKind(), PaymentConstants.typeCodeThree)) {
                String num = String.valueOf(couponListOrIconBody.getFaceValue());
                String value = getString(R.string.coupon_value, num);
                spannableString = new SpannableString(value);
                // Here the enlarged number sits at the end of the text. With num "3.0" and a
                // 6-character value, the span runs from index 3 to 6.
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(getContext(), 30)), value.length() - num.length(), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueText.setText(spannableString);
            }

            // The count line is filled for every valid coupon, whatever its kind. A count of 12
            // gives a two-character span at the end of the formatted string.
            String num = String.valueOf(couponListOrIconBody.getCouponCount());
            String value = getString(R.string.coupon_left, num);
            spannableString = new SpannableString(value);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(getContext(), 30)), value.length() - num.length(), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(spannableString);

            GlideImageLoader.load(this, couponListOrIconBody.getIconAddr(), couponImage, R.drawable.img_coupon_default);
        }
    }

    /**
     * Returns the object stored in the arguments, or null when the entry is absent or of another
     * type. Like renderCoupon, it throws if no arguments were set.
     */
    public CouponListOrIconBody getCoupon() {
        if (getArguments().getSerializable("coupon") != null && getArguments().getSerializable("coupon") instanceof CouponListOrIconBody) {
            return (CouponListOrIconBody) getArguments().getSerializable("coupon");
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached root means a repeated onCreateView call does not inflate a new
        // layout. Inflating with a null parent means the layout root's own layout params are not
        // applied.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_coupon_img, null, false);
        }

        bindViews();

        viewReady = true;
        showCouponIfReady();

        return rootView;

    }
}
