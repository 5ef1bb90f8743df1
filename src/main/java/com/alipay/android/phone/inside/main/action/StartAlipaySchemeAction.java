/*
 * Opens an Alipay scheme URL through the start-Alipay service and reports SUCCESS only when the
 * service confirms it. The URL is read from the request JSON and wrapped in a Bundle, and the
 * Bundle the service returns decides the code.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.transferlogin.StartAlipaySchemeCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONObject;

/**
 * 调scheme
 *
 */
public class StartAlipaySchemeAction implements SdkAction {

    @Override
    public OperationResult doAction(JSONObject jsonObject) {
        LoggerFactory.getTraceLogger().info("StartAlipaySchemeAction", "transfer login  StartAlipaySchemeAction do actiion");

        OperationResult operationResult = new OperationResult(StartAlipaySchemeCode.FAILED, getActionName());
        Bundle bundle = new Bundle();

        // An absent schemeUrl key is forwarded as an empty string rather than left out.
        bundle.putString("schemeUrl", jsonObject.optString("schemeUrl"));

        try {
            // A return value that is not a Bundle throws ClassCastException here, and the catch
            // below turns it into a logged FAILED result.
            Bundle ret = (Bundle) ServiceExecutor.startService("TRANSFER_START_ALIPAY_SERVICE", bundle);
            if (ret != null) {
                String result = ret.getString("result");
                // The match is exact and case-sensitive, so "yes", a missing key or a null Bundle
                // all leave the code at FAILED.
                if ("YES".equals(result)) {
                    operationResult.setCode(StartAlipaySchemeCode.SUCCESS);
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("StartAlipaySchemeAction", "transfer login  StartAlipaySchemeAction Throwable e:", e);
        }

        return operationResult;
    }

    @Override
    public String getActionName() {
        return ActionEnum.ALIPAY_TRANSFER_START_SCHEME.getActionName();
    }
}
