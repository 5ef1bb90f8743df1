/*
 * Asks the once-auth plugin preload service to start, passes the caller's JSON through unchanged,
 * and reports whether that request threw.
 */
package com.alipay.android.phone.inside.main.action;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.smartsell.PayAuthPreloadCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONObject;

/**
 * 预加载一次授权插件。
 */
public class SmartSellPayAuthPreloadAction implements SdkAction {
    @Override
    public OperationResult<PayAuthPreloadCode> doAction(JSONObject jsonObject) {
        // Begins at SUCCESS, and only a throwable from startService moves the code to FAILED.
        OperationResult operationResult = new OperationResult(PayAuthPreloadCode.SUCCESS, getActionName());

        try {
            ServiceExecutor.startService("ONCE_AUTH_PLUGIN_PRELOAD_SERVICE", jsonObject);

            operationResult.setCode(PayAuthPreloadCode.SUCCESS);
        } catch (Throwable throwable) {
            // Failures are recorded by the exception logger rather than the trace logger and are
            // not rethrown, so callers see them only as the FAILED code.
            operationResult.setCode(PayAuthPreloadCode.FAILED);

            LoggerFactory.getExceptionLogger().addException("main", "OnceAuthStartEx", throwable);
        }
        return operationResult;
    }

    @Override
    public String getActionName() {
        return ActionEnum.SMART_SELL_PAY_AUTH_PRELOAD.getActionName();
    }
}
