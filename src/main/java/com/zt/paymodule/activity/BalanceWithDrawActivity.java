/*
 * Lets the user withdraw the balance to one of the refund channels the account service reports.
 * onCreate loads the channel list once, and every resume reloads the balance; both fill fields
 * that later steps read. Tapping the mode row opens a bottom picker that offers only the listed
 * channels, and picking one stores its channelId, shows its account number and enables submit.
 * Submit sends a refund request for the chosen channel, and on success saves the loaded balance to
 * the user session and opens the applied result screen.
 */
package com.zt.paymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.RefundChannelListBody;
import com.jalrodex.TQR.accountcodelib.model.vo.RefundChannelListVo;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.wheelpicker.PickerDialog;

import java.util.List;

public class BalanceWithDrawActivity extends BasePayActivity {

  /**
   * Balance string from the last successful query; it is shown with "元" and, after a successful
   * withdrawal, stored in the session as the withdrawn value.
   */
  private String balanceAmount;

  /**
   * Rebuilt each time the picker opens; the option handlers dismiss through this field, which then
   * refers to the dialog just shown.
   */
  private PickerDialog channelPicker = null;
  /**
   * Channels from loadChannelList; while it is null, the picker does not open.
   */
  private List<RefundChannelListBody> channelList;
  private TextView accountView;
  private TextView modeView;
  private TextView balanceView;
  /**
   * Channel chosen in the picker, "1" or "2"; it stays null until a pick and is sent unchanged in
   * the refund request.
   */
  private String channelId;
  private Button submitButton;

