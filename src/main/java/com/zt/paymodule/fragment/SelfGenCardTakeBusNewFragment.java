/*
 * Self-issued card version of the take-bus screen, driven by a SelfCardPresenter that
 * createPresenter supplies; every presenter cast in the class depends on that. refreshAccountInfo
 * gets the pay mode from preferences, or from the account service when none is stored. When
 * PayModeActivity returns, or in checkPayChannel, mode "1" checks the balance and mode "2" checks
 * the agent channel, and either may then draw the self QR code through RidingCodeHelper. Service
 * callbacks move to the UI thread and drop their result when the fragment has no activity.
 */
package com.zt.paymodule.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.zt.paymodule.activity.PayModeActivity;
import com.zt.paymodule.alipayinside.SelfCardPresenter;
import com.zt.paymodule.alipayinside.BaseTakeBusPresenter;
import com.zt.paymodule.net.PaymentApiManager;
import com.zt.paymodule.net.response.SelfOpenCardResponse;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.paymodule.ridecode.RidingCodeHelper;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.JalrodexConfigResponse;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.util.Date;
import java.util.List;

public class SelfGenCardTakeBusNewFragment extends BaseTakeBusNewFragment {
    /**
     * The last account info received; it is assigned on the UI thread in refreshAccountInfo and
     * loadAgentChannel.
     */
    private AccountInfoBody accountInfo;

    @Override
    public void openSelfCard() {
        // Opens the card only when the stored app config lists a "selfCard" entry; on success it
        // reports through RidingCodeHelper and reloads account info, and errors are ignored.
        if (hasSelfCard()) {
            LoginInfo.LoginAccountEntity loginAccountEntity = UserSession.getInstance().getLoginAccount();
            // The request is keyed by the login account id, not by the user id used elsewhere.
            PaymentApiManager.getInstance().openSelfCard(loginAccountEntity.getLoginAccountId(), new JalrodexCallback<SelfOpenCardResponse>() {
                @Override
                public void onSuccess(SelfOpenCardResponse response) {
                    RidingCodeHelper.notifyCouponBuySuccess();
                    refreshAccountInfo();
                }

                @Override
                public void onError(Throwable throwable, String message) {

                }
            });
        }
    }

    public SelfGenCardTakeBusNewFragment() {
        // Uses the same card number that hasSelfCard looks for in the app config.
        setCardNo("selfCard");
    }

    private boolean hasSelfCard() {
        // Parses the stored config JSON with Gson on every call; an empty string returns false
        // without parsing.
        String xmInfo = AppPrefs.getJalrodexAppInfo();
        if (TextUtils.isEmpty(xmInfo)) {
            return false;
        }
        Gson gson = new GsonBuilder().create();
        JalrodexConfigResponse response = gson.fromJson(xmInfo, JalrodexConfigResponse.class);
        List<JalrodexConfigResponse.CardListEntity> cardList = response.getCardList();
        // Returns true at the first entry whose card number equals "selfCard", and false if none
        // matches.
        for (JalrodexConfigResponse.CardListEntity entity : cardList) {
            if (TextUtils.equals(entity.getCardNo(),"selfCard")){
                return true;
            }
        }
        return false;
    }

    protected SelfCardPresenter createSelfCardPresenter() {
        // createPresenter returns this instance, which is why the rest of the class can cast
        // presenter to SelfCardPresenter.
        return new SelfCardPresenter(this, contentView);
    }

    @Override
    protected BaseTakeBusPresenter createPresenter() {
        return createSelfCardPresenter();
    }

    @Override
    public void showPayModeView() {
        RidingCodeHelper.generateSelfQrCode(getActivity(), presenter);
    }

    public void hidePayModeView() {
        RidingCodeHelper.showRidingCode(getActivity(), presenter);
    }

    public void openPayModeActivity() {
        // The request code 1001 is matched in onActivityResult.
        startActivityForResult(new Intent(getActivity(), PayModeActivity.class), 1001);
    }

