/*
 * Fetches booth information through the service registered as "IOT_ADS_PLUGIN_ADX_BOOTH_INFO" and
 * maps the reply Bundle to an OperationResult. The Bundle's "success" flag picks SUCCESS or
 * FAILED. The Bundle's "result" and "subcode" strings are wrapped into a single JSON object
 * string.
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

public class IotAdxBoothInfoAction implements SdkAction {

    @Override
    public OperationResult<IotAdxResultCode> doAction(JSONObject params) {
        // SUCCESS is only a placeholder, because the try and catch paths both overwrite the code.
        OperationResult<IotAdxResultCode> result = new OperationResult<IotAdxResultCode>(
                                                                                          IotAdxResultCode.SUCCESS,
                                                                                          this.getActionName());

        try {
            Bundle adsXActionResultBundle = (Bundle) ServiceExecutor.execute(
                "IOT_ADS_PLUGIN_ADX_BOOTH_INFO", params);
            // If the "success" key is missing, the value is false, so the code becomes FAILED.
            boolean success = adsXActionResultBundle.getBoolean("success", false);
            // A missing key yields "{}", which keeps the wrapper below well formed.
            String res = adsXActionResultBundle.getString("result", "{}");
            String subCode = adsXActionResultBundle.getString("subcode", "{}");
            result.setCode(success ? IotAdxResultCode.SUCCESS : IotAdxResultCode.FAILED);
            // The values are spliced in without quotes, so each is expected to be JSON text
            // already. For example, res {"a":1} with no subcode gives
            // {"result":{"a":1},"subcode":{}}.
            result.setResult("{\"result\":" + res + ",\"subcode\":" + subCode + "}");
        } catch (Throwable e) {
            // Only the code changes here; no result string is set on this path.
            result.setCode(IotAdxResultCode.FAILED);

            LoggerFactory.getTraceLogger().error(
                               "main",
                               "IotAdxBoothInfoActionEx", e);
        }
        return result;
    }

    @Override
    public String getActionName() {
        return ActionEnum.IOT_ADX_BOOTH_INFO.getActionName();
    }

}
