/*
 * Shows the user's account balance, reloaded on every resume, and leads to recharge, the
 * transaction detail list or withdrawal. A withdraw tap first asks the account service for the
 * payment status. Status "2" opens the applied result screen, while status "1" opens a confirm
 * dialog when the last loaded balance is at least 1, and that dialog's confirm opens the withdraw
 * screen. The balance field set by queryBalance is the state shared between these steps. Every
 * service callback is moved onto the UI thread before it touches views or the waiting dialog.
 */
package com.zt.paymodule.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.zt.paymodule.R;
import com.zt.paymodule.config.PayConfig;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.TouchAreaUtil;
import com.zt.publicmodule.core.util.UserSession;

/**
 * 余额界面
 *
 */
public class BalanceActivity extends BasePayActivity {

  private TextView withdrawButton;
  private TextView balanceValue;
  private TextView rechargeButton;
  /**
   * Balance string from the last successful query, exactly as the service returned it; stays null
   * until a query succeeds, and the withdraw check parses it as a float.
   */
  private String balance;
  private LinearLayout contentLayout;

  private void initListeners() {
    // Widens the tap area of both text buttons by 10 on the left and right inside contentLayout,
    // so this must run after onCreate has looked up all three views.
    TouchAreaUtil.expandTouchArea(contentLayout, rechargeButton, 10, 0, 10, 0);
    TouchAreaUtil.expandTouchArea(contentLayout, withdrawButton, 10, 0, 10, 0);
    rechargeButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        //显示充值
        PayConfig.recharging = false;
        startActivity(new Intent(BalanceActivity.this, RechargeActivity.class));
      }
    });

    withdrawButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        checkWithdrawStatus();
      }
    });
    setRightClickListener(new RightClickListener() {
      @Override
      public void onRightClick() {
        startActivity(new Intent(BalanceActivity.this, BalanceListActivity.class));
      }
    });
  }

  /**
   * The dialog is shown before its window content is replaced, because an AlertDialog installs its
   * own layout when first shown. Confirm dismisses and opens the withdraw screen, and cancel only
   * dismisses.
   */
  private void showWithdrawConfirmDialog() {
    final AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.show();
    Window window = dialog.getWindow();
    window.setContentView(R.layout.withdraw_dialog_view);
    TextView content = (TextView) window.findViewById(R.id.content);
    TextView title = (TextView) window.findViewById(R.id.title);
    Button update = (Button) window.findViewById(R.id.updateBtn);
    Button cancel = (Button) window.findViewById(R.id.cancelBtn);
    content.setText(R.string.balance_withdraw_tip);
    title.setText(R.string.withdraw_apply);
    update.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        goToWithdraw();
      }
    });
    cancel.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    // Sizes the dialog to 90% of the screen width; for example, a 720 px wide display gives a 648
    // px dialog.
    lp.width = (int) (display.getWidth() * 0.9);
    dialog.getWindow().setAttributes(lp);
    // Back presses and outside taps don't close it, so only the two buttons can.
    dialog.setCancelable(false);
  }

  void goToWithdraw() {
    Intent intent = new Intent(BalanceActivity.this, BalanceWithDrawActivity.class);
    startActivity(intent);
  }

  /**
   * Shows the waiting dialog and queries the current user's balance; success writes both the field
   * and the label, with "元" appended for display.
   */
  void queryBalance() {
    waitingDialog.show();
    AccountCode.getInstance(getApplicationContext())
        .queryBalance(UserSession.getInstance().getUserId(),
            new OnAccountCodeListener() {
              @Override
              public void onSuccess(final String code, final String message, final Object object) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    waitingDialog.dismiss();
                    // Only code "00000" with a payload counts as success; any other result keeps
                    // the previous label and balance field.
                    if (!"00000".equals(code) || object == null) {
                      return;
                    }
                    if (object instanceof String) {
                      balance = ((String) object);
                      balanceValue.setText(balance + "元");
                    }
                  }
                });
              }

              @Override
              public void onFail(String code, String message) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    waitingDialog.dismiss();
                  }
                });
              }
            });
  }

  /**
   * Fetches the account info to choose the withdraw step. Non-success codes, other payload types
   * and statuses other than "1" and "2" only close the waiting dialog.
   */
  void checkWithdrawStatus() {
    waitingDialog.show();
    AccountCode.getInstance(getApplicationContext())
        .getAccountInfo(UserSession.getInstance().getUserId(), new OnAccountCodeListener() {


          @Override
          public void onSuccess(final String code, String s, final Object o) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                waitingDialog.dimiss();
                if (!"00000".equals(code) || o == null) {
                  return;
                }
                if (o instanceof AccountInfoBody) {
                  AccountInfoBody info = (AccountInfoBody) o;
                  if ("2".equals(info.getPaymentStat())) {
                    Intent intent = new Intent(BalanceActivity.this, WithDrawResultActivity.class);
                    intent.putExtra("isApplied", true);
                    startActivity(intent);
                  } else if ("1".equals(info.getPaymentStat())) {
                    // With no balance loaded yet, the tap does nothing.
                    if (BalanceActivity.this.balance == null) {
                      return;
                    }
                    // Compares the balance as a float: "0.50" gives 0.5, which is below 1, so a
                    // toast is shown and the tap stops; "1.00" goes on to the confirm dialog.
                    if (Float.valueOf(BalanceActivity.this.balance) < 1.0F) {
                      ToastUtil.showToast("余额小于1元，不能提现");
                      return;
                    }
                    showWithdrawConfirmDialog();
                  }
                }
              }
            });
          }

          @Override
          public void onFail(String code, String message) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                waitingDialog.dimiss();
              }
            });
          }

        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets the translucent status bar before the layout is inflated.
    AppConfig.setTranslucentStatus(this);
    setContentView(R.layout.balance_activity);
    contentLayout = (LinearLayout) findViewById(R.id.content);
    balanceValue = (TextView) findViewById(R.id.banlance_value);
    withdrawButton = (TextView) findViewById(R.id.balance_withdraw);
    rechargeButton = (TextView) findViewById(R.id.recharge);
    setTitleText(true, "余额");
    setRightText("明细");
    initListeners();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Requeries on every resume, so the label reflects a recharge or withdrawal done on a screen
    // opened from here.
    queryBalance();
  }
}
