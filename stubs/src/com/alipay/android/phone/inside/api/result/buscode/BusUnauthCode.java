package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusUnauthCode extends ResultCode {

    public static final BusUnauthCode SUCCESS = new BusUnauthCode("bus_unauth_code_9000", "解除授权成功");

    public static final BusUnauthCode FAILED = new BusUnauthCode("bus_unauth_code_8000", "解除授权失败");

    protected BusUnauthCode(String value, String memo) {
        super(value, memo);
    }
}
