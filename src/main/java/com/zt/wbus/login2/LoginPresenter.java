/*
 * Drives a phone-number login screen: it asks the backend whether a number is registered, requests
 * verification codes, and submits phone plus code to log in, reporting back through LoginView
 * callbacks. Both login methods check the network first, then for empty input, then the mobile
 * format, before calling MeNetManager. On success they fill the UserSession singleton with the
 * account, user id, third-party list and login token, clear the stored ride QR code, reload bus
 * cards, and finish the activity half a second later with LOGIN_RESULT. On failure they only end
 * the view's waiting state and show the server message.
 */
package com.zt.wbus.login2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.paymodule.ridecode.BusCardManager;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.paymodule.ridecode.RidingCodeHelper;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;
import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.publicmodule.core.util.NetworkUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.R;
import com.zt.wbus.login.ValueListeners.LoginView;
import com.zt.wbus.me.MeConstants;
import com.zt.wbus.me.net.MeNetManager;

import java.util.List;

public class LoginPresenter {
    private Activity activity;
    private LoginView view;
    private static final String logTag = "";

    public LoginPresenter(LoginView view) {
        this.view = view;
        // The view is cast to Activity, so any LoginView passed in must also be an Activity
        // subclass, or construction throws ClassCastException.
        activity = (Activity) this.view;
    }

