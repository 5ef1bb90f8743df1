package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusGenCode extends ResultCode {

    public static final BusGenCode SUCCESS = new BusGenCode("bus_gen_code_9000", "生成乘车码成功");

    public static final BusGenCode FAILED = new BusGenCode("bus_gen_code_8000", "生成乘车码失败，请重试");

    public static final BusGenCode PARAMS_ILLEGAL = new BusGenCode("bus_gen_code_8001", "参数非法，请重试");

    public static final BusGenCode UNAUTH = new BusGenCode("bus_gen_code_8002", "尚未授权，请先授权");

    public static final BusGenCode NOCARD = new BusGenCode("bus_gen_code_8003", "尚未领取乘车卡");

    public static final BusGenCode VERIFY_TIMOUT = new BusGenCode("bus_gen_code_8004", "身份核验超时，请重试");

    public static final BusGenCode ALIPAY_VERSION_UNMATCH = new BusGenCode("bus_gen_code_8005", "支付宝版本过低，请升级支付宝");

    protected BusGenCode(String value, String memo) {
        super(value, memo);
    }
}
