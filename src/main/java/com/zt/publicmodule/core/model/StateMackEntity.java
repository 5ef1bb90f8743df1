/*
 * Holds a bare response with only a result code and its description as Strings. It neither extends
 * ResultBean nor implements Serializable.
 */
package com.zt.publicmodule.core.model;

public class StateMackEntity {

    private String resultCode;            // 请求返回码

    private String resultDes;            // 请求返回码描述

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
