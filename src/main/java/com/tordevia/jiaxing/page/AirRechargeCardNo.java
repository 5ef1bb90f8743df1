/*
 * Lets the user top up the card held in AppConfig. The user picks or types an amount, chooses a
 * payment channel, places a signed order with the server and, once paid, confirms the result.
 * onCreate reads the balance cap and the current card balance, fills the amount grid and wires
 * every listener; the commit button checks the amount and starts an order call on a worker thread.
 * The order and result-query methods run off the main thread and report only by posting numbered
 * messages to handler, which dismisses the loading dialog and shows toasts, dialogs or the next
 * screen. orderNo and money are shared between the UI listeners, those worker threads and the
 * result queries.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.ApplyForOrderBean;
import com.tordevia.jiaxing.bean.TreatmentResultsBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.CallbackHolder;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.NoScrollGridView;
import com.tordevia.jiaxing.util.PayResult;
import com.tordevia.jiaxing.util.PaymentConfig;
import com.tordevia.jiaxing.util.ResultCallback;
import com.tordevia.jiaxing.util.SystemToast;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResultCallback so that onDone, registered through CallbackHolder in onResume, can
 * start the 2280 result query.
 */
public class AirRechargeCardNo extends BaseNfcActivity implements ResultCallback
{
  /**
   * Set to this activity in onCreate; the anonymous listeners and the handler use it for toasts,
   * dialogs and navigation.
   */
  Context context;
  private LoadingDialog progressDialog;
  private TextView ubalance;
  private Button btn_airrecharge_commit;
  private TextView tv_airrecharge_cardno;
  private TextView tv_airrecharge_balance;
  // amount of the order in cents
  private int rechargeMoney;
  /**
   * Card balance in whole units, obtained by dividing AppConfig.cardBalance by 100.
   */
  private Double cardBalance;
  /**
   * Filled from the order response and sent again by both result queries, so it must be set before
   * either query runs.
   */
  private String orderNo = "";
  private String tradeNo = "";
  /**
   * Amount as a digit string, from a grid tile or the typed field; empty means nothing is chosen,
   * and it is later copied to AppConfig.rechargeMoney on success.
   */
  private String money = "";
  /**
   * False while the typed-amount field holds text, which makes grid taps do nothing.
   */
  private boolean canSelect = true;

  /**
   * Amount tiles shown in the grid, as strings that must parse as integers.
   */
  List<String> moneyList = new ArrayList();

  /**
   * Pay URL from a verified order response with single quotes removed; handed to PayTask or to the
   * other pay screen.
   */
  private String appPayJson = "";
  private NoScrollGridView gv_money_recharge;
  private MoneyAdapter moneyAdapter;
  private EditText other;
  /**
   * Upper limit for the card balance after a top-up, in whole units, with decimals dropped.
   */
  Double mMaxMoney = Double.valueOf(0.0D);
  /**
   * Largest top-up still allowed, mMaxMoney minus cardBalance; tiles above it are greyed and
   * rejected when tapped.
   */
  Double maxRechargeMoney = Double.valueOf(0.0D);

