/*
 * Shows the details of one bus ride record taken from the intent and lets the user pay for it
 * again. initViews fills the screen from the "TakeBusRecord" extra, and updatePayStatus shows or
 * hides the re-pay button by status. Tapping re-pay queries the available pay ways and lists them
 * in a bottom dialog; requestAgainPay then sends the chosen code and routes the response to an
 * Alipay launcher, to PayManager, or to a signed-message flow that opens a second dialog of CCB
 * platforms. mSignMsg and isAlipaying carry state from that flow into choosePayWay and the
 * listener's onSuccess, so handleSignedResult must run before a CCB choice is made.
 */
package com.zt.paymodule.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.PayAgainWayAdapter;
import com.zt.paymodule.pay.AlipayLauncher;
import com.zt.paymodule.pay.PayManager;
import com.zt.paymodule.model.CcbWay;
import com.zt.paymodule.model.PayInterface;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.ridecode.MoneyFormatter;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.util.JsonUtil;
import com.zt.publicmodule.core.util.Md5Util;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;
import com.zt.publicmodule.core.widget.wheelpicker.PickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for every CCB platform payment it starts, so those results arrive
 * in onSuccess(Map) and onFailed below.
 */
public class TakeBusRecordDetailActivity extends BasePayActivity implements CcbPayResultListener {
    /**
     * Status text view, assigned in initViews before updatePayStatus first uses it.
     */
    private TextView mPayTx ;
    /**
     * Holds whichever bottom dialog was built last, by showPayAgainDialog or showPayWayDialog.
     * Cancel buttons and CcbWayAdapter clicks act on this field, so building a new dialog
     * redirects them to the new one.
     */
    private PickerDialog payWayDiaog;

    /**
     * Verified signed order string from extractSignedData. It is written in handleSignedResult and
     * passed as params to the CCB platform picked in choosePayWay, and it stays null until a pay
     * way "5" response has been handled.
     */
    private String mSignMsg;

    /**
     * Passed unchanged as the URL argument of againPayWay in requestAgainPay.
     */
    private String againPayUrl = "http://againpay:8888/againpay";
    /**
     * Pay ways from the last successful query. The list is cleared and refilled in place, so the
     * same list instance is handed to the adapter in showPayAgainDialog.
     */
    private List<PayWayBody> payWayBodys = new ArrayList<>();

    /**
     * Set only by choosePayWay, true for way 2 and false otherwise. onSuccess reads it to decide
     * whether the result map is checked for STATUS/CCBPARAM or for SUCCESS.
     */
    private boolean isAlipaying = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setTranslucentStatus(this);

        setContentLayout(R.layout.check_detail_activity, false, true);
        showTitle("乘车详情");

