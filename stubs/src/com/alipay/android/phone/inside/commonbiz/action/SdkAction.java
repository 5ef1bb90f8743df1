package com.alipay.android.phone.inside.commonbiz.action;

import com.alipay.android.phone.inside.api.result.OperationResult;

import org.json.JSONObject;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public interface SdkAction {

    OperationResult doAction(JSONObject params);

    String getActionName();
}
