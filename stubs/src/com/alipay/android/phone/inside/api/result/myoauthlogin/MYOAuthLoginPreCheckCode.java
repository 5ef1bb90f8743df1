package com.alipay.android.phone.inside.api.result.myoauthlogin;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class MYOAuthLoginPreCheckCode extends ResultCode {

    public static final MYOAuthLoginPreCheckCode SUCCESS = new MYOAuthLoginPreCheckCode("my_oauth_login_precheck_code_9000", "预检成功");

    public static final MYOAuthLoginPreCheckCode FAILED = new MYOAuthLoginPreCheckCode("my_oauth_login_precheck_code_8000", "预检失败");

    protected MYOAuthLoginPreCheckCode(String value, String memo) {
        super(value, memo);
    }
}
