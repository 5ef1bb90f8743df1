package com.zt.paymodule.activity;

import android.os.Bundle;
import android.view.View;

import com.zt.paymodule.R;
import com.zt.paymodule.ridecode.PayPreferences;

/**
 * Lets the user pick how rides are paid: "1" from the stored balance, "2" ride first and pay
 * through the bound withholding channel. The choice is stored in PayPreferences.
 */
public class PayModeActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mode);
        setTitleText(true, getString(R.string.pay_choose_mode));
        findViewById(R.id.pay_mode_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("1");
            }
        });
        findViewById(R.id.pay_mode_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("2");
            }
        });
    }

    /**
     * The mode is stored before RESULT_OK, so a caller reading PayPreferences on the result
     * already sees the new choice.
     */
    private void choose(String payMode) {
        PayPreferences.getInstance(this).setPayMode(payMode);
        setResult(RESULT_OK);
        finish();
    }
}
