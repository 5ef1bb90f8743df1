package com.alipay.android.phone.inside.api.result.iotcashier;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class IotCashierInitCode extends ResultCode {

    public static final IotCashierInitCode SUCCESS = new IotCashierInitCode("iot_cashier_init_code_9000", "初始化成功");

    public static final IotCashierInitCode FAIL = new IotCashierInitCode("iot_cashier_init_code_8000", "初始化失败");

    protected IotCashierInitCode(String value, String memo) {
        super(value, memo);
    }
}
