/*
 * Shows the outcome of a withdraw request and closes on the done button. The result text follows
 * the "isApplied" extra, which defaults to false, and the amount line appears only when that flag
 * is true and the session holds a non-empty withdraw value.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.publicmodule.core.util.UserSession;

/**
 * Result of a withdraw request: with "isApplied" the request is being handled and the amount last
 * sent for withdraw is shown.
 */
public class WithDrawResultActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        setTitleText(true, getString(R.string.withdraw_apply));
        boolean applied = getIntent().getBooleanExtra("isApplied", false);
        ((TextView) findViewById(R.id.withdraw_result_text)).setText(applied ? R.string.withdraw_applied : R.string.withdraw_not_applied);
        String amount = UserSession.getInstance().getGoldenWithdrawValue();
        TextView amountText = (TextView) findViewById(R.id.withdraw_result_amount);
        // Both conditions are needed: a not-applied result, or an empty stored value, hides the
        // amount line rather than showing an empty amount.
        if (applied && !TextUtils.isEmpty(amount)) {
            amountText.setText(getString(R.string.withdraw_amount, amount));
        } else {
            amountText.setVisibility(View.GONE);
        }
        findViewById(R.id.withdraw_result_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
