/*
 * Carries the paging parameters of an information query (code, page, limit and line id) on top of
 * the fields it inherits from CommonRequestBody.
 */
package com.zt.publicmodule.core.net.bean;

public class InformationRequestBody extends CommonRequestBody{
    private String code;
    private int limit;
    private String lineid;
    private int page;

    public String getCode() {
        return code;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns "" when no line id was set, so this getter never yields null; the field itself stays
     * null until setLineid is called.
     */
    public String getLineid() {
        if (lineid==null){
            return "";
        }
        return lineid;
    }

    public int getPage() {
        return page;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
