/*
 * Initializes the cashier by calling the ads-plugin and pay-plugin init services in turn, each
 * with the same params. It reports SUCCESS only when both returned Bundles carry the code
 * "SUCCESS", and FAIL otherwise or on any throwable.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierInitCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONObject;

public class IotCashierInitAction implements SdkAction {

    @Override
    public OperationResult doAction(JSONObject params) {
        // SUCCESS is a placeholder that both paths overwrite.
        OperationResult<IotCashierInitCode> result = new OperationResult<IotCashierInitCode>(
            IotCashierInitCode.SUCCESS, this.getActionName());
        try {
            // Initializes the ads plugin, then the pay plugin; both must succeed
            Bundle adsBundle = (Bundle) ServiceExecutor.execute("IOT_ADS_PLUGIN_INIT", params);
            // Pay init still runs when the ads code is not SUCCESS; only a throwable from the ads
            // call skips it.
            Bundle payBundle = (Bundle) ServiceExecutor.execute("IOT_PAY_PLUGIN_INIT", params);
            String adsCode = adsBundle.getString("code");
            String payCode = payBundle.getString("code");
            // Each comparison is exact and null-safe: "success" or a missing code gives FAIL.
            result.setCode("SUCCESS".equals(payCode) && "SUCCESS".equals(adsCode) ? IotCashierInitCode.SUCCESS
                : IotCashierInitCode.FAIL);
        } catch (Throwable e) {
            // This also covers a null Bundle from either service, because getString would throw on
            // it.
            result.setCode(IotCashierInitCode.FAIL);
            LoggerFactory.getTraceLogger().error("iotcashier", "initError", e);
        }
        return result;
    }

    @Override
    public String getActionName() {
        return ActionEnum.IOT_CASHIER_INIT.getActionName();
    }
}
