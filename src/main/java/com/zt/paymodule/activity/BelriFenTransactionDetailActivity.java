/*
 * Fills the detail fields straight from the Intent's string extras, with no request. The pay mode
 * code goes through CheckDetailActivity.channelName, so an unknown code shows blank.
 */
package com.zt.paymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zt.paymodule.R;

/**
 * One transaction of the stored-value account, as the transaction list hands it over.
 */
public class BelriFenTransactionDetailActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        setTitleText(true, "交易详情");
        // A missing tran_amount shows as "null元", since string concatenation turns null into
        // "null". Other missing extras leave their field empty.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.transaction_amount)).setText(intent.getStringExtra("tran_amount") + "元");
        ((TextView) findViewById(R.id.transaction_status)).setText(intent.getStringExtra("tran_status"));
        ((TextView) findViewById(R.id.transaction_pay_mode)).setText(CheckDetailActivity.channelName(intent.getStringExtra("pay_mode")));
        ((TextView) findViewById(R.id.transaction_time)).setText(intent.getStringExtra("tran_time"));
        ((TextView) findViewById(R.id.transaction_no)).setText(intent.getStringExtra("tran_no"));
    }
}
