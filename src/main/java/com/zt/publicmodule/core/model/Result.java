/*
 * Holds a result code and its description as Strings. It matches ResultBean field for field but
 * has no inheritance link to it, so neither can stand in for the other.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

public class Result implements Serializable {
    private String resultCode;
    private String resultDes;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }
}
