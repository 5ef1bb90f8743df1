/*
 * Describes one line's departure detail as a flat set of mostly String fields plus three double
 * discount fields, each with a plain getter and setter. LineSchemeEntity holds one of these as its
 * stationLine. Setters store values as given with no parsing or validation, so unset Strings read
 * as null while unset doubles read as 0.0. The class also carries its own resultCode and
 * resultDes, separate from the ones on LineSchemeEntity.
 */
package com.zt.publicmodule.core.model;

/**
 * 线路（发车时刻）详情VO
 * 
 */

public class LineDetailEntity {

    private String androidDes;

    /**
     * A single String, not a collection; any separator format inside it is not parsed by this
     * class.
     */
    private String dateList;

    private String departureTime;

    /**
     * Stored as text; callers must parse it for arithmetic.
     */
    private String distance;

    private String endDate;

    private String endName;

    /**
     * Primitive double, so an unset discount reads as 0.0 and cannot be told apart from an
     * explicit zero; the same holds for monthDiscount and tenDiscount.
     */
    private double fiveDiscount;

    private String imageUrl;

    private String issueId;

    private String lineNum;

    // 地图图片url
    private String mapImage;

    private double monthDiscount;

    /**
     * Paired with nextOrderNum; the two are set independently and nothing here keeps them
     * consistent with issueId or orderNum.
     */
    private String nextIssueId;

    private String nextOrderNum;

    private String offStation;

    private String onStation;

    private String orderNum;

    /**
     * Price is text, unlike the double discount fields, so combining them needs a parse first,
     * e.g. Double.parseDouble("12.5") gives 12.5.
     */
    private String price;

    /**
     * Another String, not a list; any structure inside it is left to the callers.
     */
    private String restList;

    /**
     * These result fields sit on the entity itself and must be checked separately from the
     * wrapping LineSchemeEntity's own resultCode.
     */
    private String resultCode;

    private String resultDes;

    private String roleTime;

    private String saddle;

    private String startDate;

    private String startName;

    private String state;

    /**
     * Identifier kept as a String, so compare values with equals, not ==.
     */
    private String stationLineId;

    // 街景图片URL
    private String streeImage;

    private double tenDiscount;

    private String workerType;

    public String getAndroidDes() {
        return androidDes;
    }

    public String getDateList() {
        return dateList;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndName() {
        return endName;
    }

    /**
     * Returns 0.0 when never set, since the field is a primitive.
     */
    public double getFiveDiscount() {
        return fiveDiscount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getLineNum() {
        return lineNum;
    }

    /**
     * Returns the URL string as stored, possibly null.
     */
    public String getMapImage() {
        return mapImage;
    }

    public double getMonthDiscount() {
        return monthDiscount;
    }

    public String getNextIssueId() {
        return nextIssueId;
    }

    public String getNextOrderNum() {
        return nextOrderNum;
    }

    public String getOffStation() {
        return offStation;
    }

    public String getOnStation() {
        return onStation;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPrice() {
        return price;
    }

    public String getRestList() {
        return restList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public String getRoleTime() {
        return roleTime;
    }

    public String getSaddle() {
        return saddle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartName() {
        return startName;
    }

    public String getState() {
        return state;
    }

    public String getStationLineId() {
        return stationLineId;
    }

    public String getStreeImage() {
        return streeImage;
    }

    public double getTenDiscount() {
        return tenDiscount;
    }

    public String getWorkerType() {
        return workerType;
    }

    public void setAndroidDes(String androidDes) {
        this.androidDes = androidDes;
    }

    public void setDateList(String dateList) {
        this.dateList = dateList;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    /**
     * Accepts any double, including negative values or NaN; no range check.
     */
    public void setFiveDiscount(double fiveDiscount) {
        this.fiveDiscount = fiveDiscount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public void setLineNum(String lineNum) {
        this.lineNum = lineNum;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public void setMonthDiscount(double monthDiscount) {
        this.monthDiscount = monthDiscount;
    }

    public void setNextIssueId(String nextIssueId) {
        this.nextIssueId = nextIssueId;
    }

    public void setNextOrderNum(String nextOrderNum) {
        this.nextOrderNum = nextOrderNum;
    }

    public void setOffStation(String offStation) {
        this.offStation = offStation;
    }

    public void setOnStation(String onStation) {
        this.onStation = onStation;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Takes the price text as given; empty or non-numeric strings are accepted.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setRestList(String restList) {
        this.restList = restList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public void setSaddle(String saddle) {
        this.saddle = saddle;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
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

    public void setTenDiscount(double tenDiscount) {
        this.tenDiscount = tenDiscount;
    }

    public void setWorkerType(String workerType) {
        this.workerType = workerType;
    }

}
