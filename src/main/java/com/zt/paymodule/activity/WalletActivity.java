/*
 * Shows the session user's balance and ride records, and links to the recharge, balance detail and
 * bill screens. onResume reloads both. The balance comes from the account library and is shown
 * only for code "00000" with a String value. The ride records are requested for the user's
 * third-party ids, falling back to the session user id. groupByDay turns the flat record list into
 * day categories for TakeBusRecordAdapter.
 */
package com.zt.paymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.TakeBusRecordAdapter;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.model.TakeBusRecordCategory;
import com.zt.paymodule.net.PaymentApiManager;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The ride wallet: balance with recharge, balance details and bills, and the ride records grouped
 * by day.
 */
public class WalletActivity extends BasePayActivity {

    private TextView balanceText;
    private TakeBusRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setTitleText(true, "钱包");
        balanceText = (TextView) findViewById(R.id.wallet_balance);
        openOnClick(R.id.wallet_recharge, RechargeActivity.class);
        openOnClick(R.id.wallet_balance_detail, BalanceListActivity.class);
        openOnClick(R.id.wallet_bills, CheckListActivity.class);
        // Starts empty. loadRideRecords later replaces its data through updateData.
        recordAdapter = new TakeBusRecordAdapter(this, new ArrayList<TakeBusRecordCategory>());
        ((ListView) findViewById(R.id.wallet_ride_records)).setAdapter(recordAdapter);
    }

    /**
     * Wires a view so that a tap opens the given activity class.
     */
    private void openOnClick(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so the balance and records are refetched after returning
        // from any linked screen.
        loadBalance();
        loadRideRecords();
    }

    private void loadBalance() {
        AccountCode.getInstance(getApplicationContext()).queryBalance(UserSession.getInstance().getUserId(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String code, String message, final Object balance) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Other codes or non-String values leave the last shown balance in place.
                        // onFail does nothing either.
                        if ("00000".equals(code) && balance instanceof String) {
                            balanceText.setText(balance + "元");
                        }
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
    }

    private void loadRideRecords() {
        List<String> thirdUsers = new ArrayList<>();
        // Collects only the non-empty third-party user ids. A null list is skipped.
        List<LoginInfo.ThridUserListEntity> entities = UserSession.getInstance().getThirdUserList();
        if (entities != null) {
            for (LoginInfo.ThridUserListEntity entity : entities) {
                if (!TextUtils.isEmpty(entity.getUserId())) {
                    thirdUsers.add(entity.getUserId());
                }
            }
        }
        // With no usable third-party id, the session user id is sent instead, so the request never
        // carries an empty list.
        if (thirdUsers.isEmpty()) {
            thirdUsers.add(UserSession.getInstance().getUserId());
        }
        PaymentApiManager.getInstance().loadCardOrders(thirdUsers, 1, null, new JalrodexCallback<List<TakeBusRecord>>() {
            @Override
            public void onSuccess(List<TakeBusRecord> records) {
                // Grouped by day before reaching the adapter. A null answer becomes an empty
                // category list.
                recordAdapter.updateData(groupByDay(records));
            }

            @Override
            public void onError(Throwable t, String msg) {
            }
        });
    }

    /**
     * Consecutive records of the same day (the date part of createTime) form one group.
     */
    private static List<TakeBusRecordCategory> groupByDay(List<TakeBusRecord> records) {
        List<TakeBusRecordCategory> categories = new ArrayList<>();
        TakeBusRecordCategory current = null;
        if (records == null) {
            return categories;
        }
        for (TakeBusRecord record : records) {
            String time = record.getCreateTime();
            // For a time of at least ten characters, the day is its first ten. Shorter values are
            // used whole, and a null time becomes the string "null", so adjacent null times share
            // one group.
            String day = time != null && time.length() >= 10 ? time.substring(0, 10) : String.valueOf(time);
            // A new group starts only when the day differs from the previous record's day. Records
            // of one day split by another day form two groups, so the input must be ordered by
            // time.
            if (current == null || !day.equals(current.getmCategoryName())) {
                current = new TakeBusRecordCategory(day);
                categories.add(current);
            }
            current.addItem(record);
        }
        return categories;
    }
}
