package com.alipay.android.phone.inside.api.result.iotadx;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class IotAdxResultCode extends ResultCode {

    public static final IotAdxResultCode SUCCESS = new IotAdxResultCode("iot_adx_code_9000", "成功");

    public static final IotAdxResultCode FAILED = new IotAdxResultCode("iot_adx_code_8000", "失败");

    protected IotAdxResultCode(String value, String memo) {
        super(value, memo);
    }
}
