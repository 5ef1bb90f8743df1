package com.zt.wbus.entity;

/**
 * One route plan as the route planning list shows it: its text, the figures it is ranked by and
 * the tag of the ranking it leads.
 */
public class LinePlanBean {
    /**
     * Text shown for the plan. rightTag holds the tag of the ranking this plan leads, as the class
     * comment puts it.
     */
    private String title;
    private String subTitle;
    private String rightTag;
    /**
     * The figures plans are ranked by: time, steps, walking distance and cost. Nothing here checks
     * their range or sign.
     */
    private long timeMinutes;
    private int steps;
    private float walkDistance;
    private float cost;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRightTag() {
        return rightTag;
    }

    public void setRightTag(String rightTag) {
        this.rightTag = rightTag;
    }

    public long getTimeMinutes() {
        return timeMinutes;
    }

    public void setTimeMinutes(long timeMinutes) {
        this.timeMinutes = timeMinutes;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }
}
