package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusAuthCode extends ResultCode {

    public static final BusAuthCode SUCCESS = new BusAuthCode("bus_auth_code_9000", "授权成功");

    public static final BusAuthCode FAILED = new BusAuthCode("bus_auth_code_8000", "授权失败，请重试");

    public static final BusAuthCode PARAMS_ILLEGAL = new BusAuthCode("bus_auth_code_8001", "参数非法，请重试");

    public static final BusAuthCode TIMEOUT = new BusAuthCode("bus_auth_code_8002", "授权超时，请重试");

    protected BusAuthCode(String value, String memo) {
        super(value, memo);
    }
}
