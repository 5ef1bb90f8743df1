/*
 * Runs an OAuth login for the current tiny app by turning an asynchronous service call into a
 * blocking action. doAction builds the request Bundle from tiny-app info, the product id and an
 * auth token fetched from a second service. It then starts the login service and waits on a
 * private lock until LoginServiceCallback fills the shared OperationResult and calls notifyLock.
 * Both waits use one handshake: the callback records its lock in notifiedLocks before notifying,
 * so a notify that arrives before the wait begins is not lost.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.container.DataProviderManager;
import com.alipay.android.phone.inside.api.container.ITinyAppInfoProvider;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.myoauthlogin.MYOAuthLoginCode;
import com.alipay.android.phone.inside.common.info.AppInfo;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class MYOAuthLoginAction implements SdkAction {
    /**
     * Holds the locks whose callback has already fired, and the waiter removes its own lock to
     * consume that signal. Weak keys let a lock drop out once nothing references it, and the
     * synchronized wrapper covers callbacks that arrive on other threads.
     */
    private final Set<Object> notifiedLocks = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    @Override
    public OperationResult doAction(JSONObject jsonObject) {
        final Object lock = new Object();
        Bundle param = buildParams(jsonObject);
        // The result starts as FAILED, so an exception, an interrupted wait or onException all
        // return a failed result, and only a RESULT_SUCCESS reply changes it.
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
                // Looping until the lock is found makes a spurious wake-up go back to waiting, and
                // a callback that already ran leaves its mark so wait() is skipped.
                while (!notifiedLocks.remove(lock)) {
                    lock.wait();
                }
            }
        } catch (Throwable e) {
            // An InterruptedException from wait() also lands here, and the result is returned with
            // whatever code it holds at that point.
            LoggerFactory.getExceptionLogger().logExceptionMessage("MYOAuthLoginAction", "doAction error", e.toString());
        }
        return result;
    }

    private void callLoginService(final OperationResult<MYOAuthLoginCode> result,
                                  final Bundle param, final Object lock) {
        ServiceExecutor.startService("MY_OAUTH_LOGIN_SERVICE", param,
            new LoginServiceCallback(this, result, lock));
    }

    /**
     * Marking the lock before notifyAll, both under the lock's monitor, lets the waiter check the
     * set instead of relying on timing.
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
        fetchAccessToken(bundle);
        return bundle;
    }
    private String fetchAccessToken(Bundle param) {
        String accessToken = null;
        // Any failure, including the TimeoutException from obtainMcAuthInfo, is logged and leaves
        // accessToken and uid out of the Bundle, and the login request still goes ahead.
        try {
            Bundle mcAuthInfo = obtainMcAuthInfo();
            accessToken = mcAuthInfo.getString("authToken");
            param.putString("accessToken", mcAuthInfo.getString("authToken"));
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
     * Blocks for up to 300 seconds while McAuthInfoCallback copies the service reply into the
     * local bundle.
     */
    private Bundle obtainMcAuthInfo() throws Exception {
        final Object lock = new Object();
        final Bundle bundle = new Bundle();
        Bundle params = new Bundle();
        params.putString("needRefreshToken", "NO");

        ServiceExecutor.startService("OBTAIN_MC_AUTHINFO_SERVICE", params,
                new McAuthInfoCallback(this, bundle, lock));
        long now = System.currentTimeMillis();
        synchronized (lock) {
            try {
                // This is a single check, not a loop, so a spurious wake-up returns early with
                // whatever the bundle holds.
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

    static class LoginServiceCallback
        implements IInsideServiceCallback
    {
        final MYOAuthLoginAction action;
        final OperationResult result;
        final Object lock;

        LoginServiceCallback(MYOAuthLoginAction action, OperationResult result, Object lock)
        {
            this.action = action;
            this.result = result;
            this.lock = lock;
        }

        public void onResult(Bundle bundle)
        {
            // only the keys are logged, the values carry the auth code
            LoggerFactory.getTraceLogger().info("MYOAuthLoginAction", "doMYOAuthLogin result:" + (bundle != null ? bundle.keySet() : null));
            // Only the resultCode RESULT_SUCCESS counts, and the auth code is copied only in that
            // case, while a null bundle or any other code sets FAILED.
            if ((bundle != null) && (TextUtils.equals(bundle.getString("resultCode"), "RESULT_SUCCESS")))
            {
                this.result.setCode(MYOAuthLoginCode.SUCCESS);
                this.result.setResult(bundle.getString("authCode"));
            }
            else
            {
                this.result.setCode(MYOAuthLoginCode.FAILED);
            }
            this.action.notifyLock(this.lock);
        }

        @Override
        public void onComplted(Object obj)
        {
            onResult((Bundle)obj);
        }

        @Override
        public void onException(Throwable throwable)
        {
            LoggerFactory.getExceptionLogger().logExceptionMessage("MYOAuthLoginAction", "callback exception:", throwable.toString());
            // The code is left unchanged here, so a failure reported this way returns the initial
            // FAILED.
            this.action.notifyLock(this.lock);
        }
    }

    static class McAuthInfoCallback
        implements IInsideServiceCallback
    {
        final MYOAuthLoginAction action;
        final Bundle bundle;
        final Object lock;

        McAuthInfoCallback(MYOAuthLoginAction action, Bundle bundle, Object lock)
        {
            this.action = action;
            this.bundle = bundle;
            this.lock = lock;
        }

        public void onResult(Bundle result)
        {
            // only the keys are logged, the values carry the auth token
            LoggerFactory.getTraceLogger().debug("openauth", "get McAuthInfo result：" + (result != null ? result.keySet() : null));
            // Copies the reply into the Bundle that obtainMcAuthInfo returns, which is where
            // fetchAccessToken reads authToken.
            this.bundle.putAll(result);
            this.action.notifyLock(this.lock);
        }

        @Override
        public void onComplted(Object obj)
        {
            onResult((Bundle)obj);
        }

        @Override
        public void onException(Throwable throwable)
        {
            LoggerFactory.getExceptionLogger().logException("openauth", "McAuthInfo", throwable);
            // Nothing is copied on failure, so the token lookup finds no authToken.
            this.action.notifyLock(this.lock);
        }
    }
}
