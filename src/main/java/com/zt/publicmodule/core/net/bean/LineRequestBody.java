/*
 * Request body naming one line by its code, with the common request fields inherited.
 */
package com.zt.publicmodule.core.net.bean;

public class LineRequestBody extends CommonRequestBody{
    private String lineCode;

    /**
     * The only constructor, so every instance starts with a line code, though null is not
     * rejected.
     */
    public LineRequestBody(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
}
