package com.zt.publicmodule.core.net;

/**
 * The envelope of the app servers' JSON answers: success, the data, or an error with its code
 * and message.
 */
public class JalrodexResponseBody<T> {
    private boolean success;
    private T data;
    private ErrorEntity error;

    public boolean isSuccess() {
        return success;
    }

    /**
     * data and error are plain fields with no check between them; a failed answer may leave data
     * null, and error may be null too.
     */
    public T getData() {
        return data;
    }

    public ErrorEntity getError() {
        return error;
    }

    public static class ErrorEntity {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