  private void initViews() {
    balanceView = (TextView) findViewById(R.id.withdraw_balance);
    modeView = (TextView) findViewById(R.id.choose_withdraw_mode);
    accountView = (TextView) findViewById(R.id.withdraw_channel_account_tv);
    submitButton = (Button) findViewById(R.id.submit);
    submitButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        withdraw(balanceAmount);
      }
    });
    findViewById(R.id.choose_withdraw_mode).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    accountView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    modeView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showChannelPicker();
      }
    });
  }

  /**
   * Queries the balance for the current user and the fixed code string, and updates only on
   * "00000" with a String payload. It only dismisses the waiting dialog that loadChannelList
   * shows, so whichever of the two responses arrives first closes it.
   */
  void loadBalance() {
    AccountCode.getInstance(getApplicationContext()).queryBalance(UserSession.getInstance().getUserId(), "09013350",  new OnAccountCodeListener() {
      @Override
      public void onSuccess(final String code, final String message, final Object object) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            waitingDialog.dismiss();
            if (!"00000".equals(code)) {
              return;
            }
            if (object instanceof String) {
              balanceAmount = ((String) object);
              balanceView.setText(balanceAmount + "元");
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
   * Sends a refund request for the current user to channelId. Code "00000" records balanceAmount
   * as the withdrawn value and opens the result screen flagged as applied.
   */
  void withdraw(String amount) {
    waitingDialog.show();
    AccountCode.getInstance(getApplicationContext()).refundAccount(UserSession.getInstance().getUserId(), "09013350", channelId, new OnAccountCodeListener() {

      @Override
      public void onSuccess(final String code, final String message, Object object) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            waitingDialog.dismiss();
            if ("00000".equals(code)) {
              Intent intent = new Intent(BalanceWithDrawActivity.this, WithDrawResultActivity.class);
              intent.putExtra("isApplied", true);
              UserSession.getInstance().setGoldenWithdrawValue(balanceAmount);
              startActivity(intent);
            } else {
              // On any other code the service message is shown and the user stays on this screen.
              ToastUtil.showToast(message);
            }
          }
        });
      }

      @Override
      public void onFail(final String code, final String message) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ToastUtil.showToast(message);
            waitingDialog.dismiss();
          }
        });
      }
    });
  }

  /**
   * Success needs "00000" and a RefundChannelListVo payload, whose body becomes channelList;
   * anything else leaves the list unchanged.
   */
  void loadChannelList() {
    waitingDialog.show();
    AccountCode.getInstance(getApplicationContext()).getRefundChannelList(UserSession.getInstance().getUserId(), "09013350", new OnAccountCodeListener() {

      @Override
      public void onSuccess(final String code, final String message, final Object object) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            waitingDialog.dismiss();
            if (!"00000".equals(code) || object == null) {
              return;
            }
            if (object instanceof RefundChannelListVo) {
              RefundChannelListVo channelListVo = (RefundChannelListVo) object;
              channelList = channelListVo.getBody();
            }
          }
        });
      }

      @Override
      public void onFail(final String code, final String message) {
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
   * The icon is set on the left and the arrow on the right, each with bounds at its minimum size,
   * because setCompoundDrawables does not size drawables itself.
   */
  void showAliPayMode() {
    Drawable leftDrawable2 = BalanceWithDrawActivity.this.getResources().getDrawable(R.drawable.ali_pay_icon);
    leftDrawable2.setBounds(0, 0, leftDrawable2.getMinimumWidth(), leftDrawable2.getMinimumHeight());
    Drawable rightDrawable2 = BalanceWithDrawActivity.this.getResources().getDrawable(R.drawable.arrow);
    rightDrawable2.setBounds(0, 0, rightDrawable2.getMinimumWidth(), rightDrawable2.getMinimumHeight());
    modeView.setCompoundDrawables(leftDrawable2, null, rightDrawable2, null);
    modeView.setText("支付宝");
  }

  void showWxPayMode() {
    Drawable leftDrawable1 = BalanceWithDrawActivity.this.getResources().getDrawable(R.drawable.wx_pay_icon);
    leftDrawable1.setBounds(0, 0, leftDrawable1.getMinimumWidth(), leftDrawable1.getMinimumHeight());
    Drawable rightDrawable1 = BalanceWithDrawActivity.this.getResources().getDrawable(R.drawable.arrow);
    rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
    modeView.setCompoundDrawables(leftDrawable1, null, rightDrawable1, null);
    modeView.setText("微信");
  }

  /**
   * Builds a bottom picker listing only the channels present in channelList. Choosing an option
   * fills the mode row and account text and enables submit.
   */
  void showChannelPicker() {
    if (channelList == null) {
      return;
    }
    channelPicker = new PickerDialog(BalanceWithDrawActivity.this, R.style.slideDialog);
    LayoutInflater inflater = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    View view = inflater.inflate(R.layout.balance_withdraw_choose_dialog, null);
    // A minimum width of 10000 px, wider than any screen, stretches the content to the full dialog
    // width.
    view.setMinimumWidth(10000);
    TextView cancelView = (TextView) view.findViewById(R.id.cacel);
    TextView aliPayView = (TextView) view.findViewById(R.id.ali_pay);
    TextView wxPayView = (TextView) view.findViewById(R.id.wx_pay);
    aliPayView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        channelPicker.dismiss();
        // Takes the entry with id "1"; the loop doesn't stop at a match, so if several such
        // entries exist, the last one's id and account number win.
        for (RefundChannelListBody body : channelList) {
          if ("1".equals(body.getChannelId())) {
            channelId = body.getChannelId();
            showAliPayMode();
            accountView.setText(body.getAcctNo());
            submitButton.setBackgroundResource(R.drawable.bg_no_login);
            submitButton.setEnabled(true);
          }
        }
      }
    });
    wxPayView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        channelPicker.dismiss();
        for (RefundChannelListBody body : channelList) {
          if ("2".equals(body.getChannelId())) {
            channelId = body.getChannelId();
            showWxPayMode();
            accountView.setText(body.getAcctNo());
            submitButton.setBackgroundResource(R.drawable.bg_no_login);
            submitButton.setEnabled(true);
          }
        }
      }
    });
    cancelView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        channelPicker.cancel();
      }
    });
    // Makes visible the option and divider of each channel in the list; ids other than "1" and "2"
    // add nothing.
    for (RefundChannelListBody body : channelList) {
      if (body.getChannelId().equals("2")) {
        wxPayView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.line_wx).setVisibility(View.VISIBLE);
      } else if (body.getChannelId().equals("1")) {
        aliPayView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.line_ali).setVisibility(View.VISIBLE);
      }
    }
    Window dialogWindow = channelPicker.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.x = 0;
    lp.y = -1000;
    // Anchors the picker to the bottom of the screen; the attributes are applied before the
    // content is set and the dialog shown.
    lp.gravity = Gravity.BOTTOM;
    dialogWindow.getDecorView().getWindowVisibleDisplayFrame(new Rect());
    channelPicker.onWindowAttributesChanged(lp);
    // A tap outside the picker cancels it, as the cancel item does.
    channelPicker.setCanceledOnTouchOutside(true);
    channelPicker.setContentView(view);
    channelPicker.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppConfig.setTranslucentStatus(BalanceWithDrawActivity.this);
    setContentView(R.layout.balance_withdraw_activity);
    setTitleText(true, "余额提现");
    initViews();
    // The channel list loads once per creation, while the balance reloads on every resume.
    loadChannelList();
  }

  @Override
  protected void onResume() {
    loadBalance();
    super.onResume();
  }
}
