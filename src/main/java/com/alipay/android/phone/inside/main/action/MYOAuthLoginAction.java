package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.container.DataProviderManager;
import com.alipay.android.phone.inside.api.container.ITinyAppInfoProvider;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.myoauthlogin.MYOAuthLoginCode;
import com.alipay.android.phone.inside.common.info.AppInfo;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Runs the OAuth login as a blocking call: starts the login service, then waits on a private lock
 * until the callback fills in the result.
 */
public class MYOAuthLoginAction implements SdkAction {
    private final Set<Object> notifiedLocks = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    @Override
    public OperationResult doAction(JSONObject jsonObject) {
        final Object lock = new Object();
        Bundle param = buildParams(jsonObject);
        // Starts as FAILED, so any exception or a callback without success leaves FAILED as the
        // returned code.
        final OperationResult result = new OperationResult<MYOAuthLoginCode>(MYOAuthLoginCode.FAILED, getActionName());
        // only the keys are logged, the values carry the access token
        LoggerFactory.getTraceLogger().info("MYOAuthLoginAction", "doAction param:" + param.keySet());
        try {
            // The service is started before entering the synchronized block; a callback that
            // notifies before wait() is reached is recorded in notifiedLocks, and this wait has no
            // timeout.
            callLoginService(result, param, lock);
            // block until the service callback notifies the lock
            synchronized (lock) {
                while (!notifiedLocks.remove(lock)) {
                    lock.wait();
                }
            }
        } catch (Throwable e) {
            // Any failure, including interruption of the wait, is only logged; the result holds
            // whatever code was set so far.
            LoggerFactory.getExceptionLogger().logExceptionMessage("MYOAuthLoginAction", "doAction error", e.toString());
        }
        return result;
    }

    private void callLoginService(final OperationResult<MYOAuthLoginCode> result,
                                  final Bundle param, final Object lock) {
        ServiceExecutor.startService("MY_OAUTH_LOGIN_SERVICE", param,
            new MYOAuthLoginAction$1(this, result, lock));
    }

    /**
     * Called by the callbacks; notifyAll must run while holding the same lock the waiting thread
     * uses.
     */
    void notifyLock(Object lock) {
        synchronized (lock) {
            LoggerFactory.getTraceLogger().info("MYOAuthLoginAction", "lock notify");
            notifiedLocks.add(lock);
            lock.notifyAll();
        }
    }

    private Bundle buildParams(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", getAppId());
        bundle.putString("productId", getProductId());
        bundle.putString("SESSION_TYPE", getSessionType());
        // Adds accessToken and uid to the bundle as a side effect; the returned token is ignored
        // here, and on failure those keys are simply absent.
        fetchAccessToken(bundle);
        return bundle;
    }
    private String fetchAccessToken(Bundle param) {
        String accessToken = null;
        try {
            Bundle mcAuthInfo = obtainMcAuthInfo();
            accessToken = mcAuthInfo.getString("authToken");
            param.putString("accessToken", mcAuthInfo.getString("authToken"));
            // The value is the literal string, not a looked-up user id.
            param.putString("uid", "alipayUserId");
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().warn("MYOAuthLoginAction", "getAccessToken Error:", t);
        }
        return accessToken;
    }

    private String getAppId() {
        ITinyAppInfoProvider tinyAppInfoProvider = DataProviderManager.getInstance()
                .getTinyAppInfoProvider();
        if (tinyAppInfoProvider != null) {
            Bundle tinyAppInfo = tinyAppInfoProvider.getCurrentTinyAppInfo();
            // Throws if the provider returns no current tiny app info; only a missing provider
            // yields null.
            return tinyAppInfo.getString("appId");
        } else {
            return null;
        }
    }

    private String getSessionType() {
        ITinyAppInfoProvider tinyAppInfoProvider = DataProviderManager.getInstance()
                .getTinyAppInfoProvider();
        if (tinyAppInfoProvider != null) {
            Bundle tinyAppInfo = tinyAppInfoProvider.getCurrentTinyAppInfo();
            return tinyAppInfo.getString("SESSION_TYPE");
        } else {
            return null;
        }
    }

    private String getProductId() {
        return AppInfo.getInstance().getProductId();
    }

    /**
     * Fetches the token bundle synchronously, waiting up to 300 seconds for the callback to copy
     * its data into the local bundle.
     */
    private Bundle obtainMcAuthInfo() throws Exception {
        final Object lock = new Object();
        final Bundle bundle = new Bundle();
        Bundle params = new Bundle();
        // Asks for the current token without forcing a refresh.
        params.putString("needRefreshToken", "NO");

        ServiceExecutor.startService("OBTAIN_MC_AUTHINFO_SERVICE", params,
                new MYOAuthLoginAction$2(this, bundle, lock));
        long now = System.currentTimeMillis();
        synchronized (lock) {
            try {
                // 300 * 1000 ms is 300000 ms, five minutes.
                if (!notifiedLocks.remove(lock)) {
                    lock.wait(300 * 1000);
                }
            } catch (Throwable t) {
                LoggerFactory.getExceptionLogger().logException("openauth", "McAuthInfo", t);
            }
        }

        // waited (nearly) the full timeout without a result
        if (System.currentTimeMillis() - now > 299000) {
            throw new TimeoutException();
        }
        return bundle;
    }

    @Override
    public String getActionName() {
        return ActionEnum.MY_OAUTH_LOGIN.getActionName();
    }
}
