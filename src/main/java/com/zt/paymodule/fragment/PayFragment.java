/*
 * Shows the ride QR code screen and switches among a login layout, a ride layout and an exception
 * layout, based on login and card state. Each onResume calls refreshPayModeView, which for a
 * logged-in user starts two requests. loadAccountInfo only refreshes the pay mode labels.
 * checkECardOpened starts a chain: updateSignKeys, then updateCardIssuerInfo, then
 * refreshRidingCode, after which refreshRunnable redraws the code every 60 s until onPause. An
 * issuer failure stores a status code and shows the exception layout, and its button later routes
 * by that code. onCreateView must run first, because every view and the waiting dialog are bound
 * there.
 */
package com.zt.paymodule.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.CheckListActivity;
import com.zt.paymodule.activity.RechargeActivity;
import com.zt.paymodule.activity.WalletActivity;
import com.zt.paymodule.activity.WithDrawResultActivity;
import com.zt.paymodule.config.PayConfig;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.paymodule.ridecode.QrCodeImageLoader;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.SignKeyUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.publicmodule.core.widget.DialogWaiting;

@SuppressLint("ValidFragment")
@Deprecated
public class PayFragment extends BaseFragment {
    private RelativeLayout loginModeLayout;//登录模式布局
    private RelativeLayout rideModeLayout;//乘车模式布局
    /**
     * exceptionPayModeLayout and payModeLayout are shown or hidden together in updatePayModeViews,
     * depending on whether a ride card id is stored.
     */
    private RelativeLayout exceptionPayModeLayout;
    private RelativeLayout payModeLayout;
    private LinearLayout exceptionModeLayout;//异常提示模式布局
    private TextView tipsText;//显示异常提示
    /**
     * payModeText and exceptionModeText always receive the same pay mode label, one in the ride
     * layout and one in the exception layout.
     */
    private TextView payModeText;
    private TextView exceptionModeText;
    private ImageView payCodeImage;//二维码
    /**
     * Its text is set by showExceptionView, and its click handler in bindClickListeners routes by
     * payStatusCode.
     */
    private Button applyPayModeButton;
    /**
     * Built in onCreateView as non-cancelable; shown at the start of the card check or an image
     * tap, and dismissed by the steps of the chain.
     */
    private DialogWaiting waitingDialog;
    //二维码的刷新时间间隔
    private int refreshIntervalMs = 60 * 1000;
    /**
     * A Handler built with no argument uses the Looper of the thread that constructs the fragment,
     * so refreshRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last string returned by riseRidingCode, even when it is empty.
     */
    private String ridingCode;
    //实现定时刷新二维码
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshRidingCode();
            // The runnable reschedules itself after each refresh, so one post starts a 60 s cycle
            // that runs until onPause; it must be removed before posting again, or refresh cycles
            // pile up.
            handler.postDelayed(this, (long) refreshIntervalMs);
        }
    };
    /**
     * Empty until checkECardOpened or the issuer failure callback stores a code next to the
     * exception view it shows; the apply button ignores empty or unknown codes.
     */
    private String payStatusCode = "";
    /**
     * Guards against repeated taps on the QR image while a refresh is running; refreshRidingCode
     * clears it on every path, and during its key update the waiting dialog holds taps off.
     */
    private boolean isRequesting = false;

    /**
     * 查询账户信息并保存支付方式
     */
    private void loadAccountInfo() {
        // If the request fails, the stored pay mode and the labels are left as they were.
        AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserSession.getInstance().getUserId(),
                new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(String code, String message, Object data) {
                        if (data != null && data instanceof AccountInfoBody) {
                            AccountInfoBody accountInfo = (AccountInfoBody) data;
                            PayPreferences.getInstance(getActivity()).setPayMode(accountInfo.getPayConf());
                            // The labels are updated on the UI thread because the listener is not
                            // assumed to be called there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updatePayModeViews();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String code, String errorMsg) {
                    }
                });
    }

    /**
     * 根据用户的登录状态来动态加载登录界面或者乘车界面
     */
    void refreshPayModeView() {
        //如果登录了则显示乘车界面否则显示登录界面
        if (UserSession.getInstance().isLoggedIn()) {
            // The three layouts are kept mutually exclusive, so exactly one is visible after each
            // branch.
            loginModeLayout.setVisibility(View.GONE);
            rideModeLayout.setVisibility(View.VISIBLE);
            exceptionModeLayout.setVisibility(View.GONE);
            //查询用户当前是否开通乘车电子卡
            checkECardOpened(UserSession.getInstance().getUserId());
            //查询账户信息中的支付配置
            loadAccountInfo();
        } else {
            loginModeLayout.setVisibility(View.VISIBLE);
            rideModeLayout.setVisibility(View.GONE);
            exceptionModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示异常按钮和提示信息
     *
     * @param icon_resId 异常图标的id
     * @param tips_resId 提示信息的id
     * @param button_resId button显示文字的id
     */
    @SuppressLint("NewApi")
    void showExceptionView(int icon_resId, int tips_resId, int button_resId) {
        // The exception layout also contains a pay mode label, so updatePayModeViews is called to
        // keep it in step with the stored mode.
        loginModeLayout.setVisibility(View.GONE);
        rideModeLayout.setVisibility(View.GONE);
        exceptionModeLayout.setVisibility(View.VISIBLE);
        updatePayModeViews();
        tipsText.setText(tips_resId);
        Drawable drawable = getResources().getDrawable(icon_resId);
        //设置图片大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables uses the bounds set above, and slot two puts the icon above the tip
        // text.
        tipsText.setCompoundDrawables(null, drawable, null, null);
        applyPayModeButton.setText(button_resId);
    }

    /**
     * 绑定控件
     */
    void bindViews(View parentView) {
        // Only these four views are found here; the layouts and the QR image are found in
        // onCreateView, and both must run before any view method is used.
        tipsText = (TextView) parentView.findViewById(R.id.tips_content);
        applyPayModeButton = (Button) parentView.findViewById(R.id.apply_pay_mode);
        exceptionModeText = (TextView) parentView.findViewById(R.id.exception_mode_textView);
        payModeText = (TextView) parentView.findViewById(R.id.pay_mode_textView);
    }

    /**
     * 查询用户当前是否开通电子卡
     */
    void checkECardOpened(String phoneNum) {
        // When the card is open, the dialog stays up through the whole key and issuer chain; the
        // later steps close it.
        waitingDialog.show();
        RidingCode.getInstance(getActivity()).judgeOpenECard(phoneNum, new OnRidingCodeListener() {
            @Override
            public void onSuccess(final String code, String message, final String extra) {
                // The result is handled on the UI thread because it touches views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //code = 00000 并且 extra 不为空表示已开通
                        if ("00000".equals(code)) {
                            if (!TextUtils.isEmpty(extra)) {
                                updateSignKeys();
                            } else { //没有开卡 显示异常界面
                                waitingDialog.dimiss();
                                loginModeLayout.setVisibility(View.GONE);
                                rideModeLayout.setVisibility(View.GONE);
                                exceptionModeLayout.setVisibility(View.VISIBLE);
                                showExceptionView(R.drawable.ride_exception_one, R.string.pay_exception_one, R.string.open_rightnow);
                                // Stored after the view is shown; the apply button reads it on a
                                // later tap and opens WalletActivity.
                                payStatusCode = "20000";//20000表示未开卡
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
                waitingDialog.dimiss();
            }
        });
    }

    /**
     * 对传入的数据进行签名
     *
     * @param originalToken 待签名的数据
     */
    String signData(String originalToken) {
        // Signs with the channel private key read through SignKeyUtil; both the SDK and the key
        // are reached through the application context, not through getActivity().
        return RidingCode.getInstance(AppInitializer.getApplication().getApplicationContext()).sign(originalToken, SignKeyUtil.readKey(AppInitializer.getApplication().getApplicationContext(), "com.jalrodex.TQR.v2.SDK.channel.privatekey"));
    }


    void updateSignKeys() {
        // With no user id there is nothing to register, so the method returns.
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            return;
        }
        //上传公钥请求发送之前生成签名用的数据
        ResultDataInfo resultDataInfo = RidingCode.getInstance(getActivity()).updateKeySignBodyData(UserSession.getInstance().getUserId(), getPublicKey());
        RidingCode.getInstance(getActivity()).updateKeyData(resultDataInfo.getSignParamData(), signData(resultDataInfo.getSignBodyData()), getPublicKey(), new OnRidingCodeListener() {
            @Override
            public void onSuccess(String code, String message, String extra) {
                // A success without code 00000 or with an empty extra ends the chain here and
                // closes the waiting dialog.
                if ("00000".equals(code) && !TextUtils.isEmpty(extra)) {//保存获取到的RideCardId
                    // The card id returned from the key update is stored before the issuer update
                    // starts, and updatePayModeViews later reads it from preferences.
                    PayPreferences.getInstance(getActivity()).setRideCardId(extra);
                    updateCardIssuerInfo();
                } else {
                    waitingDialog.dimiss();
                }
            }

            @Override
            public void onFail(String code, String message) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitingDialog.dimiss();
                        //提示失败信息
                        ToastUtil.showToast(message);
                        //key更新失败则清空二维码
                        payCodeImage.setImageDrawable(null);
                    }
                });
            }
        });
    }


    void bindClickListeners(View view) {
        // 点击登录
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target activity's class name comes from AppInitializer.getCityId(), with the
                // current activity's package.
                ComponentName componentName = new ComponentName(getActivity(), AppInitializer.getCityId());
                intent.setComponent(componentName);
                getActivity().startActivity(intent);
            }
        };
        view.findViewById(R.id.login).setOnClickListener(listener);
        //点击卡区域跳转到钱包界面
        view.findViewById(R.id.card_relativelayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        });
        //点击异常提示卡区域也跳转到钱包界面
        view.findViewById(R.id.exception_card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        });
        //点击异常模式下的按钮，根据状态码跳转
        view.findViewById(R.id.apply_pay_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes by the code stored with the current exception view; an empty or other
                // code does nothing.
                if ("30054".equals(payStatusCode)) {//跳转充值界面
                    // PayConfig.recharging is set to true before RechargeActivity opens.
                    PayConfig.recharging = true;
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                } else if ("20000".equals(payStatusCode)) {//未开卡
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                } else if ("30055".equals(payStatusCode)) {//跳转钱包界面
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                } else if ("30002".equals(payStatusCode)) {//提款结果查询
                    Intent intent = new Intent(getActivity(), WithDrawResultActivity.class);
                    // WithDrawResultActivity is opened with both flags set to true.
                    intent.putExtra("isApplied", true);
                    intent.putExtra("isFromRide", true);
                    startActivity(intent);
                } else if ("30052".equals(payStatusCode)) {//查看订单
                    startActivity(new Intent(getActivity(), CheckListActivity.class));
                }
            }
        });
        payCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps while a refresh is running; refreshRidingCode clears the flag on
                // every path.
                if (isRequesting) {
                    return;
                }
                isRequesting = true;
                waitingDialog.show();
                waitingDialog.setCancelable(false);
                // Here the refresh runs at once on the click thread, outside the timed cycle.
                refreshRidingCode();
            }
        });
    }


    /**
     * 更新发卡机构数据
     */
    void updateCardIssuerInfo() {
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            return;
        }
        //生成签名用的数据
        ResultDataInfo resultDataInfo = RidingCode.getInstance(getActivity()).updateCardIssuerSignBodyData(UserSession.getInstance().getUserId());
        // Goes on only when the result code is exactly "00000" and there is a non-empty body to
        // sign; otherwise it falls through to the dismiss at the end of the method.
        if (!(TextUtils.isEmpty(resultDataInfo.getResultCode()) || !"00000".equals(resultDataInfo.getResultCode()) || TextUtils.isEmpty(resultDataInfo.getSignBodyData()))) {
            if ("00003".equals(resultDataInfo.getResultCode())) {
                waitingDialog.dismiss();
                return;
            }
            RidingCode.getInstance(getActivity()).updateCardIssuerData(resultDataInfo.getSignParamData(), signData(resultDataInfo.getSignBodyData()), getPublicKey(), new OnRidingCodeListener() {
                @Override
                public void onSuccess(final String code, String message, final String extra) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("00000".equals(code) && !TextUtils.isEmpty(extra)) {
                                PayPreferences.getInstance(getActivity()).setRideCardId(extra);
                                // The code is drawn at once; then any pending runnable is removed
                                // before a new post, so only one 60 s cycle runs even when this
                                // path is repeated.
                                refreshRidingCode();
                                handler.removeCallbacks(refreshRunnable);
                                handler.postDelayed(refreshRunnable, (long) refreshIntervalMs);
                            } else {
                                waitingDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onFail(final String code, String message) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            // Only the listed codes change the view; "20001" shares the "30052"
                            // view and status, and any other code leaves the current view and
                            // payStatusCode as they are.
                            if (!TextUtils.isEmpty(code)) {
                                if ("30054".equals(code)) {//需要充值
                                    payStatusCode = "30054";
                                    showExceptionView(R.drawable.pay_banice, R.string.pay_exception_four, R.string.recharge_rightnow);
                                } else if ("30055".equals(code)) {
                                    payStatusCode = "30055";
                                    showExceptionView(R.drawable.ride_exception_one, R.string.pay_exception_five, R.string.open_rightnow);
                                } else if ("30002".equals(code)) {//提款结果查询
                                    payStatusCode = "30002";
                                    showExceptionView(R.drawable.ride_exception_three, R.string.pay_exception_three, R.string.check_progress);
                                } else if ("30052".equals(code) || "20001".equals(code)) {//查看订单
                                    payStatusCode = "30052";
                                    showExceptionView(R.drawable.qrcode_pay_icon, R.string.pay_exception_two, R.string.check_order);
                                }
                            }
                        }
                    });
                }
            });
            // Returns here because the listener callbacks dismiss the dialog themselves.
            return;
        }
        waitingDialog.dismiss();
    }


    String getPublicKey() {
        // Reads the SDK public key under a different key name from the private key used in
        // signData.
        return SignKeyUtil.readKey(AppInitializer.getApplication().getApplicationContext(), "com.jalrodex.TQR.v2.SDK.PUBLICKEY");
    }

    /**
     * 随着最新乘车码的获取刷新乘车码界面
     */
    synchronized void refreshRidingCode() {
        // Synchronized on the fragment, because the timer, image taps and the issuer callback all
        // call it.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            ResultRidingCode resultRidingCode = RidingCode.getInstance(getActivity()).riseRidingCode(UserSession.getInstance().getUserId());
            ridingCode = resultRidingCode.getRidingCode();
            //结果码为00010时先更新密钥
            if (resultRidingCode.getResultCode().equals("00010")) {
                // The flag is cleared but the dialog is left up; the key update chain that follows
                // closes it.
                isRequesting = false;
                updateSignKeys();
                return;
            }
            // An empty code leaves the previous QR image in place.
            if (!TextUtils.isEmpty(ridingCode)) {
                PayPreferences.getInstance(getActivity()).setRideQrCodeString(ridingCode);
                LogUtil.log("dev", ridingCode);
                //将乘车码转换为二维码图片展示
                BitmapDrawable drawable = new BitmapDrawable(QrCodeImageLoader.loadQrCodeBitmap(getContext(), ridingCode, 220, 220));
                payCodeImage.setImageDrawable(drawable);
            }
        }
        // This also runs when there is no user id, so a tap with no user still closes the dialog.
        waitingDialog.dismiss();//加载出二维码之后中止进度条的展示
        isRequesting = false;
    }

    /**
     * 根据支付方式更新界面上的展示
     */
    @SuppressLint("NewApi")
    void updatePayModeViews() {
        // The labels are shown only once a ride card id is stored; mode "2" shows 后付, "1" shows
        // 储值, and any other value leaves the text unchanged.
        if (!TextUtils.isEmpty(PayPreferences.getInstance(getActivity()).getRideCardId())) {
            payModeLayout.setVisibility(View.VISIBLE);
            exceptionPayModeLayout.setVisibility(View.VISIBLE);
            exceptionModeText.setVisibility(View.VISIBLE);
            payModeText.setVisibility(View.VISIBLE);
            if (PayPreferences.getInstance(getActivity()).getPayMode().equals("2")) {
                exceptionModeText.setText("后付");
                payModeText.setText("后付");
            } else if (PayPreferences.getInstance(getActivity()).getPayMode().equals("1")) {
                exceptionModeText.setText("储值");
                payModeText.setText("储值");
            }
        } else {
            payModeLayout.setVisibility(View.GONE);
            payModeText.setVisibility(View.GONE);
            exceptionPayModeLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through BaseFragment.getViews; the waiting dialog is built again with each
        // view.
        View root = getViews(inflater, R.layout.pay_fragment, container, false);
        loginModeLayout = root.findViewById(R.id.login_mode);
        rideModeLayout = root.findViewById(R.id.ride_mode);
        exceptionPayModeLayout = root.findViewById(R.id.exception_pay_mode_relative);
        payModeLayout = root.findViewById(R.id.pay_mode_relative);
        exceptionModeLayout = root.findViewById(R.id.exception_mode);
        payCodeImage = root.findViewById(R.id.pay);
        waitingDialog = DialogWaiting.build(getActivity());
        waitingDialog.setCancelable(false);//不可取消
        bindViews(root);
        bindClickListeners(root);
        return root;
    }

    @Override
    public void onResume() {
        // Every resume re-runs the login check and the whole card chain, which starts the refresh
        // timer again.
        refreshPayModeView();
        super.onResume();
    }

    @Override
    public void onPause() {
        // onResume starts the cycle again through refreshPayModeView.
        handler.removeCallbacks(refreshRunnable);
        super.onPause();
    }
}