        initViews();
    }
    private void initViews() {
        mPayTx = (TextView) findViewById(R.id.pay_stat_tx);
        // The record is read from the intent here, and again in requestAgainPay and on each
        // payment success, instead of being kept in a field. A missing extra makes the getter
        // calls below throw NullPointerException.
        final TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
        double fare = record.getPayPrice();
        TextView tv = (TextView) findViewById(R.id.value);
        // Prices are in cents: a pay price of 250 gives 2.5, which is formatted with "#0.00" as "-
        // 2.50元".
        tv.setText("- "+MoneyFormatter.formatAmountWithPattern(String.valueOf(fare / 100), "#0.00")+"元");
        String pay = "";
        // The pay-type label is built from string resources for types 1, 70, 7 and 8; any other
        // type leaves the label empty.
        if(record.getPayType() == 1){
            pay = getString(R.string.card_name)+"-"+getString(R.string.inside_card_delay_pay);
        }else if(record.getPayType() == 70){
            pay = getString(R.string.take_bus_card_name,getString(R.string.app_city_name))+" - "+getString(R.string.self_card_delay_pay);
        }else if(record.getPayType() == 7){
            pay = getString(R.string.take_bus_card_name,getString(R.string.app_city_name))+" - "+getString(R.string.self_card_storage);
        }else if(record.getPayType() == 8){
            pay = getString(R.string.take_bus_card_name,getString(R.string.app_city_name))+" - "+getString(R.string.golden_card_storage);
        }
        ((TextView)findViewById(R.id.pay_mode)).setText(pay);
        ((TextView)findViewById(R.id.crate_date)).setText(record.getCreateTime());
        ((TextView)findViewById(R.id.bus_date)).setText(record.getActualOrderTime());
        TextView goodsDes = ((TextView)findViewById(R.id.goods_des));
        StringBuffer stringBuffer=new StringBuffer();
        // Trade codes "80307" and "80301" show both the boarding and the alighting station. For
        // example, line "12路", plate "A123" and stations "X" and "Y" give "12路-车牌【A123】-【X-Y】";
        // when only one station is present, only that one is bracketed.
        if(TextUtils.equals(record.getTradeCode(),"80307")||TextUtils.equals(record.getTradeCode(),"80301")){
            stringBuffer=new StringBuffer();
            stringBuffer.append(record.getLineShort());
            if(!TextUtils.isEmpty(record.getCarryCode())) stringBuffer.append("-"+"车牌【"+record.getCarryCode()+"】");
            if(!TextUtils.isEmpty(record.getStationName())&&!TextUtils.isEmpty(record.getOffStationName())) stringBuffer.append("-【"+record.getStationName()+"-"+record.getOffStationName() + "】");
            else if(!TextUtils.isEmpty(record.getStationName())&&TextUtils.isEmpty(record.getOffStationName())) stringBuffer.append("-【"+record.getStationName()+ "】");
            else if(TextUtils.isEmpty(record.getStationName())&&!TextUtils.isEmpty(record.getOffStationName())) stringBuffer.append("-【"+record.getOffStationName()+ "】");
        }else {
            // Other trade codes show the line, an optional plate and only the boarding station.
            stringBuffer=new StringBuffer();
            stringBuffer.append(record.getLineShort());
            if(!TextUtils.isEmpty(record.getCarryCode())) stringBuffer.append("-"+"车牌【"+record.getCarryCode()+"】");
            if(!TextUtils.isEmpty(record.getStationName())) stringBuffer.append("-【"+record.getStationName()+ "】");
        }

        goodsDes.setText(stringBuffer);
        ((TextView)findViewById(R.id.trans_no)).setText(record.getOutTradeNo());

        ((TextView)findViewById(R.id.tv_proprietor_name)).setText(TextUtils.isEmpty(record.getProprietorName())?getString(R.string.company):record.getProprietorName());

        ((TextView)findViewById(R.id.tv_price)).setText(MoneyFormatter.formatAmountWithPattern(String.valueOf(record.getOrderPrice() / 100.0), "#0.00")+"元");
        //优惠券
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_discount);
        // Each coupon adds one line of the form "name -amount元", so a verification amount of 100
        // cents shows as "-1.00元".
        if(record.getCoupList()!=null&&record.getCoupList().size()>0){
            relativeLayout.setVisibility(View.VISIBLE);
            TextView discountView = (TextView) findViewById(R.id.tv_discount);
            StringBuffer discountText = new StringBuffer();
            for(TakeBusRecord.CoupListEntity entity :record.getCoupList()){
                discountText.append(entity.getMarketingName()+" -"+MoneyFormatter.formatAmountWithPattern(String.valueOf(entity.getVerificationAmt() / 100.0), "#0.00")+"元").append("\n");
            }

            // Drops the newline after the last coupon line. The size check above guarantees at
            // least one line, so the buffer is never empty here.
            discountView.setText(discountText.subSequence(0,discountText.length()-1));
        }else{
            relativeLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.re_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付-获取可用支付方式
                loadPayWays();
            }
        });
        // Only statuses 100 and 13 change the view; other values keep the layout defaults for the
        // re-pay button and status text.
        updatePayStatus(record.getStatus());
    }

    /**
     * 获取支付方式列表
     */
    private void loadPayWays() {
        // Queries pay ways for the current user. The dialog opens only when the result code is
        // "00000" and the data is a PayWayVo; otherwise nothing happens.
        AccountCode.getInstance(this.getApplicationContext()).queryPayWay(UserSession.getInstance().getUserId(), new OnAccountCodeListener() {
            @Override
            public void onFail(String resultCode, String resultDes) {
                // A failure shows the returned description as is.
                ToastUtil.showToast(resultDes);
            }

            @Override
            public void onSuccess(final String resultCode, String resultDes, final Object data) {
                // Results are switched to the UI thread before the list is changed and the dialog
                // is built.
                TakeBusRecordDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("00000".equals(resultCode)) {
                            if (data != null && data instanceof PayWayVo) {
                                PayWayVo payWayVo = (PayWayVo) data;
                                List<PayWayBody> payWayList = payWayVo.getBody();
                                // Clears the list before adding, so repeated taps on re-pay don't
                                // accumulate duplicate entries.
                                payWayBodys.clear();
                                payWayBodys.addAll(payWayList);
                                showPayAgainDialog();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 按所选支付方式重新发起支付
     */
    public void requestAgainPay(final String payWay) {
        final TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");

        // Asks for a new payment of this record's order number with the given pay way code; the
        // code then selects which success handler runs.
        AccountCode.getInstance(this.getApplicationContext()).againPayWay(UserSession.getInstance().getUserId(), record.getOutTradeNo(), payWay, againPayUrl, new OnAccountCodeListener() {
            @Override
            public void onFail(String resultCode, String resultDes) {
                TakeBusRecordDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every failure gets a fixed message; resultCode and resultDes are not
                        // shown.
                        ToastUtil.showToast("支付失败");
                    }
                });
            }

            @Override
            public void onSuccess(final String resultCode, String resultDes, final Object data) {
                TakeBusRecordDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only result "00000" with non-null data goes further. Codes other than
                        // "1", "2", "3" and "5" are ignored without feedback.
                        if ("00000".equals(resultCode)) {
                            if (data != null) {
                                if ("1".equals(payWay)) {
                                    // Code "1": the data is treated as a signed order string for
                                    // AlipayLauncher.
                                    startPayment(data);
                                } else if ("2".equals(payWay)) {
                                    // Code "2": the data is handed to PayManager as is.
                                    dispatchPayResult(data);
                                } else if ("3".equals(payWay)) {
                                    handleOtherResult(data);
                                } else if ("5".equals(payWay)) {
                                    // Code "5": the data is a JSON envelope whose signature is
                                    // checked before CCB platforms are offered.
                                    handleSignedResult(data);
                                }

                            }
                        }
                    }
                });

            }
        });
    }

    private void handleSignedResult(Object data) {
        mSignMsg = extractSignedData(data);
        if (!TextUtils.isEmpty(mSignMsg)) {
            // The mask "10" with no union flag yields only two choices, 建行龙支付 (id 3) and 支付宝支付 (id
            // 1).
            showPayWayDialog("10","");
        } else {
            // An empty result, from a signature mismatch or a JSON error, ends the flow with an
            // error toast and no dialog.
            ToastUtil.showToast("错误，无法支付");
        }

    }

    /**
     * Code "3" responses are accepted with no further action.
     */
    private void handleOtherResult(Object data) {
        // 该支付方式无需处理
    }

    /**
     * Builds the CCB platform list. The 龙支付 entry (id 3) is always added, the first character of
     * payWays enables Alipay (id 1), the second enables WeChat (id 2), and IsUnionPay "1" adds
     * UnionPay (id 4).
     */
    private void showPayWayDialog(String payWays, String IsUnionPay) {
        payWayDiaog = new PickerDialog(TakeBusRecordDetailActivity.this, R.style.slideDialog);
        LayoutInflater L = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = L.inflate(R.layout.dialog_pay_again, null);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_pay_again_way);

        List<CcbWay> list = new ArrayList<>();
        list.add(new CcbWay(3,"建行龙支付"));
        // Trace for "10": charAt(0) is '1', so Alipay is added; the length is 2 but charAt(1) is
        // '0', so WeChat is skipped. The empty union flag then skips UnionPay, which leaves the
        // ids [3, 1].
        if (!TextUtils.isEmpty(payWays)) {
            if ('1' == payWays.charAt(0))
                list.add(new CcbWay(1,"支付宝支付"));
            if (1 < payWays.length() && '1' == payWays.charAt(1))
                list.add(new CcbWay(2,"微信支付"));
        }
        if ("1".equals(IsUnionPay)) {
            // Id 4 has no case in choosePayWay, so tapping it only closes the dialog.
            list.add(new CcbWay(4,"银联支付"));
        }

        // Item clicks dismiss payWayDiaog and call choosePayWay with the item's id.
        CcbWayAdapter ccbWayAdapter = new CcbWayAdapter(this, list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ccbWayAdapter);

        dialogView.setMinimumWidth(10000);

        dialogView.findViewById(R.id.cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels through the field, which still refers to this dialog only as long as no
                // other dialog has been built since.
                payWayDiaog.cancel();
            }
        });

        // Places the dialog at the bottom with a negative y offset. lp is the window's own
        // attribute object and is applied through onWindowAttributesChanged before setContentView
        // and show.
        Window window = payWayDiaog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        payWayDiaog.onWindowAttributesChanged(lp);//设置window属性
        payWayDiaog.setCanceledOnTouchOutside(true); // 点击Dialog外部可取消
        payWayDiaog.setContentView(dialogView);
        payWayDiaog.show();
    }

    /**
     * 显示重新支付方式选择框
     */
    void showPayAgainDialog() {
        // Same bottom-sheet construction as showPayWayDialog, but it lists the server-supplied
        // PayWayBody entries.
        payWayDiaog = new PickerDialog(TakeBusRecordDetailActivity.this, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_pay_again, null);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_pay_again_way);

        // The adapter receives the shared payWayBodys list and this dialog instance.
        PayAgainWayAdapter payAgainWayAdapter = new PayAgainWayAdapter(this, payWayBodys, payWayDiaog);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(payAgainWayAdapter);

        dialogView.setMinimumWidth(10000);

        dialogView.findViewById(R.id.cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWayDiaog.cancel();
            }
        });

        Window window = payWayDiaog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        payWayDiaog.onWindowAttributesChanged(lp);//设置window属性
        payWayDiaog.setCanceledOnTouchOutside(true); // 点击Dialog外部可取消
        payWayDiaog.setContentView(dialogView);
        payWayDiaog.show();
    }


    @Override
    public void onFailed(String message) {
        // A CCB platform failure shows the platform's message unchanged.
        ToastUtil.showToast(message);
    }

    @Override
    public void onSuccess(Map<String, String> result) {
        // A null result skips every check and shows the default success text without updating the
        // status.
        String message = "支付成功";
        if (null != result) {
            // After WeChat (way 2), STATUS "Y" marks the order paid. A CCBPARAM containing
            // "SUCCESS=Y" only shows a success toast, without posting the event or changing the
            // status; anything else counts as a failure.
            if (this.isAlipaying) {
                if (result.containsKey("STATUS")) {
                    if (result.get("STATUS").toString().equals("Y")) {
                        TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
                        // Notifies subscribers with the order number, stores status 100 on the
                        // activity's intent and switches the view, then returns before the toast.
                        EventBus.getDefault().post(new ClientEvent("repay_take_bus_order_suc", record.getOutTradeNo()));
                        getIntent().putExtra("status",100);
                        updatePayStatus(100);
                        return;
                    } else {
                        message = "支付失败";
                    }
                } else if (result.containsKey("CCBPARAM")) {
                    if (result.get("CCBPARAM").toString().contains("SUCCESS=Y")) {
                        message = "支付成功";
                    } else {
                        message = "支付失败";
                    }
                } else {
                    message = "支付失败";
                }
            }  else {
                // For ways 1 and 3, only a SUCCESS value of "Y" counts as paid, and a missing key
                // is treated as a failure.
                if (result.containsKey("SUCCESS")) {
                    if (result.get("SUCCESS").toString().equals("Y")) {
                        TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
                        EventBus.getDefault().post(new ClientEvent("repay_take_bus_order_suc", record.getOutTradeNo()));
                        getIntent().putExtra("status",100);
                        updatePayStatus(100);
                        return;
                    } else {
                        message = "支付失败";
                    }
                } else {
                    message = "支付失败";
                }
            }
        }
        ToastUtil.showToast(message);
    }

    /**
     * 选择支付方式 1:支付宝，2:微信，3:建行龙支付，4：银联支付
     *
     * @param way
     */
    public void choosePayWay(int way) {
        // Resets the flag first, so an earlier WeChat attempt doesn't change how the next result
        // is read.
        isAlipaying = false;
        switch (way) {
            case 1:
                startAppPay(mSignMsg);
                break;
            case 2:
                // The flag is set before the WeChat platform starts because its result is read in
                // onSuccess.
                isAlipaying = true;
                startWebPay(mSignMsg);
                break;
            case 3:
                startAppOrH5Pay(mSignMsg);
                break;
            // Way 4 and unknown ids start nothing.
            default:
                break;
        }
    }
    private void startPayment(Object data) {
        // The data must be a String; any other type throws ClassCastException here.
        String orderSignedInfo = (String) data;
        AlipayLauncher alipayLauncher = new AlipayLauncher(TakeBusRecordDetailActivity.this);
        alipayLauncher.pay(orderSignedInfo, new PayInterface() {
            @Override
            public void onFailed() {
                ToastUtil.showToast("支付失败");
            }

            @Override
            public void onSuccess() {
                // Success mirrors the paid path of onSuccess(Map): a toast, an event with the
                // order number, and status 100 both on the intent and in the view.
                ToastUtil.showToast("支付成功");
                TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
                EventBus.getDefault().post(new ClientEvent("repay_take_bus_order_suc", record.getOutTradeNo()));
                getIntent().putExtra("status",100);
                updatePayStatus(100);
            }
        });
    }

    //    支付结果状态
    private void dispatchPayResult(Object data) {
        PayManager.getInstance().handleResult(data);
    }

    /**
     * Parses the string form of data as JSON and returns the "data" value plus "&MAC=" plus the
     * lowercased "sign", but only when the MD5 of "data" equals that sign. For example, data "A=1"
     * with a matching sign s returns "A=1&MAC=s"; a mismatch or a JSONException returns an empty
     * string.
     */
    private String extractSignedData(Object data) {
        String signMsg = "";
        try {
            JSONObject jsonObject = (JSONObject) JsonUtil.parseJson(String.valueOf(data));
            String msg = "";
            if (jsonObject.has("data")) {
                msg = jsonObject.getString("data");
            }

            String sign = "";
            if (jsonObject.has("sign")) {
                // Only the sign side is lowercased, so a match depends on the case of Md5Util's
                // output.
                sign = jsonObject.getString("sign").toLowerCase();
            }

            if (Md5Util.md5(msg).equals(sign)) {
                signMsg = msg + "&MAC=" + sign;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signMsg;
    }
    private void updatePayStatus(int status) {
        // Status 100 hides re-pay, shows "支付成功" and colors the amount and status text black.
        // Status 13 shows re-pay, colors both texts #FF3B30 and shows "支付失败".
        if (100 == status) {
            findViewById(R.id.re_pay).setVisibility(View.GONE);
            mPayTx.setText("支付成功");
            mPayTx.setTextColor(Color.parseColor("#000000"));
            ((TextView) findViewById(R.id.value)).setTextColor(Color.parseColor("#000000"));
        } else if (13 == status) {
            findViewById(R.id.re_pay).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.value)).setTextColor(Color.parseColor("#FF3B30"));
            ((TextView) findViewById(R.id.pay_stat_tx)).setTextColor(Color.parseColor("#FF3B30"));
            mPayTx.setText("支付失败");
        }
    }
    /**
     * Each launcher passes this activity as its listener, so results come back to onSuccess(Map)
     * or onFailed. The params are the verified mSignMsg.
     */
    private void startAppPay(String orderInfo) {
        new CcbPayAliPlatform.Builder().setActivity(this).setListener(this).setParams(orderInfo).build().pay();
    }
    private void startWebPay(String orderInfo) {
        new CcbPayWechatPlatform.Builder().setActivity(this).setListener(this).setParams(orderInfo).build().pay();
    }
    private void startAppOrH5Pay(String orderInfo) {
        // Way 3 uses the APP_OR_H5_PAY style of the general CCB platform.
        new CcbPayPlatform.Builder().setActivity(this).setListener(this).setParams(orderInfo).setPayStyle(Platform.PayStyle.APP_OR_H5_PAY).build().pay();
    }

    /**
     * A non-static inner class, so item clicks can reach payWayDiaog and choosePayWay of the
     * enclosing activity.
     */
    public class CcbWayAdapter extends RecyclerView.Adapter{

        private Context context;
        private List<CcbWay> ways;

        public CcbWayAdapter(Context context, List<CcbWay> ways) {
            this.context = context;
            this.ways = ways;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ccb_pay_way, null);
            return new BaseRecycleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            BaseRecycleViewHolder baseRecycleViewHolder = (BaseRecycleViewHolder)viewHolder;

            TextView view = (TextView) baseRecycleViewHolder.getView(R.id.tv_pay_way);
            final CcbWay way = ways.get(i);
            view.setText(way.getName());
            baseRecycleViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog before dispatching, so it is closed by the time the
                    // payment platform opens.
                    payWayDiaog.dismiss();
                    choosePayWay(way.getId());
                }
            });
        }

        @Override
        public int getItemCount() {

            // One row per CcbWay in the list built by showPayWayDialog.
            return ways.size();
        }
    }

}
