/*
 * Drives a bus ride-code screen backed by the Alipay inside SDK: it turns SDK result codes for
 * auth, card receipt and code generation into integer screen states, QR images and toasts or
 * dialogs. setState stores the state, switches between the QR and error layouts, fills the error
 * texts and then rebuilds the card panel, and handleAction maps the same state to the next user
 * action. A successful generation shows the code and schedules both a refresh and a delayed
 * auto-generation check that only fires while the code is still on screen. Card numbers come from
 * the shared BusCardManager cache, loading it when empty.
 */
package com.zt.paymodule.alipayinside;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.android.phone.inside.api.model.buscode.BusUnauthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.api.result.buscode.BusGenCode;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;
import com.alipay.android.phone.inside.api.result.buscode.BusUnauthCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.AliInsideReturnCardResultActivity;
import com.zt.paymodule.fragment.AliInsideTakeBusNewFragment;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.paymodule.net.response.BusCard;
import com.zt.paymodule.ridecode.BusCardManager;
import com.zt.paymodule.ridecode.QrCodeImageLoader;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;
import com.zt.publicmodule.core.util.NetUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AliInsideTakeBusPresenter extends BaseTakeBusPresenter<AliInsideTakeBusNewFragment> {

    /**
     * Runs the blocking unauthorize call off the UI thread; a cached pool starts threads on
     * demand.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Starts true and is cleared by the first successful code generation; read through
     * isFirstTime.
     */
    private boolean firstTime = true;

    public AliInsideTakeBusPresenter(AliInsideTakeBusNewFragment fragment, View view) {
        super(fragment, view);
    }

    /**
     * Dispatches on the concrete result type; any other ResultCode subtype is ignored.
     */
    public void handleResult(ResultCode result, String extData) {
        if (result instanceof BusAuthCode) {
            handleAuthCode((BusAuthCode) result, extData);
        } else if (result instanceof BusReceiveCardCode) {
            handleReceiveCardCode((BusReceiveCardCode) result, extData);
        } else if (result instanceof BusGenCode) {
            handleGenCode((BusGenCode) result, extData);
        }
    }

    private void handleAuthCode(BusAuthCode code, String extData) {
        // These three failures put the screen into state 11, whose action restarts authorization;
        // other non-success codes go through the indicator-based tips.
        if (code.equals(BusAuthCode.TIMEOUT) || code.equals(BusAuthCode.FAILED)
                || code.equals(BusAuthCode.PARAMS_ILLEGAL)) {
            setState(11);
            showErrorTips(code, extData);
        } else {
            showResultTips(code, extData);
        }
    }

    /**
     * On success the auth code is pulled from extData and handed to the fragment; an empty or
     * unparsable code falls back to state 11.
     */
    public void handleAuthResult(BusAuthCode result, String extData) {
        if (result.equals(BusAuthCode.SUCCESS)) {
            String authCode = parseAuthCode(extData);
            if (TextUtils.isEmpty(authCode)) {
                setState(11);
            } else {
                fragment.bindAuthCode(authCode);
            }
        } else {
            handleAuthCode(result, extData);
        }
    }

    // Extracts the auth_code parameter from the "result" query string
    private String parseAuthCode(String extData) {
        try {
            JSONObject dataObj = new JSONObject(extData);
            // The appended "&" gives the last parameter a terminator, so the substring below also
            // works when auth_code ends the string.
            String result = dataObj.optString("result") + "&";
            if (result.contains("auth_code")) {
                // Skips the 10 characters of "&auth_code" plus the "="; for "a=1&auth_code=XYZ&"
                // start is 3 + 11 = 14 and the next "&" is at 17, giving "XYZ".
                int startPosition = result.indexOf("&auth_code") + 11;
                int endPosition = result.indexOf("&", startPosition);
                return result.substring(startPosition, endPosition);
            } else {
                Log.e("sam", "auth_code not exist");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    /**
     * Mirrors handleAuthCode, but the failure state is 13, whose action asks the user to receive a
     * card.
     */
    private void handleReceiveCardCode(BusReceiveCardCode code, String extData) {
        if (code.equals(BusReceiveCardCode.TIMEOUT) || code.equals(BusReceiveCardCode.FAILED)
                || code.equals(BusReceiveCardCode.PARAMS_ILLEGAL)) {
            setState(13);
            showErrorTips(code, extData);
        } else {
            showResultTips(code, extData);
        }
    }

    public void onCardReceived(BusReceiveCardCode result, String extData, String channelId,
                               String channelName) {
        if (result.equals(BusReceiveCardCode.SUCCESS)) {
            // 发卡成功
            fragment.onReceiveCardSuccess(channelId, channelName);

            // Reloads cards so the card number label reflects the newly issued card; a load
            // failure leaves the label unchanged.
            BusCardManager.getInstance().loadBusCards(activity, new BusCardManager.BusCardCallback() {
                @Override
                public void onSuccess(List<BusCard> busCards) {
                    if (busCards!=null && busCards.size() > 0) {
                        for (BusCard busCard : busCards) {
                            // Only the first card with channel id 1 is shown, and its number is
                            // set raw, not through the formatted string loadCardInfo uses.
                            if (busCard.getChannelId() == 1) {
                                cardNoText.setText(busCard.getCardNo());
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        } else {
            handleReceiveCardCode(result, extData);
        }

    }

    /**
     * handleAction passes the stored auth token as authCode; confirming forwards both values to
     * the fragment's goReceiveCard.
     */
    private void showAlipayReceiveDialog(final String authCode, final String alipayUserId) {
        // The dialog is skipped entirely when the fragment is not the visible page.
        if (!fragment.getUserVisibleHint()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(fragment.getContext())
                .setMessage("请先去支付宝领取乘车卡")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.goReceiveCard(authCode, alipayUserId);
                    }
                }).create();
        dialog.show();
    }

    /**
     * Maps each generation failure to a screen state; any code not listed here is shown through
     * showResultTips instead of changing state.
     */
    private void handleGenCode(BusGenCode result, String extData) {
        int state;
        if (result.equals(BusGenCode.UNAUTH)) {
            // Clears the stored user id and token so the saved session no longer counts as
            // authorized before moving to state 11.
            UserBaseInfo info = UserSession.getInstance().getInsideUserInfo();
            info.setUserId("");
            info.setAuthToken("");
            UserSession.getInstance().setInsideUserInfo(info);
            state = 11;
        } else if (result.equals(BusGenCode.NOCARD)) {
            state = 13;
        } else if (result.equals(BusGenCode.PARAMS_ILLEGAL) || result.equals(BusGenCode.FAILED)) {
            state = 14;
        } else if (result.equals(BusGenCode.VERIFY_TIMOUT)) {
            state = 18;
        } else {
            showResultTips(result, extData);
            return;
        }
        setState(state);
    }

    /**
     * Hides loading before anything else, so every outcome, including failures, ends the spinner.
     */
    public void handleGenResult(BusGenCode result, String extData) {
        hideLoading();
        if (result.equals(BusGenCode.SUCCESS)) {
            String qrCode = parseCardCode(extData);
            // Parsed on every success so refreshInterval and autoGenDelay follow the latest
            // cardConfig.
            parseConfig(extData);
            // A missing or unparsable cardCode yields an empty or null string, both treated as a
            // generation failure (state 14).
            if (TextUtils.isEmpty(qrCode)) {
                setState(14);
                return;
            }
            if (firstTime) {
                firstTime = false;
            }
            // State -1 is the showing-code state; setState swaps the error layout for the QR
            // layout when the code area is visible.
            setState(-1);
            showQrCode(qrCode);
            prepareAutoGen();
            scheduleRefresh(refreshInterval);
            if (autoGenRunnable != null) {
                // Removing before posting keeps a single pending auto-generation check even when
                // results arrive repeatedly.
                fragment.getHandler().removeCallbacks(autoGenRunnable);
                fragment.getHandler().postDelayed(autoGenRunnable, autoGenDelay);
            }
        } else {
            handleGenCode(result, extData);
        }
    }

    /**
     * Creates the runnable once and reuses it; the same instance must be kept so removeCallbacks
     * can cancel it.
     */
    private void prepareAutoGen() {
        if (autoGenRunnable != null) { return; }
        autoGenRunnable = new Runnable() {
            @Override
            public void run() {
                // The check only runs while the fragment is visible, still in state -1, the code
                // area is shown and a network is connected; otherwise the post is dropped.
                if (fragment != null && fragment.isVisible()
                        && currentState == -1
                        && !codeAreaHidden
                        && NetUtil.isNetworkConnected(AppInitializer.getApplication())) {
                    Log.d("alipayInside", "startScheduleAutoGen");
                    fragment.checkAutoGen();
                }
            }
        };
    }

    // 显示二维码
    public void showQrCode(String qrCode) {
        qrCodeImage.setImageBitmap(QrCodeImageLoader.loadQrCodeBitmap(activity, qrCode, 220, 220));
        Log.d("executesetendn", new Date().toString());
    }

    /**
     * Defaults are 60 s for the auto-generation delay and 3 s for the refresh interval; QR_MR_SEC
     * sets the refresh interval and QR_AR_SEC the delay.
     */
    private void parseConfig(String extData) {
        int ar = 60;
        int mr = 3;
        try {
            JSONObject object = new JSONObject(extData);
            JSONObject config = object.optJSONObject("cardConfig");
            String AR = config.optString("QR_MR_SEC");
            String MR = config.optString("QR_AR_SEC");
            if (!TextUtils.isEmpty(AR)) {
                mr = Integer.valueOf(AR);
            }
            if (!TextUtils.isEmpty(MR)) {
                ar = Integer.valueOf(MR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seconds become milliseconds, e.g. the default 3 gives a 3000 ms refresh and 60 gives a
        // 60000 ms delay.
        refreshInterval = mr * 1000;
        autoGenDelay = ar * 1000;
    }

    private String parseCardCode(String extData) {
        try {
            JSONObject object = new JSONObject(extData);
            return object.optString("cardCode");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 更新乘车卡数据
    private void updateCardUi() {
        modeText.setVisibility(View.VISIBLE);
        modeText.setText(R.string.take_bus_mode_store);
        modeText.setBackgroundResource(R.drawable.bg_change_pay_ali_inside_corner);

        stateTitleText.setText(R.string.take_bus_card_alipay_state);
        stateTipsText.setText(R.string.take_bus_card_alipay_tips);
        cardDesItem.setVisibility(View.VISIBLE);

        rechargeItem.setVisibility(View.VISIBLE);
        authItem.setVisibility(View.VISIBLE);
        extraItem.setVisibility(View.GONE);

        cardDesIcon.setImageResource(R.drawable.ic_take_bus_card_des);
        cardDesText.setText(R.string.take_bus_self_card_card_des);
        cardDesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(PaymentConstants.cardExpPageUrl);
            }
        });

        rechargeIcon.setImageResource(R.drawable.ic_take_bus_recharge);
        rechargeText.setText(R.string.take_bus_self_card_recharge);
        rechargeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens an alipays scheme URI through an implicit intent.
                intent.setData(Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID"));
                fragment.startActivity(intent);
            }
        });

        authIcon.setImageResource(R.drawable.ic_inside_auth);
        authText.setText("解除授权");
        authItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserBaseInfo info = UserSession.getInstance().getInsideUserInfo();
                // Unauthorizing needs both the user id and the auth token; without either only a
                // toast is shown.
                if (info == null || (info.getAuthToken() == null || info.getUserId() == null)) {
                    ToastUtil.showToast("没有绑定支付宝账号");
                    return;
                }
                final BusUnauthModel model = new BusUnauthModel();
                model.setOpenAuthLogin(true);
                model.setAlipayUserId(info.getUserId());
                model.setAuthToken(info.getAuthToken());
                model.setTrojan(false);
                model.setPrisonBreak(false);
                model.setThirdPartyApp(true);
                // The SDK call runs on the executor; its result is posted back to the UI thread
                // before touching views.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OperationResult operationResult =
                                    InsideOperationService.getInstance().startAction(activity, model);
                            // A null result ends the task with no feedback to the user.
                            if (operationResult == null) {
                                return;
                            }
                            final ResultCode result = operationResult.getCode();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == BusUnauthCode.SUCCESS) {
                                        ToastUtil.showToast("解除授权成功");
                                        // After a successful unauthorization the screen returns to
                                        // state 11 so the user can authorize again.
                                        setState(11);
                                    } else {
                                        ToastUtil.showToast("解除授权失败");
                                    }
                                }
                            });
                        } catch (InsideOperationService.RunInMainThreadException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // States 11 and 12 share the unauthorized texts; -1, 10, 14, 18 and any other value fall
        // to the default has-card texts.
        switch (currentState) {
            case 11:
            case 12:
                stateText.setText(R.string.take_bus_card_alipay_un_auth);
                stateButton.setText(R.string.take_bus_not_auth_btn);
                break;
            case 13:
                stateText.setText(R.string.take_bus_card_alipay_no_card);
                stateButton.setText(R.string.take_bus_not_receive_card_btn);
                break;
            case 15:
                stateText.setText(R.string.take_bus_alipay_state_error);
                stateButton.setText("我知道了");
                break;
            case 16:
                stateText.setText(R.string.take_bus_card_alipay_refund_card);
                stateButton.setText(R.string.check_progress);
                break;
            case 17:
                stateText.setText(R.string.take_bus_alipay_can_not_using_state);
                stateButton.setText(R.string.take_bus_alipay_can_not_using_button);
                break;
            default:
                stateText.setText(R.string.take_bus_card_alipay_has_card);
                stateButton.setText(R.string.take_bus_self_card_qrcode_take_bus);
                break;
        }
    }

    /**
     * Performs the next step for the current state, the same state shown in the error button.
     */
    @Override
    public void handleAction() {
        switch (currentState) {
            case 10:
                goLogin();
                break;
            case 11:
                fragment.startAuth();
                break;
            case 13:
                UserBaseInfo info = UserSession.getInstance().getInsideUserInfo();
                showAlipayReceiveDialog( info.getAuthToken(), info.getUserId());
                break;
            case 14:
            case 18:
                // Both failure states retry generation after hiding the loading indicator.
                fragment.hideLoading();
                fragment.checkAutoGen();
                break;
            // State 15 is set by showErrorMessage; its button closes the host activity.
            case 15:
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            case 16:
                AliInsideReturnCardResultActivity.start(fragment.getActivity());
                break;
            // Covers -1, 12, 17 and any unlisted state by rechecking code generation.
            default:
                fragment.checkAutoGen();
                break;
        }
    }

    /**
     * Always ends with updateCardUi, so the card panel follows every state change.
     */
    @Override
    public void setState(int state) {
        currentState = state;
        // Layouts are only switched while the code area is visible; when it is hidden only the
        // texts change.
        if (!codeAreaHidden && currentState != -1) {
            qrCodeLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (currentState != -1) {
            // A state with no case here, such as 15, updates layouts and the card panel but leaves
            // the error texts as they were.
            switch (currentState) {
                case 10:
                    errorMsgText.setText(R.string.take_bus_not_login_msg);
                    errorButton.setText(R.string.take_bus_not_login_btn);
                    break;
                case 11:
                    errorMsgText.setText(R.string.take_bus_not_auth_msg);
                    errorTipsText.setVisibility(View.VISIBLE);
                    errorTipsText.setText(R.string.take_bus_not_auth_msg_tips);
                    errorButton.setText(R.string.take_bus_not_auth_btn);
                    break;
                case 12:
                    errorMsgText.setText(R.string.take_bus_auth_fail_msg);
                    errorTipsText.setVisibility(View.GONE);
                    errorButton.setText(R.string.take_bus_auth_fail_btn);
                    break;
                case 13:
                    errorMsgText.setText(R.string.take_bus_not_receive_card_msg);
                    errorTipsText.setVisibility(View.VISIBLE);
                    errorTipsText.setText(R.string.take_bus_not_receive_card_msg_tips);
                    errorButton.setText(R.string.take_bus_not_receive_card_btn);
                    break;
                case 14:
                    errorTipsText.setVisibility(View.GONE);
                    errorMsgText.setText(R.string.take_bus_qrcode_fail_msg);
                    errorButton.setText(R.string.take_bus_qrcode_fail_btn);
                    break;
                case 18:
                    errorTipsText.setVisibility(View.GONE);
                    errorMsgText.setText(R.string.take_bus_qrcode_verify_timeout_msg);
                    errorButton.setText(R.string.take_bus_qrcode_fail_btn);
                    break;
                case 16:
                    errorMsgText.setText(R.string.take_bus_refund_card_msg);
                    errorTipsText.setVisibility(View.VISIBLE);
                    errorTipsText.setText(R.string.take_bus_refund_card_msg_tips);
                    errorButton.setText(R.string.check_progress);
                    break;
                case 17:
                    errorMsgText.setText(R.string.take_bus_alipay_can_not_using);
                    errorButton.setText(R.string.take_bus_alipay_can_not_using_button);
                    break;
            }
        } else if (!codeAreaHidden) {
            errorLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.VISIBLE);
        }
        updateCardUi();
    }

    /**
     * Sets currentState to 15 directly instead of calling setState, so the message text set here
     * is not overwritten by the setState switch.
     */
    public void showErrorMessage(String message) {
        if (!codeAreaHidden) {
            qrCodeLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        errorTipsText.setVisibility(View.GONE);
        errorMsgText.setText(message);
        errorButton.setText("我知道了");
        currentState = 15;
        updateCardUi();
    }

    @Override
    public void loadCardInfo() {
        // Uses cached transit cards when present; otherwise loads and then reads the cache again
        // instead of the callback list.
        List<BusCard> cards = BusCardManager.getInstance().getTransitCards();
        if (cards != null && cards.size() > 0) {
            cardNoText.setText(fragment.getString(R.string.take_bus_card_no, cards.get(0).getCardNo()));
        } else {
            BusCardManager.getInstance().loadBusCards(activity, new BusCardManager.BusCardCallback() {
                @Override
                public void onSuccess(List<BusCard> busCards) {
                    List<BusCard> cards = BusCardManager.getInstance().getTransitCards();
                    if (cards != null && cards.size() > 0) {
                        cardNoText.setText(fragment.getString(R.string.take_bus_card_no, cards.get(0).getCardNo()));
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
        updateCardUi();
        cardNameText.setText(fragment.getString(R.string.card_name));
        cardView.setBackgroundResource(R.drawable.bg_take_bus_card_alipay);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        cardPackIcon.setImageResource(R.drawable.ic_card_pack_inside_card);
    }

    /**
     * Shows the SDK memo when there is no extData or the Alipay version does not match; otherwise
     * reads an indicator object whose type PAGE means a dialog, else a toast. Every parsed path
     * ends in state 15; JSON without an indicator only prints the error.
     */
    private void showResultTips(ResultCode code, String result) {
        if (TextUtils.isEmpty(result) || code.equals(BusGenCode.ALIPAY_VERSION_UNMATCH)) {
            String tips = code.getMemo();
            ToastUtil.showToast(tips);
            showErrorMessage(tips);
        } else {
            try {
                JSONObject dataObj = new JSONObject(result);
                JSONObject indicator = dataObj.getJSONObject("indicator");
                if (TextUtils.equals(indicator.optString("type"), "PAGE")) {
                    showPageTips(indicator);
                    showErrorMessage(indicator.optString("tips"));
                } else {
                    String tips = indicator.optString("tips");
                    // The toast falls back to the memo when tips is empty, but the error message
                    // still shows the possibly empty tips.
                    ToastUtil.showToast(TextUtils.isEmpty(tips) ? code.getMemo() : tips);
                    showErrorMessage(tips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a code equal to BusGenCode.FAILED with non-empty extData reads the indicator; any other
     * case toasts the memo. It never changes state.
     */
    private void showErrorTips(ResultCode code, String result) {
        if (TextUtils.isEmpty(result) || !code.equals(BusGenCode.FAILED)) {
            ToastUtil.showToast(code.getMemo());
        } else {
            try {
                JSONObject dataObj = new JSONObject(result);
                JSONObject indicator = dataObj.getJSONObject("indicator");
                if (TextUtils.equals(indicator.optString("type"), "PAGE")) {
                    showPageTips(indicator);
                } else {
                    String tips = indicator.optString("tips");
                    ToastUtil.showToast(tips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable extData or a missing indicator falls back to the memo toast.
                ToastUtil.showToast(code.getMemo());
            }
        }

    }

    /**
     * A single-button dialog showing the indicator tips, skipped when the fragment is not the
     * visible page.
     */
    private void showPageTips(JSONObject indicator) {
        if (!fragment.getUserVisibleHint()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(fragment.getContext())
                .setMessage(indicator.optString("tips"))
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

}
