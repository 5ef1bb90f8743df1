/*
 * Extends the line search history record with a stop id and a BusStop object. It inherits the city
 * code, query count, last query time and selection flag.
 */
package com.zt.publicmodule.core.model;

public class BusStopHistory extends BusLineHistory {
    private String stopId;
    private BusStop busStop;

    public BusStop getBusStop() {
        return busStop;
    }

    public String getStopId() {
        return stopId;
    }

    public void setBusStop(BusStop busStop) {
        this.busStop = busStop;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }
}
