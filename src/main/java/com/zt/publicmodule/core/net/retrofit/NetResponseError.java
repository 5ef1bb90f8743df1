package com.zt.publicmodule.core.net.retrofit;

/**
 * A failed bus-server call: the throwable of a failed transport (null when the server answered
 * with a failure) and a code.
 */
public class NetResponseError {
    private final Throwable throwable;
    /**
     * The code is whatever the caller passed; this class gives it no meaning.
     */
    private final int code;

    public NetResponseError(Throwable throwable, int code) {
        this.throwable = throwable;
        this.code = code;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getCode() {
        return code;
    }
}
