package com.alipay.android.phone.inside.api.result.smartsell;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class PayAuthPreloadCode extends ResultCode {

    public static final PayAuthPreloadCode SUCCESS = new PayAuthPreloadCode("pay_auth_preload_code_9000", "预加载成功");

    public static final PayAuthPreloadCode FAILED = new PayAuthPreloadCode("pay_auth_preload_code_8000", "预加载失败");

    protected PayAuthPreloadCode(String value, String memo) {
        super(value, memo);
    }
}
