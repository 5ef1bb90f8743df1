package com.zt.publicmodule.core.net.bean;

/**
 * Body of new/detailData: the line whose buses are wanted.
 */
public class DetailDataRequestBody extends CommonRequestBody {
    /**
     * Fixed at construction; no setter changes the line afterwards.
     */
    private String lineId;

    public DetailDataRequestBody(String lineId) {
        this.lineId = lineId;
    }
}
