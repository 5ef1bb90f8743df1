package com.zt.publicmodule.core.net.bean;

/**
 * The envelope of the bus server's answers: whether it succeeded and the data.
 */
public class BusResponseBody<T> {
    private boolean success;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Unlike JalrodexResponseBody, there is no error object: a failure carries only success false.
     */
    public T getData() {
        return data;
    }
}
