/*
 * Keeps the login phone, password, user state and support state as strings in private
 * SharedPreferences through one shared instance. getInstance must be called before any accessor,
 * because the static prefs is assigned there. It is also reassigned from the given context on
 * every call.
 */
package com.tordevia.jiaxing.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 该类用于保存用户登录信息
 */
public class SessionPrefs {
    private static SharedPreferences prefs;
    private static SessionPrefs instance = null;

    public SessionPrefs(Context context) {
    }

    public static SessionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SessionPrefs(context);
        }
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return instance;
    }

    // 用户电话号码
    public String getLoginPhone() {
        // Getters return an empty string when nothing has been stored, except getSupportState.
        return prefs.getString("loginPhone", "");
    }

    public void setLoginPhone(String loginPhone) {
        // commit writes synchronously on the calling thread.
        prefs.edit().putString("loginPhone", loginPhone).commit();
    }

    // 用户登录密码
    public String getLoginPassword() {
        return prefs.getString("loginPassword", "");
    }

    public void setLoginPassword(String password) {
        prefs.edit().putString("loginPassword", password).commit();
    }

    // 用户状态

    public String getState() {
        return prefs.getString("state", "");
    }

    public void setState(String state) {
        prefs.edit().putString("state", state).commit();
    }

    // 手机是否支持该卡的空中充值: 1支持, 0不支持, 2待测试(尚未测试时)
    public String getSupportState() {
        return prefs.getString("supportState", "2");
    }

    public void setSupportState(String supportState) {
        prefs.edit().putString("supportState", supportState).commit();
    }
}
