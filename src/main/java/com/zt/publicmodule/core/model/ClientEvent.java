package com.zt.publicmodule.core.model;

/**
 * An app-wide EventBus message: what happened (msg) and a value that goes with it.
 */
public class ClientEvent {
    /**
     * Both fields are final, so an event never changes once it is built.
     */
    private final String msg;
    private final Object data;

    public ClientEvent(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Untyped: its runtime type follows from msg, and a wrong cast fails only where it is read.
     */
    public Object getData() {
        return data;
    }
}
