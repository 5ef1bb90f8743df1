/*
 * Asks the service registered as "IOT_ADS_PLUGIN_QUERY_MEMBER" whether the caller is a member,
 * passing the caller's JSON through unchanged. It converts the returned Bundle into an
 * OperationResult coded IS_MEMBER, NOT_MEMBER or UNKNOWN, with the Bundle's "value" string as the
 * result.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.iotads.IotAdsQueryMemberCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONObject;

public class IotAdsQueryMemberAction implements SdkAction {

    @Override
    public OperationResult doAction(JSONObject params) {
        // UNKNOWN is the starting code, so it stays in place if the try block fails before setCode
        // runs.
        OperationResult<IotAdsQueryMemberCode> result = new OperationResult<IotAdsQueryMemberCode>(
            IotAdsQueryMemberCode.UNKNOWN, this.getActionName());
        try {
            // A null return makes getString throw NullPointerException, and a non-Bundle return
            // throws ClassCastException; the catch handles both.
            Bundle bundle = (Bundle) ServiceExecutor.execute("IOT_ADS_PLUGIN_QUERY_MEMBER", params);
            String code = bundle.getString("code");
            // Matching is exact and null-safe, so null, "" or "is_member" all fall through to
            // UNKNOWN.
            result.setCode(TextUtils.equals(code, "IS_MEMBER") ? IotAdsQueryMemberCode.IS_MEMBER
                : (TextUtils.equals(code, "NOT_MEMBER") ? IotAdsQueryMemberCode.NOT_MEMBER
                    : IotAdsQueryMemberCode.UNKNOWN));
            // This is set whatever the code is, so an UNKNOWN result can still carry a value.
            result.setResult(bundle.getString("value"));
        } catch (Throwable e) {
            result.setCode(IotAdsQueryMemberCode.UNKNOWN);
            LoggerFactory.getTraceLogger().error("iotads", "Action|QueryMemberEx", e);
        }
        return result;
    }

    @Override
    public String getActionName() {
        return ActionEnum.IOT_ADS_QUERY_MEMBER.getActionName();
    }
}
