/*
 * Saves transfer-login data by copying two fields from the request JSON into a Bundle and passing
 * it to the token-save service. The result reports SUCCESS whenever that service call returns
 * without throwing.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.transferlogin.SaveTransferLoginInfoCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONObject;

/**
 * 保存转登录信息。
 *
 */
public class SaveTransferLoginInfoAction implements SdkAction {

    @Override
    public OperationResult doAction(JSONObject jsonObject) {
        LoggerFactory.getTraceLogger().info("SaveTransferLoginInfoAction", "transfer login  SaveTransferLoginInfoAction do actiion");

        // Starts as FAILED, so any throwable from the service leaves the failure code in place.
        OperationResult operationResult = new OperationResult(SaveTransferLoginInfoCode.FAILED, getActionName());

        // 构造参数，此处参数透传即可
        Bundle bundle = new Bundle();
        // Missing keys are forwarded as defaults: optString gives an empty string, and optLong
        // gives 0 for invalidTime.
        bundle.putString("loginInfo", jsonObject.optString("loginInfo"));
        bundle.putLong("invalidTime", jsonObject.optLong("invalidTime"));

        try {
            ServiceExecutor.startService("TRANSFER_TOKEN_SAVE_SERVICE", bundle);
            // The service's return value is ignored, so reaching this line without an exception is
            // what counts as success.
            operationResult.setCode(SaveTransferLoginInfoCode.SUCCESS);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("SaveTransferLoginInfoAction", "transfer login  SaveTransferLoginInfoAction Throwable e:", e);
        }

        return operationResult;
    }

    @Override
    public String getActionName() {
        return ActionEnum.ALIPAY_TRANSFER_SAVE_LOGININFO.getActionName();
    }
}
