package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusCardListCode extends ResultCode {

    public static final BusCardListCode SUCCESS = new BusCardListCode("bus_card_list_code_9000", "获取乘车卡成功");

    public static final BusCardListCode FAILED = new BusCardListCode("bus_card_list_code_8000", "获取乘车卡失败");

    public static final BusCardListCode UNAUTH = new BusCardListCode("bus_card_list_code_8002", "尚未授权，请先授权");

    protected BusCardListCode(String value, String memo) {
        super(value, memo);
    }
}
