/*
 * Request body asking for sale prices of one activity, given by id and a sale count, on top of the
 * common request fields.
 */
package com.zt.publicmodule.core.net.bean;

public class SalePriceListRequestBody extends CommonRequestBody {

    private String activityId;
    /**
     * A String even though it holds a count, so the caller formats it and no range check applies
     * here.
     */
    private String saleNum;

    public String getActivityId() {
        return activityId;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }
}
