package com.zt.publicmodule.core.net.bean;

/**
 * Body of new/station: the stop to describe.
 */
public class StationRequestBody extends CommonRequestBody {
    /**
     * Fixed at construction; there is no setter.
     */
    private String stopId;

    public StationRequestBody(String stopId) {
        this.stopId = stopId;
    }
}
