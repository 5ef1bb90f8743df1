/*
 * Holds one activity's purchase state as plain serializable data: id, name, icon link, original
 * price, a list of notes and two flags. Every flag and the price stay as text, so callers do any
 * parsing or comparison themselves.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;
import java.util.List;

public class IsJoinActivityResponse implements Serializable {

    private String activityId;
    private String activityName;
    /**
     * A String, not a boolean; this class gives no meaning to its values, and a check against it
     * is a text comparison.
     */
    private String buyFlag;
    /**
     * Stays null if never set, so callers iterating it must check for null first.
     */
    private List<String> buyNoteList;
    private String iconUrl;
    /**
     * Kept as text, so no arithmetic or rounding happens here; formatting is the caller's job.
     */
    private String originalPrice;
    /**
     * Like buyFlag, a free string with no conversion in this class.
     */
    private String sellOutFlag;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public List<String> getBuyNoteList() {
        return buyNoteList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSellOutFlag() {
        return sellOutFlag;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public void setBuyNoteList(List<String> buyNoteList) {
        this.buyNoteList = buyNoteList;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSellOutFlag(String sellOutFlag) {
        this.sellOutFlag = sellOutFlag;
    }
}
