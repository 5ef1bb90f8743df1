package com.alipay.android.phone.inside.api.result.iotpay;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class IotPayCheckAuditStatusCode extends ResultCode {

    public static final IotPayCheckAuditStatusCode AUDITED = new IotPayCheckAuditStatusCode("iot_pay_audit_code_9000", "审核通过");

    public static final IotPayCheckAuditStatusCode UNBIND = new IotPayCheckAuditStatusCode("iot_pay_audit_code_9001", "未绑定");

    public static final IotPayCheckAuditStatusCode UNKNOWN = new IotPayCheckAuditStatusCode("iot_pay_audit_code_9002", "审核状态未知");

    public static final IotPayCheckAuditStatusCode FAILED = new IotPayCheckAuditStatusCode("iot_pay_audit_code_8000", "查询审核状态失败");

    protected IotPayCheckAuditStatusCode(String value, String memo) {
        super(value, memo);
    }
}
