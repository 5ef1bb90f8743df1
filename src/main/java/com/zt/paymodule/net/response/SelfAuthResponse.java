package com.zt.paymodule.net.response;

import java.io.Serializable;

/**
 * The server's signature over a ride-code SDK body, handed back to the SDK.
 */
public class SelfAuthResponse implements Serializable {
    /**
     * There is no setter, so only the parsed reply fills it. It stays null if nothing does.
     */
    private String sign;

    public String getSign() {
        return sign;
    }
}
