/*
 * Runs the IoT pay audit-status check through the service executor and turns the returned bundle's
 * code into an IotPayCheckAuditStatusCode on an OperationResult. doAction stores the mapped status
 * and the bundle's "value" in the result. On any exception it sets FAILED, attaches the exception
 * and logs it. getActionName supplies the action name used when building the result.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.iotpay.IotPayCheckAuditStatusCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.main.action.utils.IotPayConstants;

import org.json.JSONObject;

public class IotPayCheckAuditStatusAction implements SdkAction {

    @Override
    public OperationResult doAction(JSONObject params) {
        // The starting AUDITED code is always overwritten, either by the mapped status or by
        // FAILED in the catch.
        OperationResult result = new OperationResult(IotPayCheckAuditStatusCode.AUDITED, getActionName());
        try {
            Bundle bundle = (Bundle) ServiceExecutor.execute("IOT_PAY_PLUGIN_CHECK_AUDIT_STATUS", params);

            // If the bundle is null, this line throws and the catch returns FAILED.
            final String resultCode = bundle.getString("code");
            IotPayCheckAuditStatusCode status;
            if (TextUtils.equals(resultCode, "AUDIT_PASS")) {
                status = IotPayCheckAuditStatusCode.AUDITED;
            } else if (TextUtils.equals(resultCode, "UNBIND")) {
                status = IotPayCheckAuditStatusCode.UNBIND;
            } else if (TextUtils.equals(resultCode, "AUDIT_UNKNOW")) {
                status = IotPayCheckAuditStatusCode.UNKNOWN;
            } else {
                // Any other code maps to FAILED, including null when the bundle has no "code" key.
                status = IotPayCheckAuditStatusCode.FAILED;
            }
            result.setCode(status);
            result.setResult(bundle.getString("value"));
        } catch (Exception e) {
            result.setCode(IotPayCheckAuditStatusCode.FAILED);
            IotPayConstants.putException(result,e);
            LoggerFactory.getExceptionLogger().logException("iotpay", "checkAuditEx",e);
        }
        return result;
    }

    @Override
    public String getActionName() {
        return ActionEnum.IOT_PAY_CHECK_AUDIT_STATUS.getActionName();
    }
}
