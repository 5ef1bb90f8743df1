/*
 * Holds the run plan attached to an order: ids, departure time, start date, seating, a status and
 * a minutes value. All are Strings with plain accessors and no validation.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

public class OrderInfoPlan implements Serializable {
    /**
     * Text, so callers must parse it. For example Integer.parseInt("30") yields 30. A null or
     * non-numeric value makes parseInt throw NumberFormatException.
     */
    private String beforeMinute;
    private String departTime;
    private String lineId;
    private String planId;
    private String planStatus;
    private String seating;
    private String startDate;

    public String getBeforeMinute() {
        return beforeMinute;
    }

    public String getDepartTime() {
        return departTime;
    }

    public String getLineId() {
        return lineId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public String getSeating() {
        return seating;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setBeforeMinute(String beforeMinute) {
        this.beforeMinute = beforeMinute;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