  /**
   * Selected channel; "nongshang" picks the createNongshangOrder path, and the other row and radio
   * reset it to its initial value.
   */
  private String PAY_TYPE = "";
  private RelativeLayout zhifubaoLayout;
  private RadioButton rb2;
  private RelativeLayout nongshLayout;
  private RadioButton rb_nongsh;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_airrechargecardno);

    this.context = this;

    // Not cancelable, so the user can't dismiss it while a worker thread is waiting for the
    // server; each handler message dismisses it.
    this.progressDialog = new LoadingDialog(this.context, "");
    this.progressDialog.setCancelable(false);

    this.ubalance = ((TextView)findViewById(R.id.ubalance));
    this.tv_airrecharge_cardno = ((TextView)findViewById(R.id.tv_airrecharge_cardno));
    this.tv_airrecharge_balance = ((TextView)findViewById(R.id.tv_airrecharge_balance));
    this.btn_airrecharge_commit = ((Button)findViewById(R.id.btn_airrecharge_commit));
    this.other = ((EditText)findViewById(R.id.other));

    this.zhifubaoLayout = ((RelativeLayout)findViewById(R.id.rl_zhifubao));
    this.rb2 = ((RadioButton)findViewById(R.id.rb2));

    this.nongshLayout = ((RelativeLayout)findViewById(R.id.rl_nongsh));
    this.rb_nongsh = ((RadioButton)findViewById(R.id.rb_nongsh));

    // Must run before updatePaymentVisibility, which reads the flags this call sets on
    // PaymentConfig.
    PaymentConfig.parsePaymentFlags(this.context);
    updatePaymentVisibility();

    this.other.addTextChangedListener(new TextWatcher()
    {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any typed text locks the grid, so a typed amount and a tile choice never both count.
        if (s.length() != 0) {
          AirRechargeCardNo.this.canSelect = false;
          // Clears the grid's highlight when the change starts at the first character, as when
          // typing into an empty field.
          if (start == 0)
            AirRechargeCardNo.this.gv_money_recharge.setSelection(-1);
        }
        else {
          // Clearing the field unlocks the grid and drops the amount, so a tile must be chosen
          // again.
          AirRechargeCardNo.this.canSelect = true;
          AirRechargeCardNo.this.money = "";
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    this.other.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // Focusing the typed field cancels any tile choice.
          AirRechargeCardNo.this.gv_money_recharge.setSelection(-1);
          AirRechargeCardNo.this.money = "";
        }
      }
    });
    // uCMoney is in cents; for example "50000" gives 500.0, the text before the last dot is "500",
    // and both the label and mMaxMoney become 500.
    String uCMoney = getIntent().getExtras().getString("uCMoney");
    if (!"".equals(uCMoney)) {
      String othermoney = Double.parseDouble(uCMoney) / 100.0D + "";
      String mm = othermoney.substring(0, othermoney.lastIndexOf("."));
      this.ubalance.setText(mm + "");
      this.mMaxMoney = Double.valueOf(mm);
    }

    // For example AppConfig.cardBalance "1200" gives 12.0, whose text after the dot is "0", so the
    // label shows "12.00"; "1230" gives 12.3 and is shown as "12.3".
    this.cardBalance = Double.valueOf(Double.parseDouble(AppConfig.cardBalance) / 100.0D);
    String cMoneyStr = this.cardBalance + "";
    int index = cMoneyStr.lastIndexOf(".");
    String casster = cMoneyStr.substring(index + 1);
    if ("0".equals(casster)) {
      String cMoneyStr1 = cMoneyStr + "0";
      this.tv_airrecharge_balance.setText(cMoneyStr1 + "");
    } else {
      this.tv_airrecharge_balance.setText(this.cardBalance + "");
    }

    this.tv_airrecharge_cardno.setText(AppConfig.cardNo);
    // For example a cap of 500 and a balance of 12.3 give 487.70, so the 500 tile is greyed and
    // rejected.
    this.maxRechargeMoney = new BigDecimal(this.mMaxMoney + "").subtract(new BigDecimal(this.cardBalance + "")).setScale(2).doubleValue();

    // The row and its radio each check one radio and uncheck the other, which keeps the two
    // channels mutually exclusive by hand.
    this.zhifubaoLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        AirRechargeCardNo.this.PAY_TYPE = "";
        AirRechargeCardNo.this.rb2.setChecked(true);
        AirRechargeCardNo.this.rb_nongsh.setChecked(false);
      }
    });
    this.rb2.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        AirRechargeCardNo.this.PAY_TYPE = "";
        AirRechargeCardNo.this.rb2.setChecked(true);
        AirRechargeCardNo.this.rb_nongsh.setChecked(false);
      }
    });
    // Selecting this row or its radio sets PAY_TYPE to "nongshang", which routes the order through
    // createNongshangOrder.
    this.nongshLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        AirRechargeCardNo.this.PAY_TYPE = "nongshang";
        AirRechargeCardNo.this.rb2.setChecked(false);
        AirRechargeCardNo.this.rb_nongsh.setChecked(true);
      }
    });
    this.rb_nongsh.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        AirRechargeCardNo.this.PAY_TYPE = "nongshang";
        AirRechargeCardNo.this.rb2.setChecked(false);
        AirRechargeCardNo.this.rb_nongsh.setChecked(true);
      }
    });
    this.gv_money_recharge = ((NoScrollGridView)findViewById(R.id.gv_money_recharge));

    this.moneyList.clear();
    int appMoneySize = 0;
    // A null or empty AppConfig.limitList falls back to the three fixed amounts 30, 50 and 100.
    if (AppConfig.limitList != null) {
      appMoneySize = AppConfig.limitList.size();
    }
    if (appMoneySize == 0) {
      this.moneyList.add("30");
      this.moneyList.add("50");
      this.moneyList.add("100");
    } else {
      // The grid then uses the same list object as AppConfig.limitList.
      this.moneyList = AppConfig.limitList;
    }

    // The adapter keeps the list reference, so the list must be final before this point.
    this.moneyAdapter = new MoneyAdapter(this.moneyList, this.context);

    this.gv_money_recharge.setAdapter(this.moneyAdapter);
    this.gv_money_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored while the typed field holds text; clearFocus below keeps the focus listener from
        // wiping the tile choice afterwards.
        if (AirRechargeCardNo.this.canSelect) {
          view.setSelected(true);
          String choosedMoney = AirRechargeCardNo.this.moneyList.get(position);
          AirRechargeCardNo.this.other.clearFocus();
          // A tile above maxRechargeMoney clears money and shows a toast instead of being chosen;
          // with a limit of 487.7, "500" is refused and "100" is kept.
          if (Integer.valueOf(choosedMoney).intValue() > AirRechargeCardNo.this.maxRechargeMoney.doubleValue()) {
            AirRechargeCardNo.this.money = "";
            ToastDispatcher.showToast(AirRechargeCardNo.this.context, "");
            return;
          }

          AirRechargeCardNo.this.money = choosedMoney;
        }
      }
    });
    // A touch outside any tile clears both the chosen amount and the highlight.
    this.gv_money_recharge.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener()
    {
      public boolean onTouchInvalidPosition(int motionEvent) {
        AirRechargeCardNo.this.money = "";
        AirRechargeCardNo.this.gv_money_recharge.setSelection(-1);

        return true; }
    });
    this.btn_airrecharge_commit.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        // A typed amount overrides any tile choice.
        String otherString = AirRechargeCardNo.this.other.getText().toString();
        if ((otherString != null) && (!otherString.equals("")))
          AirRechargeCardNo.this.money = otherString;
        if ((AirRechargeCardNo.this.money != null) && (!AirRechargeCardNo.this.money.equals("")))
        {
          // Integer.parseInt is applied, so money must be whole digits; any other text throws
          // here.
          int inputMoney = Integer.parseInt(AirRechargeCardNo.this.money);
          // Balance after the top-up; for example 100 plus 12.3 gives 112.30, which is then
          // compared with mMaxMoney.
          double balanceAfterRecharge = new BigDecimal(inputMoney + "").add(new BigDecimal("" + String.valueOf(AirRechargeCardNo.this.cardBalance))).setScale(2).doubleValue();
          // A zero amount is only logged in debug builds and places no order.
          if (String.valueOf(inputMoney).equals("0")) {
            if (AppConfig.debug) System.out.println("error");
          }
          else if (balanceAfterRecharge > AirRechargeCardNo.this.mMaxMoney.doubleValue()) {
            new AlertDialog.Builder(AirRechargeCardNo.this.context).setTitle("").setMessage("\u5145\u503c\u540e\u4f59\u989d\u4e0d\u80fd\u8d85\u8fc7" + AirRechargeCardNo.this.mMaxMoney + "").setPositiveButton("", new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface dialog, int which)
              {
                dialog.dismiss();
              }
            }).create().show();
          } else if (NetworkUtil.isNetworkAvailable(AirRechargeCardNo.this.context)) {
            // The dialog is shown first and then dismissed again on each branch that starts no
            // worker thread.
            if (AirRechargeCardNo.this.progressDialog != null) {
              AirRechargeCardNo.this.progressDialog.show();
            }
            // The 30-unit minimum is checked only after the cap and the network check have passed.
            if (inputMoney < 30) {
              if (AirRechargeCardNo.this.progressDialog != null) {
                AirRechargeCardNo.this.progressDialog.dismiss();
              }
              ToastDispatcher.showToast(AirRechargeCardNo.this.context, "\u6700\u4f4e\u5145\u503c\u91d1\u989d\u4e0d\u5f97\u5c11\u4e8e30\u5143");
            }
            else if (!"".equals(AirRechargeCardNo.this.PAY_TYPE)) {
              // Converts whole units to cents for ORDERMONEY; for example 100 becomes 10000.
              AirRechargeCardNo.this.rechargeMoney = inputMoney * 100;
              // Network calls run off the main thread; results come back only through handler
              // messages.
              new Thread() {
                public void run() {
                  if ("nongshang".equals(AirRechargeCardNo.this.PAY_TYPE))
                    AirRechargeCardNo.this.createNongshangOrder(AirRechargeCardNo.this.rechargeMoney, "0");
                  else if ("".equals(AirRechargeCardNo.this.PAY_TYPE))
                    AirRechargeCardNo.this.createAlipayOrder(AirRechargeCardNo.this.rechargeMoney, "0");
                }
              }
              .start();
            }
            else {
              if (AirRechargeCardNo.this.progressDialog != null) {
                AirRechargeCardNo.this.progressDialog.dismiss();
              }
              ToastDispatcher.showToast(AirRechargeCardNo.this.context, "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
            }
          } else {
            ToastDispatcher.showToast(AirRechargeCardNo.this.context, "\u6ca1\u6709\u53ef\u7528\u7684\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\uff01");
          }
        } else {
          ToastDispatcher.showToast(AirRechargeCardNo.this.context, "");
        }
      }
    });
  }

  /**
   * Requests an order with PAYTYPE "6" and checks the response signature. Runs on a worker thread
   * and ends by sending exactly one handler message: 2151 when the signature checks out, 5555 when
   * it does not, 9212 for codes 9212 to 9214, 0 carrying RETMSG for other codes, and 1008 for any
   * exception.
   */
  private void createNongshangOrder(int money, String poundage)
  {
    try
    {
      JSONObject object = new JSONObject();
      object.put("USERID", AppConfig.userId);

      object.put("IMEI", AppConfig.imei);
      object.put("CITYNO", AppConfig.cityNo);
      object.put("CARDNO", AppConfig.cardNo);
      object.put("CARDTX", AppConfig.cardTx);
      object.put("CARDTYPE", AppConfig.cardType);
      object.put("PAYTYPE", "6");
      object.put("ORDERMONEY", money);
      object.put("POUNDAGE", poundage);
      object.put("ORDERTYPE", "1");
      object.put("TEMINALID", AppConfig.terminalId);
      object.put("CALLTIME", System.currentTimeMillis());

      // The signature covers every field put so far; SIGN is added only after hashing, so it is
      // not part of its own input.
      String sign = AppServiceClient.buildSortedParams(object, new String[0]);
      sign = AppDes.MD5(sign);
      object.put("SIGN", sign);

      String url = "";
      String parastr = object.toString();

      // Removes every backslash from the serialized JSON before it is sent.
      parastr = parastr.replace("\\", "");

      String retStr = AppServiceClient.callService(url, parastr);
      ApplyForOrderBean bean1 = (ApplyForOrderBean)GsonUtil.jsonToBean(retStr, ApplyForOrderBean.class);

      String retCode = bean1.getRETCODE();
      String retMessage = bean1.getRETMSG();
      // Only code "9000" leads to reading the pay URL and checking the signature.
      if ("9000".equals(retCode)) {
        String payUrl = bean1.getPAYURL();
        // orderNo is stored before the signature check, so it is kept even when the check fails.
        this.orderNo = bean1.getORDERNO();
        String sign1 = bean1.getSIGN();

        // verify the response signature over order number and pay URL
        JSONObject object14 = new JSONObject();
        object14.put("ORDERNO", this.orderNo);
        object14.put("PAYURL", payUrl);

        String sign11 = AppServiceClient.buildSortedParams(object14, new String[0]);
        sign11 = AppDes.MD5(sign11);

        // Compared case-insensitively, so upper- and lower-case hex digests match; a missing SIGN
        // throws and ends as message 1008.
        if (sign1.equalsIgnoreCase(sign11))
        {
          this.appPayJson = payUrl.replace("'", "");
          if (AppConfig.debug) Log.e("0000", "payInfo----->" + this.appPayJson);
          this.handler.sendEmptyMessage(2151);
        } else {
          this.handler.sendEmptyMessage(5555);
        }
      }
      else if (("9212".equals(retCode)) || ("9213".equals(retCode)) || ("9214".equals(retCode)))
      {
        this.handler.sendEmptyMessage(9212);
      }
      else {
        // Other codes carry the server's RETMSG text for handler case 0 to show.
        Message message = new Message();
        message.what = 0;
        message.obj = retMessage;
        this.handler.sendMessage(message);
      }
    } catch (Exception e) {
      // Any failure in building, calling or parsing falls through to message 1008.
      if (AppConfig.debug) System.out.println(e);
      this.handler.sendEmptyMessage(1008);
    }
  }

  /**
   * Same request, signing and response check as createNongshangOrder, but it sends PAYTYPE "1" and
   * reports a verified pay URL with message 2051, which starts PayTask.
   */
  private void createAlipayOrder(int money, String poundage) {
    try {
      JSONObject object = new JSONObject();
      object.put("USERID", AppConfig.userId);

      object.put("IMEI", AppConfig.imei);
      object.put("CITYNO", AppConfig.cityNo);
      object.put("CARDNO", AppConfig.cardNo);
      object.put("CARDTX", AppConfig.cardTx);
      object.put("CARDTYPE", AppConfig.cardType);
      object.put("PAYTYPE", "1");
      object.put("ORDERMONEY", money);
      object.put("POUNDAGE", poundage);
      object.put("ORDERTYPE", "1");
      object.put("TEMINALID", AppConfig.terminalId);
      object.put("CALLTIME", System.currentTimeMillis());

      String sign = AppServiceClient.buildSortedParams(object, new String[0]);
      sign = AppDes.MD5(sign);
      object.put("SIGN", sign);

      String url = "";
      String parastr = object.toString();

      parastr = parastr.replace("\\", "");

      String retStr = AppServiceClient.callService(url, parastr);
      ApplyForOrderBean bean = (ApplyForOrderBean)GsonUtil.jsonToBean(retStr, ApplyForOrderBean.class);

      String retCode = bean.getRETCODE();
      String retMessage = bean.getRETMSG();
      if ("9000".equals(retCode)) {
        String payUrl = bean.getPAYURL();
        this.orderNo = bean.getORDERNO();
        String sign1 = bean.getSIGN();

        // verify the response signature over order number and pay URL
        JSONObject object14 = new JSONObject();
        object14.put("ORDERNO", this.orderNo);
        object14.put("PAYURL", payUrl);

        String sign11 = AppServiceClient.buildSortedParams(object14, new String[0]);
        sign11 = AppDes.MD5(sign11);

        if (sign1.equalsIgnoreCase(sign11))
        {
          this.appPayJson = payUrl.replace("'", "");
          if (AppConfig.debug) Log.e("0000", "payInfo----->" + this.appPayJson);
          this.handler.sendEmptyMessage(2051);
        } else {
          this.handler.sendEmptyMessage(5555);
        }
      }
      else if (("9212".equals(retCode)) || ("9213".equals(retCode)) || ("9214".equals(retCode)))
      {
        this.handler.sendEmptyMessage(9212);
      }
      else {
        Message message = new Message();
        message.what = 0;
        message.obj = retMessage;
        this.handler.sendMessage(message);
      }
    }
    catch (Exception e) {
      if (AppConfig.debug) System.out.println(e);
      this.handler.sendEmptyMessage(1008);
    }
  }

  /**
   * Asks the server for the order's outcome after PayTask reports status "9000". It sends 2981 and
   * stores orderNo, money and the returned CARDNO into AppConfig when RETCODE is 9000; any other
   * code or exception sends 2980.
   */
  private void queryRechargeResult() {
    try {
      JSONObject object = new JSONObject();
      object.put("USERID", AppConfig.userId);
      object.put("ORDERNO", this.orderNo);
      object.put("TRADENO", this.tradeNo);
      object.put("IMEI", AppConfig.imei);
      object.put("CALLTIME", System.currentTimeMillis());
      object.put("CITYNO", AppConfig.cityNo);

      String sign = AppServiceClient.buildSortedParams(object, new String[0]);
      sign = AppDes.MD5(sign);
      object.put("SIGN", sign);

      String url = "";
      String parastr = object.toString();
      parastr = parastr.replace("\\", "");
      String retStr = AppServiceClient.callService(url, parastr);

      TreatmentResultsBean bean = (TreatmentResultsBean)GsonUtil.jsonToBean(retStr, TreatmentResultsBean.class);

      String RETCODE = bean.getRETCODE();
      String RETMSG = bean.getRETMSG();
      // Integer.valueOf throws on a null or non-numeric code, and the catch then reports 2980.
      if (Integer.valueOf(RETCODE).intValue() == 9000) {
        String MONEY = bean.getCARDNO();

        // These AppConfig fields carry the order details to the screen opened by message 2981.
        AppConfig.rechargeOrderNo = this.orderNo;
        AppConfig.rechargeMoney = this.money;
        AppConfig.rechargeCardNo = MONEY;

        this.handler.sendEmptyMessage(2981);
      }
      else {
        this.handler.sendEmptyMessage(2980);
      }
    } catch (Exception e) {
      if (AppConfig.debug) System.out.println(e);
      this.handler.sendEmptyMessage(2980);
    }
  }

  /**
   * Same query and messages as queryRechargeResult, but it goes through callServiceWithLoader with
   * "2280"; it is started by onDone.
   */
  private void queryRechargeResultBy2280()
  {
    try
    {
      JSONObject object = new JSONObject();
      object.put("USERID", AppConfig.userId);
      object.put("ORDERNO", this.orderNo);
      object.put("TRADENO", this.tradeNo);
      object.put("IMEI", AppConfig.imei);
      object.put("CALLTIME", System.currentTimeMillis());
      object.put("CITYNO", AppConfig.cityNo);

      String sign = AppServiceClient.buildSortedParams(object, new String[0]);
      sign = AppDes.MD5(sign);
      object.put("SIGN", sign);

      String url = "2280";
      String parastr = object.toString();
      parastr = parastr.replace("\\", "");
      String retStr = AppServiceClient.callServiceWithLoader(url, parastr);

      TreatmentResultsBean bean = (TreatmentResultsBean)GsonUtil.jsonToBean(retStr, TreatmentResultsBean.class);

      String RETCODE = bean.getRETCODE();
      String RETMSG = bean.getRETMSG();
      if (Integer.valueOf(RETCODE).intValue() == 9000)
      {
        String MONEY = bean.getCARDNO();

        AppConfig.rechargeOrderNo = this.orderNo;
        AppConfig.rechargeMoney = this.money;
        AppConfig.rechargeCardNo = MONEY;

        this.handler.sendEmptyMessage(2981);
      }
      else {
        this.handler.sendEmptyMessage(2980);
      }
    } catch (Exception e) {
      if (AppConfig.debug) System.out.println(e);
      this.handler.sendEmptyMessage(2980);
    }
  }

  /**
   * Built on the thread that creates the activity, the main thread, so worker threads reach the UI
   * only through it. Every message first dismisses the current loading dialog.
   */
  @SuppressLint({"HandlerLeak"})
  Handler handler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      if (AirRechargeCardNo.this.progressDialog != null) {
        AirRechargeCardNo.this.progressDialog.dismiss();
      }

      Context mContext = AirRechargeCardNo.this.context;
      switch (msg.what)
      {
      case 1008:
        ToastDispatcher.showToast(mContext, "\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        break;
      case 5555:
        ToastDispatcher.showToast(mContext, "");
        break;
      // The message text comes from msg.obj, which createNongshangOrder and createAlipayOrder
      // always set for this code.
      case 0:
        String returnMessage = msg.obj.toString();
        ToastDispatcher.showToast(mContext, returnMessage);
        break;
      // Confirmed top-up: opens the chip recharge screen with this activity's name as the source
      // and closes this page.
      case 2981:
        SystemToast.show(mContext, "\u5361\u7247\u5145\u503c\u64cd\u4f5c");

        IntentNavigator.openChipRecharge(mContext, "AirRechargeCardNo");
        AirRechargeCardNo.this.finish();
        break;
      // Failed or unconfirmed query: the dialog's button opens the transaction records for the
      // current card and closes this page.
      case 2980:
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("").setMessage("\u7531\u4e8e\u7f51\u7edc\u4e0d\u7a33\u5b9a,\u8bf7\u5230\u5145\u503c\u8ba2\u5355\u4e2d\u786e\u8ba4\u8ba2\u5355\u6700\u65b0\u72b6\u6001");
        builder.setPositiveButton("", new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();

              IntentNavigator.openTransactionRecords(AirRechargeCardNo.this.context, "AirRechargeCardNo", AppConfig.cardNo);
              AirRechargeCardNo.this.finish();
            }
          });
        android.app.AlertDialog alert = builder.create();
        alert.show();
        break;
      // Same flow as 2980, but the button does not call dismiss before leaving.
      case 9212:
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext).setTitle("").setMessage("\u4e0b\u5355\u6b21\u6570\u8fbe\u5230\u4e0a\u9650\uff0c\u8bf7\u5230\u5145\u503c\u8ba2\u5355\u5b8c\u6210\u672a\u5b8c\u6210\u8ba2\u5355\uff01");
        builder1.setPositiveButton("", new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which) {
              IntentNavigator.openTransactionRecords(AirRechargeCardNo.this.context, "AirRechargeCardNo", AppConfig.cardNo);
              AirRechargeCardNo.this.finish();
            }
          });
        android.app.AlertDialog alert1 = builder1.create();
        alert1.show();
        break;
      // PayTask.pay blocks while the Alipay flow runs, so it runs on its own thread; its result
      // string comes back as message 1.
      case 2051:
        new Thread()
        {
          public void run() {
            if (AppConfig.debug) Log.e("0000", "payInfo \u8f6c\u4e49---->" + AirRechargeCardNo.this.appPayJson);
            PayTask alipay = new PayTask(AirRechargeCardNo.this);
            String result = alipay.pay(AirRechargeCardNo.this.appPayJson, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            AirRechargeCardNo.this.handler.sendMessage(msg);
          }
        }
        .start();
        break;
      case 1:
        // Parses the result string from PayTask so that its status can be read.
        PayResult payResult = new PayResult((String)msg.obj);
        payResult.getResult();

        String resultStatus = payResult.getResultStatus();
        // Status "9000" shows a new loading dialog and starts queryRechargeResult; "8000" and
        // every other status only show a toast.
        if (TextUtils.equals(resultStatus, "9000"))
        {
          ToastDispatcher.showToast(mContext, "");
          // A new dialog is made because the one dismissed at the top of handleMessage is reused
          // for no other purpose.
          AirRechargeCardNo.this.progressDialog = new LoadingDialog(AirRechargeCardNo.this.context, "");
          AirRechargeCardNo.this.progressDialog.setCancelable(false);
          AirRechargeCardNo.this.progressDialog.show();
          new Thread()
          {
            public void run() {
              AirRechargeCardNo.this.queryRechargeResult();
            }
          }
          .start();
        }
        else if (TextUtils.equals(resultStatus, "8000")) {
          ToastDispatcher.showToast(mContext, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
        } else {
          ToastDispatcher.showToast(mContext, "");
        }

        break;
      // Hands the verified pay URL to the other channel's pay screen; the outcome comes back later
      // through onDone.
      case 2151:
        IntentNavigator.openNongShangPay(mContext, AirRechargeCardNo.this.appPayJson);
      }
    }
  };

  /**
   * Each payment row is shown only when its PaymentConfig flag is set: appPaymentEnabled controls
   * the nongshang row and cardPaymentEnabled the other row.
   */
  private void updatePaymentVisibility()
  {
    if (PaymentConfig.appPaymentEnabled)
      this.nongshLayout.setVisibility(View.VISIBLE);
    else {
      this.nongshLayout.setVisibility(View.GONE);
    }
    if (PaymentConfig.cardPaymentEnabled)
      this.zhifubaoLayout.setVisibility(View.VISIBLE);
    else
      this.zhifubaoLayout.setVisibility(View.GONE);
  }

  /**
   * Runs the 2280 result query when the callback registered in onResume fires.
   */
  @Override
  public void onDone()
  {
    queryRechargeResultBy2280();
  }

  protected void onResume() {
    super.onResume();

    // Registers this activity as the callback on every resume, so it is registered again after
    // returning from another screen.
    CallbackHolder.setCallback(this);
  }

  /**
   * Draws one tile per amount string; getItem and getItemId are not used, and the click listener
   * reads the shared moneyList directly.
   */
  class MoneyAdapter extends BaseAdapter
  {
    List<String> moneyList;
    Context context;

    public MoneyAdapter(List<String> moneyList, Context context) {
      this.moneyList = moneyList;
      this.context = context;
    }

    /**
     * A null list gives an empty grid.
     */
    public int getCount()
    {
      if (this.moneyList == null) {
        return 0;
      }

      return this.moneyList.size();
    }

    public Object getItem(int position) {
      return null;
    }

    public long getItemId(int position) {
      return 0L;
    }

    /**
     * Reuses convertView when the grid supplies one and inflates money_item only when there is
     * none.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
      LayoutInflater li = LayoutInflater.from(this.context);
      if (convertView == null) {
        convertView = li.inflate(R.layout.money_item, null);
      }
      TextView textView = (TextView)convertView.findViewById(R.id.money);
      textView.setText(this.moneyList.get(position) + "");

      // grey out amounts above the allowed maximum
      if ((!this.moneyList.get(position).equals("")) && (this.moneyList.get(position) != null) && (!this.moneyList.get(position).equals("null")) && (Integer.valueOf(this.moneyList.get(position)).intValue() > AirRechargeCardNo.this.maxRechargeMoney.doubleValue())) {
        // For example, with maxRechargeMoney 487.7 the "500" tile gets a light grey background and
        // white text.
        textView.setBackgroundColor(AirRechargeCardNo.this.getResources().getColor(R.color.light_gray));
        textView.setTextColor(AirRechargeCardNo.this.getResources().getColor(R.color.white));
      }
      return convertView;
    }
  }
}