    /**
     * 在第三方用户列表中查找指定渠道的 userId：
     * 取第一个匹配渠道的条目，优先使用条目自身的 userId，为空时使用其 user 的 userId
     *
     * @param thirdUserList 第三方用户列表
     * @param channelId      第三方用户渠道id
     * @return 找到的 userId，没有匹配时为 null
     */
    private String findUserId(List<LoginInfo.ThridUserListEntity> thirdUserList, int channelId) {
        // A null list gives the same null result as a list with no entry for the channel.
        if (thirdUserList != null) {
            for (LoginInfo.ThridUserListEntity thridUserListEntity : thirdUserList) {
                // Only the first entry with the channel is used: for entries [channel 2, channel 1
                // with userId "", channel 1 with userId "x"] and channel 1, the second entry
                // decides and "x" is never reached.
                if (thridUserListEntity.getChannelId() == channelId) {
                    if (!TextUtils.isEmpty(thridUserListEntity.getUserId())) {
                        return thridUserListEntity.getUserId();
                    } else {
                        // This fallback reads the nested user, so an entry with an empty userId
                        // must carry a non-null user.
                        return thridUserListEntity.getUser().getUserId();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 在第三方用户列表中查找第一个匹配渠道的 accessToken
     *
     * @see LoginPresenter#findUserId(List, int)
     */
    private String findAccessToken(List<LoginInfo.ThridUserListEntity> thirdUserList, int channelId) {
        if (thirdUserList != null) {
            for (LoginInfo.ThridUserListEntity thridUserListEntity : thirdUserList) {
                if (thridUserListEntity.getChannelId() == channelId) {
                    // Unlike findUserId there is no entry-level value to try; the token always
                    // comes from the nested user, which must be non-null.
                    return thridUserListEntity.getUser().getAccessToken();
                }
            }
        }
        return null;
    }

    /**
     * 检查手机号码有没有存在
     *
     * @param phoneNumber 手机号
     */
    public void checkPhoneRegistered(String phoneNumber) {
        MeNetManager.getInstance().checkUserRegister(phoneNumber,
                0,
                new JalrodexCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The Boolean is unboxed here, so the callback must deliver a non-null
                        // value; true means the number is already registered.
                        if (result) {
                            view.onToggle(true);
                        } else {
                            view.onToggle(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e, String error) {
                        // The view is not told about the failure; only the error text is shown.
                        ToastUtil.showToast(error);
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号
     * @param type        验证码的类型
     */
    public void requestVerifyCode(String phoneNumber, String type) {
        MeNetManager.getInstance().getVerificationCode(phoneNumber, type, new JalrodexCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(logTag, "verifyCode = " + result);
                // The string returned by the server is handed to the view unchanged.
                view.onText(result);
            }

            @Override
            public void onError(Throwable e, String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * 手机号登录
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     * @param source     为 "pay_login" 时登录成功后打开乘车页面
     */
    public void loginByPhone(String phone, String verifyCode, final int
            isQueryCard, final String source) {

        // The network check comes first and returns early, so no input validation message appears
        // while offline.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.net_disabled);
            return;
        }
        // Emptiness is checked before format, so a blank phone number never reaches
        // isMobileNumber.
        if (LineIdUtils.isEmpty(phone) || LineIdUtils.isEmpty(verifyCode)) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        } else if (LineIdUtils.isMobileNumber(phone)) {
            // This path uses quickLogin with the MeConstants.zeroValue constant as its first
            // argument and sends no channel.
            MeNetManager.getInstance().quickLogin(MeConstants.zeroValue, phone,
                    verifyCode, new JalrodexCallback<LoginInfo>() {

                        @Override
                        public void onSuccess(LoginInfo loginInfo) {

                            // The response must contain a login account; its id becomes the
                            // session's user id.
                            LoginInfo.LoginAccountEntity loginAccount = loginInfo.getLoginAccount();
                            String loginAccountId = loginAccount.getLoginAccountId();
                            String loginToken = loginInfo.getLoginToken();

                            // Session fields are written in this order before the token is stored,
                            // so the session already reports logged in while UserBaseInfo still
                            // holds the old value.
                            UserSession.getInstance().setLoggedIn(true);
                            UserSession.getInstance().setLoginAccount(loginAccount);
                            UserSession.getInstance().setUserId(loginAccountId);

                            List<LoginInfo.ThridUserListEntity> thirdUserList = loginInfo.getThridUserList();
                            UserSession.getInstance().setThirdUserList(thirdUserList);

                            findUserId(thirdUserList, 1);

                            findAccessToken(thirdUserList, 1);

                            //存储登录的token
                            UserBaseInfo userBaseInfo = new UserBaseInfo();
                            // A new UserBaseInfo carrying only the token replaces whatever base
                            // info the session held before.
                            userBaseInfo.setLoginToken(loginToken);
                            UserSession.getInstance().setUserBaseInfo(userBaseInfo);

                            // 重置二维码信息
                            PayPreferences.getInstance(activity).setRideQrCodeString("");

                            // onComplete is called on both success and error, so the view's
                            // waiting state always ends.
                            view.onComplete();
                            ToastUtil.showToast("");

                            BusCardManager.getInstance().loadBusCards(activity, null);

                            RidingCodeHelper.notifyCouponBuySuccess();

                            // new Handler() binds to the looper of the thread running onSuccess,
                            // and the closing steps run 500 ms later on that same thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        // Only the "pay_login" source opens the ride page with
                                        // "selfCard", and it is opened before this activity
                                        // finishes.
                                        if ("pay_login".equals(source)){
                                            TakeBusNewActivity.start(activity, "selfCard");
                                        }
                                    // The result is set before finish so the calling activity
                                    // receives LOGIN_RESULT.
                                    activity.setResult(AppConfig.LOGIN_RESULT);
                                    activity.finish();

                                }

                            }, 500);
                        }

                        @Override
                        public void onError(Throwable e, String error) {
                            view.onComplete();
                            ToastUtil.showToast(error);
                        }
                    });
        } else {
            Toast.makeText(activity, "手机格式不正确", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 登录（附带渠道参数）
     *
     * @param phone       手机号
     * @param verifyCode  验证码
     * @param channel     渠道
     * @param isQueryCard 作为登录接口的第一个参数传入
     */
    public void loginWithChannel(String phone, String verifyCode, String channel,
                                 final int isQueryCard, final String source) {

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.net_disabled);
            return;
        }
        if (LineIdUtils.isEmpty(phone) || LineIdUtils.isEmpty(verifyCode)) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        } else if (LineIdUtils.isMobileNumber(phone)) {
            // isQueryCard is forwarded as the login call's first argument and the channel string
            // goes along with phone and code.
            MeNetManager.getInstance().login(isQueryCard,
                    phone, verifyCode, channel,
                    new JalrodexCallback<LoginInfo>() {

                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            // Session setup matches loginByPhone: account, user id, third-party
                            // list, then a fresh token-only UserBaseInfo.
                            LoginInfo.LoginAccountEntity loginAccount = loginInfo.getLoginAccount();
                            String loginAccountId = loginAccount.getLoginAccountId();
                            String loginToken = loginInfo.getLoginToken();

                            UserSession.getInstance().setLoggedIn(true);
                            UserSession.getInstance().setLoginAccount(loginAccount);
                            UserSession.getInstance().setUserId(loginAccountId);

                            List<LoginInfo.ThridUserListEntity> thirdUserList = loginInfo.getThridUserList();
                            UserSession.getInstance().setThirdUserList(thirdUserList);

                            findUserId(thirdUserList, 1);

                            findAccessToken(thirdUserList, 1);

                            //存储登录的token
                            UserBaseInfo userBaseInfo = new UserBaseInfo();
                            userBaseInfo.setLoginToken(loginToken);
                            UserSession.getInstance().setUserBaseInfo(userBaseInfo);

                            // 重置二维码信息
                            PayPreferences.getInstance(activity).setRideQrCodeString("");

                            view.onComplete();
                            ToastUtil.showToast("");

                            BusCardManager.getInstance().loadBusCards(activity, null);
                            RidingCodeHelper.notifyCouponBuySuccess();
                            // After the same 500 ms delay the activity always finishes with
                            // LOGIN_RESULT, with no source-dependent navigation.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.setResult(AppConfig.LOGIN_RESULT);
                                    activity.finish();
                                }

                            }, 500);
                        }

                        @Override
                        public void onError(Throwable e, String error) {
                            // Failure ends the view's waiting state and shows the server message,
                            // leaving the session untouched.
                            view.onComplete();
                            ToastUtil.showToast(error);
                        }
                    });
        } else {
            // Reached only when both fields are filled but isMobileNumber rejects the phone.
            Toast.makeText(activity, "手机格式不正确", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
