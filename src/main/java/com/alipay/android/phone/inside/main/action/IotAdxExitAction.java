/*
 * Performs the exit step through the service registered as "IOT_ADS_PLUGIN_ADX_EXIT". It reads the
 * same Bundle keys as the booth-info action: "success" selects SUCCESS or FAILED, and "result" and
 * "subcode" become fields of one JSON object string.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.iotadx.IotAdxResultCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONObject;

public class IotAdxExitAction implements SdkAction {

    @Override
    public OperationResult<IotAdxResultCode> doAction(JSONObject params) {
        // The SUCCESS passed here is always replaced, either by the success flag or by FAILED in
        // the catch.
        OperationResult<IotAdxResultCode> result = new OperationResult<IotAdxResultCode>(
                                                                                         IotAdxResultCode.SUCCESS,
                                                                                         this.getActionName());

        try {
            Bundle adsXActionResultBundle = (Bundle) ServiceExecutor.execute(
                "IOT_ADS_PLUGIN_ADX_EXIT", params);
            // An absent flag counts as false, so a reply without "success" is reported as FAILED.
            boolean success = adsXActionResultBundle.getBoolean("success", false);
            // Both strings default to "{}" so that a missing key still leaves a JSON object in the
            // output.
            String res = adsXActionResultBundle.getString("result", "{}");
            String subCode = adsXActionResultBundle.getString("subcode", "{}");
            result.setCode(success ? IotAdxResultCode.SUCCESS : IotAdxResultCode.FAILED);
            // Both values are inserted as raw JSON, not as quoted strings. For example, res [1]
            // and subcode {"c":2} produce {"result":[1],"subcode":{"c":2}}.
            result.setResult("{\"result\":" + res + ",\"subcode\":" + subCode + "}");
        } catch (Throwable e) {
            // Any throwable, including a null or non-Bundle reply, ends here and leaves the result
            // unset.
            result.setCode(IotAdxResultCode.FAILED);
            LoggerFactory.getTraceLogger().error(
                "main",
                "IotAdxExitActionEx", e);
        }
        return result;
    }

    @Override
    public String getActionName() {
        return ActionEnum.IOT_ADX_EXIT.getActionName();
    }
}
