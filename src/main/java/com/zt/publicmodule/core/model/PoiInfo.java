/*
 * A data holder for one searched place. Each getter returns what its setter stored, with 0.0 for
 * an unset position and 0 uses at first.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * A searched place kept in the searchpoi table: name, address, position and how often it was
 * used.
 */
public class PoiInfo implements Serializable {
    private String name;
    private String address;
    private double lat;
    private double lng;
    /**
     * Has a setter but no getter, so only serialisation carries it back out of the object.
     */
    private String lastQueryTime;
    /**
     * Starts at 0; the class does not count by itself, so callers must set the new total.
     */
    private int queryTimes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }
}
