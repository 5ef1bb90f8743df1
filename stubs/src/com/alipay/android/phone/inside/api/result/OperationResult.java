package com.alipay.android.phone.inside.api.result;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * The outcome of an action: its result code and the result text (JSON or a plain value).
 */
public class OperationResult<T extends ResultCode> {

    private final String actionName;

    private T code;

    private String result;

    public OperationResult(T code, String actionName) {
        this.code = code;
        this.actionName = actionName;
    }

    public T getCode() {
        return code;
    }

    public void setCode(T code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
