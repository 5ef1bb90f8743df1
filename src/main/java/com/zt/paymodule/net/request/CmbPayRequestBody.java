/*
 * Serializable holder for one JSON request string. The string is supplied at construction, since
 * no no-arg constructor exists, and can be replaced through the setter.
 */
package com.zt.paymodule.net.request;

import java.io.Serializable;

public class CmbPayRequestBody implements Serializable {
    private String jsonRequestData;

    public CmbPayRequestBody(String jsonRequestData) {
        this.jsonRequestData = jsonRequestData;
    }

    public String getJsonRequestData() {
        return jsonRequestData;
    }

    public void setJsonRequestData(String jsonRequestData) {
        this.jsonRequestData = jsonRequestData;
    }
}
