package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * Holds one departure plan as strings: departure time, plan id, plan status and seating. It is
 * Serializable so OpenedLineItemBean can carry a list of these in a Java serialization stream.
 */
public class OpenedLineItemPlanBean implements Serializable {

    private String departTime;

    private String planId;

    private String planStatus;

    /**
     * A String, not a number, so seat counts must be parsed before use.
     */
    private String seating;

    public String getDepartTime() {
        return departTime;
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

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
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
}
