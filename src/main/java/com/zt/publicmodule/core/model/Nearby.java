/*
 * Describes a nearby stop or line as int, double and String fields with getters and setters,
 * mapped to JSON by Gson. Unset ints and doubles read as 0 and unset Strings as null. Gson takes
 * JSON keys from field names, not accessor names, except where @SerializedName sets them, as on
 * lineId0 and lineId1.
 */
package com.zt.publicmodule.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * 附近站点、线路
 * 
 */

public class Nearby {

    /**
     * Distances are int, so a missing value reads as 0, the same as a real zero distance.
     */
    private int distance;

    private int distance0;

    private int distance1;

    /**
     * Gson keys this value by the field name nextStopName0, even though its accessors are
     * getEndStopName0 and setEndStopName0; the same holds for nextStopName1.
     */
    private String nextStopName0;

    private String nextStopName1;

    /**
     * Primitive double; an unset value reads as 0.0, and weidu behaves the same way.
     */
    private double jingdu;

    private String lineId;

    /**
     * Gson reads and writes this field under the JSON key lineId1, and the field lineId1 below
     * uses key lineId0, so each field takes the value of the other index's key.
     */
    @SerializedName("lineId1")
    private String lineId0;

    @SerializedName("lineId0")
    private String lineId1;

    private String lineName;

    /**
     * Int fields default to 0, so an absent negativeTime or posiviteTime cannot be told apart from
     * zero.
     */
    private int negativeTime;

    private String nextStopName;

    private int order;

    private int posiviteTime;

    private String stopId;

    private String stopName;

    /**
     * Free text with no allowed values enforced here.
     */
    private String type;

    private double weidu;


    public int getDistance() {
        return distance;
    }

    public int getDistance0() {
        return distance0;
    }

    public int getDistance1() {
        return distance1;
    }

    /**
     * Returns nextStopName0 as stored, possibly null.
     */
    public String getEndStopName0() {
        return nextStopName0;
    }

    public String getEndStopName1() {
        return nextStopName1;
    }

    public double getJingdu() {
        return jingdu;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineId0() {
        return lineId0;
    }

    public String getLineId1() {
        return lineId1;
    }

    public String getLineName() {
        return lineName;
    }

    public int getNegativeTime() {
        return negativeTime;
    }

    public String getNextStopName() {
        return nextStopName;
    }

    public int getOrder() {
        return order;
    }

    public int getPosiviteTime() {
        return posiviteTime;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public String getType() {
        return type;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistance0(int distance0) {
        this.distance0 = distance0;
    }

    public void setDistance1(int distance1) {
        this.distance1 = distance1;
    }

    public void setEndStopName0(String nextStopName0) {
        this.nextStopName0 = nextStopName0;
    }

    public void setEndStopName1(String nextStopName1) {
        this.nextStopName1 = nextStopName1;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineId0(String lineId0) {
        this.lineId0 = lineId0;
    }

    public void setLineId1(String lineId1) {
        this.lineId1 = lineId1;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNegativeTime(int negativeTime) {
        this.negativeTime = negativeTime;
    }

    public void setNextStopName(String nextStopName) {
        this.nextStopName = nextStopName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPosiviteTime(int posiviteTime) {
        this.posiviteTime = posiviteTime;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
    }

}
