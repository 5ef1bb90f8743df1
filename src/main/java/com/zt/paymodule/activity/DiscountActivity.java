/*
 * Runs the purchase flow for a discount coupon activity described by the serialized "entity"
 * extra. onCreate loads the activity details into the header views. The start button fetches sale
 * prices and opens a bottom pay dialog, and paying for the selected price creates a coupon order
 * whose orderNo and gatewayOrderNo are kept in fields. Channel "1" gets pay info and runs the
 * Alipay SDK on a worker thread, posting the result back through payHandler, which on success
 * opens the result screen and reports the order numbers. Channel "2" opens an H5 pay page, and
 * onResume reports its end once.
 */
package com.zt.paymodule.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.ActivityPayWayAdapter;
import com.zt.publicmodule.core.net.coupon.ApiClient;
import com.zt.publicmodule.core.net.bean.BuyCouponResponse;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.net.bean.IsJoinActivityResponse;
import com.zt.publicmodule.core.net.bean.SalePriceListResponse;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.util.DensityUtil;
import com.zt.publicmodule.core.util.PayResult2;
import com.zt.publicmodule.core.widget.wheelpicker.PickerDialog;

import java.util.List;

public class DiscountActivity extends BasePayActivity implements View.OnClickListener {

    private String gatewayOrderNo;
    private String orderNo;
    private RoundedImageView discountImage;
    private TextView activityContent;
    private TextView activityPrice;
    private Button startButton;
    private IsJoinActivityResponse joinActivityResponse;
    /**
     * Set from the launch intent in initView and read by queryActivity and loadSalePriceList for
     * the activity id.
     */
    private CommMsgResponse commMsgResponse;


