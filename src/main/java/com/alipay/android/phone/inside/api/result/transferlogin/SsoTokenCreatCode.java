/*
 * Holds the success and failure codes for creating an SSO token and converts a code string back
 * into one of them. The constants are registered in the static block and parse does a linear
 * search over them.
 */
package com.alipay.android.phone.inside.api.result.transferlogin;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Sso token生成的返回结果码
 */
public class SsoTokenCreatCode extends ResultCode {

    /***
     * 成功
     */
    public static final SsoTokenCreatCode SUCCESS = new SsoTokenCreatCode("1000", "Token创建成功");

    /***
     * 失败
     */
    public static final SsoTokenCreatCode FAILED  = new SsoTokenCreatCode("8000", "Token创建失败");


    /**
     * 错误列表
     */
    private static final List<SsoTokenCreatCode> mCodeList = new ArrayList<>();

    static {
        mCodeList.add(SUCCESS);
        mCodeList.add(FAILED);
    }

    /**
     * 构造函数
     *
     * @param value 错误码
     * @param tips  提示信息
     */
    protected SsoTokenCreatCode(String value, String tips) {
        // Protected, so code outside this package and its subclasses cannot create new codes; one
        // created later is not in the list and parse will not find it.
        super(value, tips);
    }

    /**
     * 解析错误码
     *
     * @param value 错误码
     * @return 与错误码对应的SsoTokenCreatCode对象, 无法解析返回null
     */
    public static SsoTokenCreatCode parse(String value) {
        for (SsoTokenCreatCode code : mCodeList) {
            if (TextUtils.equals(value, code.getValue())) {
                return code;
            }
        }
        return null;
    }
}
