/*
 * Plain data holder for one activity row: id, name, status code, start and end times and
 * participant count, all kept as Strings with no parsing or validation.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class ActivityListBody extends BaseBean {
    private String activityId;
    private String activityName;
    /**
     * 10已发布 11未开始 12已禁用 13已结束
     */
    private String activityStat;
    /**
     * End time as text; nothing here checks it against startTime.
     */
    private String entTime;
    /**
     * 参与活动用户数
     */
    private String partakeUser;
    private String startTime;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * The status comes back as a String, so compare it with text such as "10", not the int 10.
     */
    public String getActivityStat() {
        return activityStat;
    }

    public String getEntTime() {
        return entTime;
    }

    /**
     * The count is a String; convert it before arithmetic, e.g. Integer.parseInt("25") gives 25.
     */
    public String getPartakeUser() {
        return partakeUser;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStat(String activityStat) {
        this.activityStat = activityStat;
    }

    public void setEntTime(String entTime) {
        this.entTime = entTime;
    }

    public void setPartakeUser(String partakeUser) {
        this.partakeUser = partakeUser;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
