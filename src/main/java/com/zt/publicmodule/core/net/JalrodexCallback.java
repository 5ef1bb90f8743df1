/*
 * Adapts Retrofit callbacks for responses wrapped in JalrodexResponseBody into two abstract hooks:
 * onSuccess with the unwrapped data, and onError with a throwable and a message. onResponse sorts
 * each response into one of four cases: a successful body, a body carrying an error object, a body
 * with neither, or no body at all. When the error code matches logoutCode, it clears the stored
 * session, stops push, opens the main screen through an intent action and posts a logout event on
 * EventBus. onRequestStart runs first in both onResponse and onFailure.
 */
package com.zt.publicmodule.core.net;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zt.publicmodule.R;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.util.ActivityTracker;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.UserSession;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class JalrodexCallback<T> implements Callback<JalrodexResponseBody<T>> {
    /**
     * Codes are compared as strings, so a match needs exactly the same text as the body's error
     * code.
     */
    private static String timeoutCode = "60001";
    private static String logoutCode = "60003";
    /**
     * Hook with an empty body that subclasses may override; it runs once a response or failure has
     * arrived, before onSuccess or onError.
     */
    public void onRequestStart() {

    }

    @Override
    public void onResponse(Call<JalrodexResponseBody<T>> call, Response<JalrodexResponseBody<T>> response) {
        onRequestStart();
        // Success needs all three: an HTTP 2xx, a non-null body and the body's own isSuccess flag;
        // a 2xx with isSuccess false falls through to the error branches.
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            onSuccess(response.body().getData());
        } else if (response.body() != null && response.body().getError() != null){
            //验证token失效登出
            if (!timeoutCode.equals(response.body().getError().getCode()) &&
                    logoutCode.equals(response.body().getError().getCode())){
                // Reached only when the code equals logoutCode; the timeoutCode test cannot
                // exclude it because the two constants hold different text.
                try {
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    // The logout steps are skipped when the current activity's class name equals
                    // AppInitializer.getAppToken(); a null current activity throws here and lands
                    // in the catch below.
                    if (!TextUtils.equals(activity.getClass().getName(), AppInitializer.getAppToken())) {
                        UserSession.getInstance().setToken("");
                        UserSession.getInstance().setRefreshToken("");
                        UserSession.getInstance().clearUserInfo();
                        UserSession.getInstance().clearLoginAccount();
                        UserSession.getInstance().setLoggedIn(false);
                        UserSession.getInstance().setUserId("");
                        AppPrefs.setAppUnreadNew("");
                        JPushInterface.stopPush(AppInitializer.getApplication());
                        Intent intent = new Intent();
                        intent.setAction("action.tongxiang.custom.GOTO_MAIN");
                        // Within this branch the code equals logoutCode, so the extra is 2.
                        intent.putExtra("main_intent_timeout_flag", timeoutCode.equals(response.body().getError().getCode()) ? 1 : 2);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted even when the logout steps were skipped or threw, so listeners hear every
                // logoutCode response.
                EventBus.getDefault().post(new ClientEvent("user_log_out",true));
            }
            // Every response with an error object, logout or not, still ends in onError with the
            // server's message.
            onError(new Exception(response.body().getError().getMessage()), response.body().getError().getMessage());
        } else if (response.body() != null){
            // A body is present but has neither success nor an error object, so the generic
            // load_fail text is reported.
            onError(new Exception(AppInitializer.getApplication().getString(R.string.load_fail)), AppInitializer.getApplication().getString(R.string.load_fail));
        } else {
            if (response.errorBody() != null) {
                try {
                    // string() reads and consumes the error body; if it throws IOException, only a
                    // stack trace is printed and onError is not called.
                    String result = response.errorBody().string();
                    onError(new Exception(result), result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                onError(new Exception(AppInitializer.getApplication().getString(R.string.load_fail)), AppInitializer.getApplication().getString(R.string.load_fail));
            }
        }
    }

    @Override
    public void onFailure(Call<JalrodexResponseBody<T>> call, Throwable t) {
        onRequestStart();
        // Transport-level failure with no HTTP response; t.getMessage() may be null.
        onError(t, t.getMessage());
    }

    public abstract void onSuccess(T result);
    public abstract void onError(Throwable t, String msg);

}
