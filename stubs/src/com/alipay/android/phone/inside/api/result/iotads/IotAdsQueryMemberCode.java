package com.alipay.android.phone.inside.api.result.iotads;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class IotAdsQueryMemberCode extends ResultCode {

    public static final IotAdsQueryMemberCode IS_MEMBER = new IotAdsQueryMemberCode("iot_ads_query_member_code_9000", "是会员");

    public static final IotAdsQueryMemberCode NOT_MEMBER = new IotAdsQueryMemberCode("iot_ads_query_member_code_9001", "不是会员");

    public static final IotAdsQueryMemberCode UNKNOWN = new IotAdsQueryMemberCode("iot_ads_query_member_code_8000", "会员状态未知");

    protected IotAdsQueryMemberCode(String value, String memo) {
        super(value, memo);
    }
}
