package com.alipay.android.phone.inside.api.result.account;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class AccountLogoutCode extends ResultCode {

    public static final AccountLogoutCode FAILED = new AccountLogoutCode("account_logout_code_8000", "退出登录失败");

    protected AccountLogoutCode(String value, String memo) {
        super(value, memo);
    }
}
