package com.zt.publicmodule.core.net.bean;

/**
 * Body of coupon/isJoinActivity: the activity asked about.
 */
public class IsJoinActivityRequestBody extends CommonRequestBody {
    /**
     * Null until setActivityId is called.
     */
    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
