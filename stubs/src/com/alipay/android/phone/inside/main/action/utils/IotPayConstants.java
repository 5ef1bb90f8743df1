package com.alipay.android.phone.inside.main.action.utils;

import com.alipay.android.phone.inside.api.result.OperationResult;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class IotPayConstants {

    /**
     * Puts the exception's description into the result text, so the caller sees why it failed.
     */
    public static void putException(OperationResult result, Throwable e) {
        result.setResult(String.valueOf(e));
    }
}
