package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusReceiveCardCode extends ResultCode {

    public static final BusReceiveCardCode SUCCESS = new BusReceiveCardCode("bus_receive_card_code_9000", "领卡成功");

    public static final BusReceiveCardCode FAILED = new BusReceiveCardCode("bus_receive_card_code_8000", "领卡失败，请重试");

    public static final BusReceiveCardCode PARAMS_ILLEGAL = new BusReceiveCardCode("bus_receive_card_code_8001", "参数非法，请重试");

    public static final BusReceiveCardCode TIMEOUT = new BusReceiveCardCode("bus_receive_card_code_8002", "领卡超时，请重试");

    protected BusReceiveCardCode(String value, String memo) {
        super(value, memo);
    }
}
