/*
 * Shows one bill from the Intent extras, with no request. The two static helpers map the status
 * and channel codes to labels, BelriFenTransactionDetailActivity reuses channelName for its pay
 * mode, and the discount row is always hidden.
 */
package com.zt.paymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.publicmodule.core.util.DateUtil;

/**
 * One payment bill from the bill list: amount, status ("1" waiting, "2" paid, "3" failed), pay
 * channel, time and numbers.
 */
public class CheckDetailActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_detail_activity);
        setTitleText(true, "账单详情");
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.value)).setText(intent.getStringExtra("tranAmtYuan") + "元");
        ((TextView) findViewById(R.id.pay_stat_tx)).setText(statusLabel(intent.getStringExtra("tranStat")));
        ((TextView) findViewById(R.id.pay_mode)).setText(channelName(intent.getStringExtra("payChannel")));
        ((TextView) findViewById(R.id.crate_date)).setText(DateUtil.formatDate(intent.getStringExtra("tranDate")));
        ((TextView) findViewById(R.id.trans_no)).setText(intent.getStringExtra("outTradeNo"));
        ((TextView) findViewById(R.id.goods_des)).setText(intent.getStringExtra("tranSno"));
        findViewById(R.id.rl_discount).setVisibility(View.GONE);
    }

    /**
     * Null, or any code other than 1, 2 or 3, gives an empty label.
     */
    static String statusLabel(String tranStat) {
        if ("1".equals(tranStat)) {
            return "等待支付";
        } else if ("2".equals(tranStat)) {
            return "支付成功";
        } else if ("3".equals(tranStat)) {
            return "支付失败";
        }
        return "";
    }

    /**
     * Only codes 0, 1, 2 and 6 have names, with "0" meaning the balance. Null or any other code
     * gives ""; for example, "3" shows nothing.
     */
    static String channelName(String payChannel) {
        if ("0".equals(payChannel)) {
            return "余额";
        } else if ("1".equals(payChannel)) {
            return "支付宝";
        } else if ("2".equals(payChannel)) {
            return "微信";
        } else if ("6".equals(payChannel)) {
            return "招商银行";
        }
        return "";
    }
}
