/*
 * Shows the detail of one ticket group, fetched by the groupCouponId extra. onCreate shows the
 * waiting dialog, queries the group template for the session user, and dismisses the dialog in
 * each of the three callbacks. Only a non-empty list is shown, and only its first entry, which
 * showDetail writes into the icon, name, face value, remaining count, validity and notice views. A
 * use button that opens the take-bus screen is revealed only in mode 12.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonDetailBody;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.util.UserSession;

import java.util.List;

/**
 * Detail of a ticket group. Mode 12 is a valid ticket that can be ridden with; 11 (none left) and 0
 * are used or expired tickets shown for reference.
 */
public class JalrodexCouponDetaiActivity extends BasePayActivity {

    /**
     * onCreate reads the mode with default 0. An intent without it therefore behaves like a used
     * or expired ticket and never reveals the use button.
     */
    public static void start(Activity activity, String groupCouponId, int mode) {
        Intent intent = new Intent(activity, JalrodexCouponDetaiActivity.class);
        intent.putExtra("groupCouponId", groupCouponId);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail_info);
        setTitleText(true, "券详情");
        // Only mode 12 reveals and wires the use button. In mode 11 or 0 it keeps its layout
        // visibility.
        if (getIntent().getIntExtra("mode", 0) == 12) {
            View useButton = findViewById(R.id.coupon_detail_use);
            useButton.setVisibility(View.VISIBLE);
            useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "selfCard" is not "aliCard", so TakeBusNewActivity adds its
                    // SelfGenCardTakeBusNewFragment.
                    TakeBusNewActivity.start(JalrodexCouponDetaiActivity.this, "selfCard");
                }
            });
        }
        // Dismissed on success, on failure and on error. It is also dismissed when the body or
        // list turns out empty, so it cannot stay up.
        waitingDialog.show();
        CouponCode.getInstance().getCouponApi().queryGroupTemplateInfo(UserSession.getInstance().getUserId(),
                getIntent().getStringExtra("groupCouponId"), new BodyCallBack<ResultData<CouponCommonDetailBody>>() {
                    @Override
                    public void onSuccess(ResultData<CouponCommonDetailBody> body) {
                        waitingDialog.dismiss();
                        if (body != null && body.getData() != null) {
                            @SuppressWarnings("unchecked")
                            List<CouponCommonDetailBody> list = body.getData().getList();
                            // A null or empty list leaves every detail view with its layout
                            // defaults.
                            if (list != null && !list.isEmpty()) {
                                showDetail(list.get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        waitingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        waitingDialog.dismiss();
                    }
                });
    }

    /**
     * The validity line shows a fixed label when alwaysUseFlag is "1". Any other value, null
     * included, prints effectiveTime and overdueTime joined by " - ", exactly as the server sent
     * them.
     */
    private void showDetail(CouponCommonDetailBody detail) {
        ImageLoader.getInstance().displayImage(detail.getIconAddr(), (RoundedImageView) findViewById(R.id.coupon_detail_icon));
        ((TextView) findViewById(R.id.coupon_detail_name)).setText(detail.getTemplateName());
        ((TextView) findViewById(R.id.coupon_detail_value)).setText(getString(R.string.coupon_value, String.valueOf(detail.getFaceValue())));
        ((TextView) findViewById(R.id.coupon_detail_count)).setText(getString(R.string.coupon_left, String.valueOf(detail.getCouponCount())));
        ((TextView) findViewById(R.id.coupon_detail_date)).setText("1".equals(detail.getAlwaysUseFlag())
                ? "永久有效" : detail.getEffectiveTime() + " - " + detail.getOverdueTime());
        // Prefers purchaseNotices and falls back to purchaseNotice only when the former is null or
        // empty. Whichever field the server fills gets shown.
        String notice = TextUtils.isEmpty(detail.getPurchaseNotices()) ? detail.getPurchaseNotice() : detail.getPurchaseNotices();
        ((TextView) findViewById(R.id.coupon_detail_notice)).setText(notice);
    }
}
