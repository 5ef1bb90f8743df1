/*
 * One row of the home page's line list, as held in FirstPageEntity.lineArray: String header fields
 * for a line plus a nested list of LineListDetailEntity trips in data. Values are stored as given
 * with no checks, and every field, including data, reads as null until set.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 每次班车查询列表首页VO
 * 
 */

public class LineListDataEntity {

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getData(); a null list stays null.
     */
    private List<LineListDetailEntity> data;

    private String departureTime;

    private String endName;

    /**
     * Station and line ids are Strings, so compare them with equals; no numeric form is assumed
     * here.
     */
    private String endStationId;

    private String id;

    private String lineId;

    private String lineNo;

    private String orderNum;

    /**
     * Price is text; parse it before arithmetic.
     */
    private String price;

    private String startName;

    private String startStationId;

    public List<LineListDetailEntity> getData() {
        return data;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getEndName() {
        return endName;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public String getId() {
        return id;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPrice() {
        return price;
    }

    public String getStartName() {
        return startName;
    }

    public String getStartStationId() {
        return startStationId;
    }

    public void setData(List<LineListDetailEntity> data) {
        this.data = data;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndStationId(String endStationId) {
        this.endStationId = endStationId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setStartStationId(String startStationId) {
        this.startStationId = startStationId;
    }

}