    public void refreshAccountInfo() {
        ((SelfCardPresenter) presenter).setViewState(0);
        if (UserSession.getInstance().isLoggedIn()) {
            Log.d("Zifaka", "getAccountInfo.begin" + new Date().toString());
            String appId = PayPreferences.getInstance(getActivity()).getPayMode();
            ((SelfCardPresenter) presenter).showLoading();
            // With no stored mode, account info is fetched and passed to the presenter; with a
            // stored mode, that mode is used and the code is drawn without a balance or channel
            // check.
            if (TextUtils.isEmpty(appId)) {
                AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserSession.getInstance().getUserId(),
                        new OnAccountCodeListener() {
                            @Override
                            public void onSuccess(String code, String message, final Object data) {
                                // The result is dropped if the fragment has lost its activity;
                                // otherwise it is stored and shown on the UI thread.
                                if (data != null && data instanceof AccountInfoBody && getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            accountInfo = (AccountInfoBody) data;
                                            ((SelfCardPresenter) presenter).showAccountInfo(accountInfo);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(String code, String errorMsg) {
                                // On failure, loading is hidden and exception state 17 is shown.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((SelfCardPresenter) presenter).hideLoading();
                                            ((SelfCardPresenter) presenter).showExceptionState(17);
                                        }
                                    });
                                }
                            }
                        });
            } else {
                ((SelfCardPresenter) presenter).setPayMode(appId);
                ((SelfCardPresenter) presenter).updatePayModeView();
                showPayModeView();
            }
        } else {
            ((SelfCardPresenter) presenter).showExceptionState(10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the stored mode is re-read even when PayModeActivity was
        // cancelled; modes other than "1" and "2" trigger no check.
        if (requestCode == 1001) {
            ((SelfCardPresenter) presenter).setPayMode(PayPreferences.getInstance(getActivity()).getPayMode());
            ((SelfCardPresenter) presenter).updatePayModeView();

            if (PayPreferences.getInstance(getActivity()).getPayMode().equals("1")) {
                checkBalance();
            } else if (PayPreferences.getInstance(getActivity()).getPayMode().equals("2")) {
                loadAgentChannel();
            }
        }
    }

    @Override
    public void checkPayChannel() {
        // Same branching as onActivityResult, but only when the presenter allows a channel check.
        if (((SelfCardPresenter) presenter).canCheckPayChannel() && PayPreferences.getInstance(getActivity()).getPayMode().equals("1")) {
            checkBalance();
        } else if (((SelfCardPresenter) presenter).canCheckPayChannel() && PayPreferences.getInstance(getActivity()).getPayMode().equals("2")) {
            loadAgentChannel();
        }
    }

    public void loadAgentChannel() {
        AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserSession.getInstance().getUserId(),
                new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(String code, String message, final Object data) {
                        if (data != null && data instanceof AccountInfoBody && getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    accountInfo = (AccountInfoBody) data;
                                    Log.d("AccountInfoBody", "paychannel:" + accountInfo.getAgentChannel());
                                    // The code is drawn only for a non-empty channel other than
                                    // "0", for example "1"; the presenter is given the channel in
                                    // every case.
                                    if (!TextUtils.isEmpty(accountInfo.getAgentChannel()) && !TextUtils.equals("0", accountInfo.getAgentChannel())) {
                                        showPayModeView();
                                    }
                                    ((SelfCardPresenter) presenter).showAgentChannel(accountInfo.getAgentChannel());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String code, String errorMsg) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((SelfCardPresenter) presenter).showExceptionState(17);
                                }
                            });
                        }
                    }
                });
    }

    public void checkBalance() {
        AccountCode.getInstance(getActivity().getApplicationContext()).queryBalance(UserSession.getInstance().getUserId(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String code, String message, final Object balance) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a "00000" result with a String balance is handled; a negative
                            // value such as "-0.50" shows state 14, while "0" or above draws the
                            // code, and the balance is shown in both cases.
                            if ("00000".equals(code) && balance instanceof String) {
                                if (Float.valueOf((String) balance) < 0) {
                                    ((SelfCardPresenter) presenter).showExceptionState(14);
                                } else {
                                    showPayModeView();
                                }
                                ((SelfCardPresenter) presenter).showBalance((String) balance);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String errorMsg) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure, only a toast is shown; the view state is left unchanged.
                            ToastUtil.showToast("查询余额失败");
                        }
                    });
                }
            }
        });
    }
}
