package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one opened line: catalog, introduction, id, name, number, status, type, mileage, price
 * and its departure plans. Every value, including price and mileage, is kept as a String, so any
 * parsing or number formatting is left to the caller. The class is Serializable, so the list held
 * in plans must also be serializable for a Java serialization of the item to succeed.
 */
public class OpenedLineItemBean implements Serializable {

    private String catalog;//目录

    private String introduce;//线路介绍

    private String lineId;

    private String lineName;//线路名字

    private String lineNo;//编号

    private String lineStatus;//状态

    private String lineType;//类型

    /**
     * A String, not a number; no unit is fixed here.
     */
    private String mileage;//里程

    /**
     * Null until setPlans is called; no empty default list is created.
     */
    private List<OpenedLineItemPlanBean> plans;//总发车信息

    /**
     * Kept as text, so arithmetic on it needs parsing first.
     */
    private String price;//票价

    public String getCatalog() {
        return catalog;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLineStatus() {
        return lineStatus;
    }

    public String getLineType() {
        return lineType;
    }

    public String getMileage() {
        return mileage;
    }

    public List<OpenedLineItemPlanBean> getPlans() {
        return plans;
    }

    public String getPrice() {
        return price;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setPlans(List<OpenedLineItemPlanBean> plans) {
        this.plans = plans;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
