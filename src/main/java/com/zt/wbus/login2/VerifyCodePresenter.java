/*
 * Requests a verification code for a phone number through MeNetManager for a LoginListener screen;
 * success only logs the returned code, while failures show the server's error text as a toast.
 */
package com.zt.wbus.login2;

import android.app.Activity;
import android.util.Log;

import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.wbus.login.Listeners.LoginListener;
import com.zt.wbus.me.net.MeNetManager;

public class VerifyCodePresenter {
    private Activity activity;
    private LoginListener view;
    private static final String logTag = "";

    public VerifyCodePresenter(LoginListener view) {
        this.view = view;
        // The listener is cast to Activity, so it must be an Activity subclass.
        activity = (Activity) this.view;
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     * @param type  验证码的类型
     */
    public void sendVerifyCode(String phone, String type) {
        MeNetManager.getInstance().getVerificationCode(phone, type, new JalrodexCallback<String>() {
            @Override
            public void onSuccess(String verifyCode) {
                // The code is only written to the debug log; the listener is not notified on
                // success.
                Log.d(logTag, "verifyCode = " + verifyCode);
            }

            @Override
            public void onError(Throwable e, String error) {
                ToastUtil.showToast(error);
            }
        });
    }
}
