/*
 * Returns the app to the logged-out state. It clears tokens and user data in UserSession, the
 * bound card list, the saved login account, the ride-code payment preferences and an unread
 * marker. It then stops push delivery and signs out of the embedded Alipay account on a background
 * thread. Every step except the last runs synchronously on the caller's thread.
 */
package com.zt.wbus.keyboard;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alipay.android.phone.inside.api.model.account.AccountLogoutModel;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.zt.paymodule.ridecode.BusCardManager;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.UserSession;

public class LogoutHelper {

    public void logout(Context context) {

        //用户token设置为空
        UserSession.getInstance().setToken("");

        UserSession.getInstance().setRefreshToken("");
        UserSession.getInstance().clearUserInfo();
        UserSession.getInstance().clearLoginAccount();

        //清空绑卡列表
        BusCardManager.getInstance().setCardList(null);

        //清空登录信息表
        LoginInfo.LoginAccountEntity accountEntity = new LoginInfo.LoginAccountEntity();
        accountEntity.resetData();
        // The saved account is overwritten with a reset entity rather than deleted.
        new SettingPreferences(DatabaseHelper.getInstance(context)).setUser(accountEntity);

        //回到未登录状态
        UserSession.getInstance().setLoggedIn(false);
        UserSession.getInstance().setUserId("");

        PayPreferences.getInstance(context).setRideCardId("");
        PayPreferences.getInstance(context).setPayMode("");
        PayPreferences.getInstance(context).setRideQrCodeString("");
        PayPreferences.getInstance(context).setRideChannel("");
        PayPreferences.getInstance(context).setRideUserId("");
        AppPrefs.setAppUnreadNew("");

        // Stops JPush delivery for this device until push is started again.
        JPushInterface.stopPush(context);

        //登出支付宝乘车码
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    AccountLogoutModel accountLogoutModel = new AccountLogoutModel();
                    // Runs on the new thread with the application context, so the thread does not
                    // hold the caller's context. The RunInMainThreadException this call declares
                    // is caught and only printed.
                    InsideOperationService.getInstance().startAction(AppInitializer.getApplication().getApplicationContext(), accountLogoutModel);
                } catch (InsideOperationService.RunInMainThreadException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
