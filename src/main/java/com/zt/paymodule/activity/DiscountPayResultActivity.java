/*
 * Shows a confirmation screen after a successful coupon payment, with a "完成" (done) title action
 * and a button that opens TakeBusNewActivity with "selfCard".
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zt.paymodule.R;

public class DiscountPayResultActivity extends BasePayActivity {

    /**
     * Launches this screen with startActivity, not for a result, from any activity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DiscountPayResultActivity.class));
    }

    private Button startButton;

    /**
     * Sets RESULT_OK and finishes before the base handling runs.
     */
    @Override
    protected void onSave() {
        setResult(Activity.RESULT_OK);
        finish();
        super.onSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.zt.publicmodule.core.Constant.AppConfig.setTranslucentStatus(this);
        setContentView(R.layout.discount_pay_result_activity);
        setTitleWithRightText(false, "", "完成", R.color.orange);
        initView();

    }

    private void initView() {
        startButton = (Button) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open underneath the activity it starts.
                TakeBusNewActivity.start(DiscountPayResultActivity.this, "selfCard");
            }
        });
    }
}