    private List<SalePriceListResponse> salePriceList;
    private Dialog payDialog;
    /**
     * Set when the H5 pay page opens and consumed by the next onResume, so the toast appears once
     * per payment.
     */
    private boolean weixinPaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.zt.publicmodule.core.Constant.AppConfig.setTranslucentStatus(this);
        setContentView(R.layout.activity_discount);
        setTitleText(true, "购买优惠");
        setRightText("查看购券订单");
        // initView must run before queryActivity, because it reads the commMsgResponse that the
        // query needs from the intent.
        initView();
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick() {
                Intent intent1 = new Intent(DiscountActivity.this, BuyCouponListActivity.class);
                startActivity(intent1);
            }
        });
        queryActivity(commMsgResponse);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (weixinPaying) {
            weixinPaying = false;
            ToastUtil.showToast("微信支付结束");
        }
    }

    private void initView() {
        discountImage = (RoundedImageView) findViewById(R.id.discount_imageView);
        activityContent = (TextView) findViewById(R.id.activity_content);
        activityPrice = (TextView) findViewById(R.id.activity_price);
        startButton = (Button) findViewById(R.id.start);
        startButton.setOnClickListener(this);
        Intent intent = getIntent();
        commMsgResponse = (CommMsgResponse) intent.getSerializableExtra("entity");
    }


    private void queryActivity(CommMsgResponse commMsgResponse) {
        ApiClient.getInstance().isJoinActivity(new JalrodexCallback<IsJoinActivityResponse>() {

            @Override
            public void onSuccess(IsJoinActivityResponse result) {
                waitingDialog.dimiss();
                joinActivityResponse = result;
                // A null response skips refreshActivityView, which dereferences
                // joinActivityResponse without a check.
                if (joinActivityResponse != null) {
                    refreshActivityView();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                waitingDialog.dimiss();
            }
        }, commMsgResponse.getActivityId());
    }

    void refreshActivityView() {
        ImageLoader.getInstance().displayImage(joinActivityResponse.getIconUrl(), discountImage);
        List<String> buyNoteList = joinActivityResponse.getBuyNoteList();
        // Each note is followed by a newline, so notes "a" and "b" become "a\nb\n".
        StringBuffer stringBuffer = new StringBuffer();
        if (buyNoteList != null && buyNoteList.size() > 0) {
            for (String content : buyNoteList) {
                stringBuffer.append(content + "\n");
            }
        }
        if (TextUtils.equals("1", joinActivityResponse.getSellOutFlag())) {
            startButton.setEnabled(false);
            startButton.setBackgroundResource(R.drawable.bg_activity_pay_unable);
        }
        activityContent.setText(stringBuffer.toString());
        // The original price is parsed as a double and printed with default formatting, so "12"
        // shows "¥ 12.0", while an empty value shows "¥ 0.00".
        activityPrice.setText(TextUtils.isEmpty(joinActivityResponse.getOriginalPrice()) ? "¥ 0.00" : "¥ " + Double.valueOf(joinActivityResponse.getOriginalPrice()));
        // This check runs after the sold-out check and sets the final enabled state, so the button
        // is enabled exactly when buyFlag is "1".
        if (TextUtils.equals("1", joinActivityResponse.getBuyFlag())) {
            startButton.setEnabled(true);
        } else {
            startButton.setEnabled(false);
            startButton.setBackgroundResource(R.drawable.bg_activity_pay_unable);
        }
    }

    /**
     * Creates a coupon order for the chosen price and stores its order numbers for queryPayResult.
     * It then asks the account-code service for payment data by channel id: "1" gives Alipay pay
     * info and "2" gives an H5 pay URL. Any other id stops after the order is created.
     */
    void buyCoupon(final SalePriceListResponse salePrice) {
        ApiClient.getInstance().buyCoupon(new JalrodexCallback<BuyCouponResponse>() {
            @Override
            public void onSuccess(BuyCouponResponse buyCouponResponse) {
                String userId = UserSession.getInstance().getUserId();
                orderNo = buyCouponResponse.getOrderNo();
                gatewayOrderNo = buyCouponResponse.getGatewayOrderNo();
                String tranAmt = buyCouponResponse.getTranAmt();
                if (TextUtils.equals("1", salePrice.getPayChannelId())) {
                    AccountCode.getInstance(DiscountActivity.this).buyMarketingTicket(userId, "09013350", gatewayOrderNo, tranAmt, new OnAccountCodeListener() {


                        @Override
                        public void onSuccess(String s, String s1, Object o) {
                            String payInfo = (String) o;
                            // Alipay starts only on result code "00000" with non-empty pay info;
                            // otherwise, and on onFail, nothing is shown to the user.
                            if (TextUtils.equals("00000", s) && !TextUtils.isEmpty(payInfo)) {
                                startAlipay(payInfo);
                            }
                        }

                        @Override
                        public void onFail(String s, String s1) {

                        }
                    });
                } else if (TextUtils.equals("2", salePrice.getPayChannelId())) {
                    AccountCode.getInstance(DiscountActivity.this).buyMarketingTicketWeiXinH5(userId, "09013350", gatewayOrderNo, tranAmt, new OnAccountCodeListener() {


                        @Override
                        public void onSuccess(String s, String s1, Object o) {
                            String payUrl = (String) o;
                            if (TextUtils.equals("00000", s) && !TextUtils.isEmpty(payUrl)) {
                                // Set before the page opens, so returning to this screen triggers
                                // the end-of-payment toast in onResume.
                                weixinPaying = true;
                                JalrodexWebActivity.startWithTitle(DiscountActivity.this, "微信支付", payUrl);
                            }
                        }

                        @Override
                        public void onFail(String s, String s1) {

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        }, joinActivityResponse, salePrice);
    }

    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * handleMessage runs there and may touch views; message what 1 carries the raw result string
     * from startAlipay.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String pay_result = (String) msg.obj;
                    PayResult2 payResult = new PayResult2(pay_result);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DiscountActivity.this, "支付完成", Toast.LENGTH_SHORT)
                                .show();
                        // On success the result screen opens and queryPayResult sends the stored
                        // orderNo and gatewayOrderNo to the server; the 8000 and failure branches
                        // only show a toast.
                        DiscountPayResultActivity.start(DiscountActivity.this);
                        queryPayResult();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(DiscountActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判定为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(DiscountActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * PayTask.pay blocks until the payment ends, so it runs on a new thread and the result is
     * handed back to the main thread as a message.
     */
    public void startAlipay(final String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DiscountActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);

            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fetches the price options for this activity and opens the pay dialog only after they arrive;
     * on error no dialog appears.
     */
    void loadSalePriceList() {
        ApiClient.getInstance().getSalePriceList(new JalrodexCallback<List<SalePriceListResponse>>() {
            @Override
            public void onSuccess(List<SalePriceListResponse> salePriceListResponses) {
                salePriceList = salePriceListResponses;
                showPayDialog();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {

            }
        }, commMsgResponse.getActivityId());
    }

    /**
     * Reports the order pair stored by buyCoupon to the server and ignores both outcomes, so it
     * must run after buyCoupon has set those fields.
     */
    void queryPayResult() {
        ApiClient.getInstance().changeStatus(new JalrodexCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(Throwable e, String errorMsg) {

            }
        }, orderNo, gatewayOrderNo);
    }

    /**
     * Builds a new bottom dialog on each call, listing salePriceList in a RecyclerView; choosing
     * an item updates the price labels and enables the pay button.
     */
    void showPayDialog() {
        payDialog = new PickerDialog(DiscountActivity.this, R.style.slideDialog);
        LayoutInflater payInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View payView = payInflater.inflate(R.layout.dialog_activity_pay, null);
        RecyclerView rv_pay = (RecyclerView) payView.findViewById(R.id.rv_pay_again_way);
        ImageView dialog_close = (ImageView) payView.findViewById(R.id.dialog_close);
        final TextView order_value = (TextView) payView.findViewById(R.id.order_value);
        final Button start = (Button) payView.findViewById(R.id.start);
        dialog_close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                payDialog.cancel();
            }
        });

        ActivityPayWayAdapter activityPayWayAdapter = new ActivityPayWayAdapter(this, salePriceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_pay.setLayoutManager(layoutManager);
        rv_pay.setAdapter(activityPayWayAdapter);
        activityPayWayAdapter.setListener(new ActivityPayWayAdapter.OnPayWaySelectedListener() {
            @Override
            public void onItemSelected(final int position) {
                // For example, a sale price of "9.9" shows "￥9.9元" and "立即支付9.9元".
                order_value.setText("￥" + salePriceList.get(position).getSalePrice() + "元");
                start.setText("立即支付" + salePriceList.get(position).getSalePrice() + "元");
                start.setEnabled(true);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pays for the first entry whose isSelected() is true, as tracked by the adapter;
                // if none is selected, nothing is bought.
                for (SalePriceListResponse salesPriceBean : salePriceList) {
                    if (salesPriceBean.isSelected()) {
                        buyCoupon(salesPriceBean);
                        break;
                    }
                }
            }
        });
        // A minimum width far beyond any screen makes the content fill the dialog's full width.
        payView.setMinimumWidth(10000);

        WindowManager.LayoutParams layoutParams = payDialog.getWindow().getAttributes();
        // The dialog is a quarter of the screen height, for example 1920 px gives 480 px, and is
        // anchored to the bottom.
        layoutParams.height = DensityUtil.screenHeight / 4;
        layoutParams.x = 0;
        layoutParams.y = -1000;
        layoutParams.gravity = Gravity.BOTTOM;
        payDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(new Rect());
        payDialog.getWindow().setAttributes(layoutParams);
        payDialog.onWindowAttributesChanged(layoutParams);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setContentView(payView);
        payDialog.show();

    }

    @Override
    public void onClick(View v) {
        // Only the start button is routed here, and it begins the flow by loading prices.
        if (v.getId() == R.id.start) {
            loadSalePriceList();
        }
    }
}
