/*
 * Shows the user's account balance passed in by the caller, then refreshes it and the withdraw
 * status from the account-code service on each resume, and guards the withdraw entry. A withdraw
 * tap shows the waiting dialog and calls loadAccountInfo(false). Its callback reads the refund
 * status and either opens the already-applied result screen, refuses balances under 1, or shows a
 * confirm dialog that leads to the withdraw screen. onResume instead calls loadAccountInfo(true),
 * which only stores that status in the user session. Service results arrive on a callback and are
 * moved to the UI thread before they touch views or the dialog.
 */
package com.zt.paymodule.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

public class BelriFenBalanceActivity extends BasePayActivity {
    private static final String TAG = "BelriFenBalanceActivity";

    private TextView balanceView;
    private LinearLayout withDrawLayout;
    private LinearLayout rechargeLayout;


    /**
     * Last account info returned by loadAccountInfo; it is overwritten on each successful call and
     * read only inside that callback.
     */
    private AccountInfoBody accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_code_balance);
        setTitleText(true, "余额");
        setRightText("明细");
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(BelriFenBalanceActivity.this, BelriFenBalanceListActivity.class);
                startActivity(intent);
            }
        });
        balanceView = (TextView) findViewById(R.id.tv_balance);
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge);
        withDrawLayout = (LinearLayout) findViewById(R.id.ll_with_draw);
        View separator = (View) findViewById(R.id.separator);
        AppPrefs.isCheckGoldDisable();
        // The recharge entry and its separator are hidden here, so only the withdraw entry is
        // reachable on this screen.
        rechargeLayout.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        // The initial balance text comes from the launching intent under "balance"; when it is
        // absent, the view keeps its layout text until refreshBalance answers.
        String balance = getIntent().getStringExtra("balance");
        if (balance != null) {
            balanceView.setText(balance);
        } else {
            Log.e(TAG, "balance is null");
        }

        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BelriFenBalanceActivity.this, RechargeActivity.class);
                // Request code 0 is matched in onActivityResult, which closes this screen when the
                // recharge screen returns RESULT_OK.
                startActivityForResult(intent, 0);
            }
        });

        withDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request, and both callbacks of loadAccountInfo
                // dismiss it, so it closes on success and on failure.
                waitingDialog.show();
                loadAccountInfo(false);


            }
        });
    }

    /**
     * Queries the current balance for the session user and writes it to the view only on result
     * code "00000" with a non-empty string; any other code, an empty result or onFail leaves the
     * shown balance unchanged.
     */
    void refreshBalance() {
        String userId = UserSession.getInstance().getUserId();
        AccountCode.getInstance(this).queryBalance(userId, "09013350", new OnAccountCodeListener() {

            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals("00000", resultCode) && result != null) {
                            String balance = (String) result;
                            if (!TextUtils.isEmpty(balance)) {
                                balanceView.setText(balance);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFail(String resultCode, String resultMsg) {

            }
        });
    }

    /**
     * updateStatus picks the mode: true only saves the refund status to UserSession (the onResume
     * path), while false drives the withdraw decision for a tap.
     */
    void loadAccountInfo(final boolean updateStatus) {
        AccountCode.getInstance(getApplicationContext()).getAccountInfo(
                UserSession.getInstance().getUserId(), "09013350", new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(final String resultCode, final String resultMsg,
                                          final Object params) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed first so the dialog closes even when the code or
                                // payload check below fails.
                                waitingDialog.dimiss();
                                if ("00000".equals(resultCode) && params != null) {
                                    // A payload of any other type is ignored, and accountInfo
                                    // keeps its previous value.
                                    if (params instanceof AccountInfoBody) {
                                        accountInfo = (AccountInfoBody) params;
                                        if (updateStatus) {
                                            UserSession.getInstance().setGoldenWithdrawStatus(accountInfo.getRefundStatus());
                                        } else {
                                            // Refund status "1" opens the result screen with
                                            // isApplied true, "0" goes on to the balance check,
                                            // and any other value does nothing.
                                            if ("1".equals(accountInfo.getRefundStatus())) {
                                                Intent dealIntent = new Intent(
                                                        BelriFenBalanceActivity.this,
                                                        WithDrawResultActivity.class);
                                                dealIntent.putExtra("isApplied", true);
                                                startActivity(dealIntent);
                                            } else if ("0".equals(accountInfo.getRefundStatus())) {
                                                // The balance string is parsed as a float, so "0.50"
                                                // gives 0.5 and shows the toast, while "1.00" gives
                                                // 1.0 and opens the confirm dialog.
                                                if (Float.valueOf(accountInfo.getBalance()) < 1) {
                                                    ToastUtil.showToast("余额小于1元，不能提现");
                                                } else {
                                                    showWithdrawDialog();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                waitingDialog.dimiss();
                            }
                        });
                    }
                });
    }

    /**
     * Builds the confirm dialog around a custom layout; show() comes before window.setContentView
     * so the content replaced is the one the dialog installed, and the views are then looked up on
     * that window.
     */
    private void showWithdrawDialog() {
        AlertDialog withdrawDialog = new AlertDialog.Builder(BelriFenBalanceActivity.this)
                .create();
        withdrawDialog.show();
        Window window = withdrawDialog.getWindow();
        window.setContentView(R.layout.withdraw_dialog_view);

        TextView content = (TextView) window.findViewById(R.id.content);
        TextView title = (TextView) window.findViewById(R.id.title);

        Button updateBtn = (Button) window
                .findViewById(R.id.updateBtn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawDialog.dismiss();
                goToWithdraw();
            }
        });
        Button cancelBtn = (Button) window
                .findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawDialog.dismiss();
            }
        });
        content.setText(R.string.balance_withdraw_tip);
        title.setText(R.string.withdraw_apply);

        // The width is 90% of the display width, for example 1080 px gives 972 px.
        Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = withdrawDialog.getWindow().getAttributes();
        lp.width = (int) (mDisplay.getWidth() * 0.9); // 设置宽度

        withdrawDialog.getWindow().setAttributes(lp);
        // Not cancelable, so the back key does not close it; only the confirm and cancel buttons
        // do.
        withdrawDialog.setCancelable(false);
    }

    void goToWithdraw() {
        Intent i = new Intent(this, BalanceWithDrawActivity.class);
        startActivity(i);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the balance and the saved withdraw status are
        // reloaded after returning from the withdraw or result screens.
        refreshBalance();
        loadAccountInfo(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
