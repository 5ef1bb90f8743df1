/*
 * Holds one order's display data: route ids and text, start and end names, boarding and alighting
 * stations, image addresses, outward and return departure times, a state and the list of riders.
 * Every field is a String apart from userArray, and all are set and read through plain accessors
 * with no checks.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * A plain holder with no result code fields and no Serializable marker.
 */
public class OrderSubEntity {

    /**
     * 无结果描述
     */
    private String androidDes;

    /**
     * 出发时间
     */
    private String departureTime;

    /**
     * 返程出发时间
     */
    private String departureTimeBack = "";

    /**
     * 终点名称
     */
    private String endName;

    /**
     * 头像图片地址
     */
    private String imageUrl;

    /**
     * 路线id
     */
    private String lineEntity;

    /**
     * 路线描述
     */
    private String lineNum;

    /**
     * 线路地图图片
     */
    private String mapImage;

    /**
     * 下车站点
     */
    private String offStation;

    /**
     * 上车站点
     */
    private String onStation;

    /**
     * 起点名称
     */
    private String startName;

    /**
     * 订单状态
     */
    private String state;

    /**
     * 返程路线id
     */
    private String stationLineId;

    /**
     * 街景图地址
     */
    private String streeImage;

    /**
     * 乘车人数组
     */
    private List<OrderDetailEntity> userArray;

    public String getAndroidDes() {
        return androidDes;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    /**
     * Returns an empty string rather than null if the setter was never called, because this field
     * starts as "" while every other String field here starts null. Calling
     * setDepartureTimeBack(null) replaces that default, so callers checking for a missing return
     * time must test for both null and isEmpty().
     */
    public String getDepartureTimeBack() {
        return departureTimeBack;
    }

    public String getEndName() {
        return endName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLineEntity() {
        return lineEntity;
    }

    public String getLineNum() {
        return lineNum;
    }

    public String getMapImage() {
        return mapImage;
    }

    public String getOffStation() {
        return offStation;
    }

    public String getOnStation() {
        return onStation;
    }

    public String getStartName() {
        return startName;
    }

    /**
     * The state is kept as text, so compare it with equals on a literal. Using == compares
     * references.
     */
    public String getState() {
        return state;
    }

    public String getStationLineId() {
        return stationLineId;
    }

    public String getStreeImage() {
        return streeImage;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this entity. It is
     * null until setUserArray is called.
     */
    public List<OrderDetailEntity> getUserArray() {
        return userArray;
    }

    public void setAndroidDes(String androidDes) {
        this.androidDes = androidDes;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDepartureTimeBack(String departureTimeBack) {
        this.departureTimeBack = departureTimeBack;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLineEntity(String lineEntity) {
        this.lineEntity = lineEntity;
    }

    public void setLineNum(String lineNum) {
        this.lineNum = lineNum;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public void setOffStation(String offStation) {
        this.offStation = offStation;
    }

    public void setOnStation(String onStation) {
        this.onStation = onStation;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStationLineId(String stationLineId) {
        this.stationLineId = stationLineId;
    }

    public void setStreeImage(String streeImage) {
        this.streeImage = streeImage;
    }

    public void setUserArray(List<OrderDetailEntity> userArray) {
        this.userArray = userArray;
    }

}
