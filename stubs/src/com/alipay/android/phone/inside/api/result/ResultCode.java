package com.alipay.android.phone.inside.api.result;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * A result code: its value and the memo shown to the user.
 */
public abstract class ResultCode {

    private final String value;

    private final String memo;

    protected ResultCode(String value) {
        this(value, null);
    }

    protected ResultCode(String value, String memo) {
        this.value = value;
        this.memo = memo;
    }

    public String getValue() {
        return value;
    }

    public String getMemo() {
        return memo;
    }
}
