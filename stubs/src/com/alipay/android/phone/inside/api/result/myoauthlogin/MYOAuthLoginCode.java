package com.alipay.android.phone.inside.api.result.myoauthlogin;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class MYOAuthLoginCode extends ResultCode {

    public static final MYOAuthLoginCode SUCCESS = new MYOAuthLoginCode("my_oauth_login_code_9000", "登录成功");

    public static final MYOAuthLoginCode FAILED = new MYOAuthLoginCode("my_oauth_login_code_8000", "登录失败");

    protected MYOAuthLoginCode(String value, String memo) {
        super(value, memo);
    }
}
