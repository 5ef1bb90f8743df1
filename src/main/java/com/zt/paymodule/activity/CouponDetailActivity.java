/*
 * Shows one coupon received as the serializable "bean" extra: its image, its validity range, its
 * usage notes and a start button. onCreate must read the extra before bindViews, which binds the
 * views and fills them only when coupon is non-null.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.net.bean.CouponListResponse;
import com.zt.publicmodule.core.util.DateUtil;

import java.util.List;

public class CouponDetailActivity extends BasePayActivity {

    private RoundedImageView discountImage;
    private TextView expiredTime;
    private Button startButton;
    private TextView activityContent;
    private CouponListResponse coupon;

    private void bindViews() {
        discountImage = findViewById(R.id.discount_imageView);
        expiredTime = findViewById(R.id.expired_time);
        startButton = findViewById(R.id.start);
        activityContent = findViewById(R.id.activity_content);

        if (coupon != null) {
            ImageLoader.getInstance().displayImage(coupon.getImageUrl(), discountImage);
            // The start and end times are strings parsed with Long.valueOf and formatted by
            // DateUtil.formatDate. A non-numeric value throws NumberFormatException.
            expiredTime.setText("有效期：" + DateUtil.formatDate(Long.valueOf(coupon.getStartTime())) + " - " + DateUtil.formatDate(Long.valueOf(coupon.getEndTime())));

            // Only an isExpire of "2" disables the button and replaces its text. Any other value,
            // null included, makes the button open TakeBusNewActivity with "selfCard".
            if (TextUtils.equals("2", coupon.getIsExpire())) {
                startButton.setEnabled(false);
                startButton.setText("已过期");
            } else {
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TakeBusNewActivity.start(CouponDetailActivity.this, "selfCard");
                    }
                });
            }

            List<String> useDesc = coupon.getUseDesc();
            StringBuffer stringBuffer = new StringBuffer();
            // Each note is put on its own line, which leaves a trailing newline. A null or empty
            // list leaves the text view as the layout set it.
            if (useDesc != null && useDesc.size() > 0) {
                for (String s : useDesc) {
                    stringBuffer.append(s + "\n");
                }
                activityContent.setText(stringBuffer.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        setTitleText(true, "券详情");

        coupon = (CouponListResponse) getIntent().getSerializableExtra("bean");
        bindViews();
    }
}
