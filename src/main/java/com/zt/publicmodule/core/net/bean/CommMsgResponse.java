/*
 * Serializable record of one message or article item. It holds ids, title, description, banner and
 * detail links, timestamps and a position code, all as strings. The getters and setters only read
 * and write these fields, and toString prints every field.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class CommMsgResponse implements Serializable {

    private String programTypeId;
    private String articleSource;
    /**
     * Creation and update times are kept as plain strings with no parsing, so whatever format the
     * server sends passes through unchanged.
     */
    private String createTime;
    private String bannerImageUrl;
    private String description;
    private String updateTime;
    private String id;
    private String detailUrl;
    private String title;
    /**
     * This field shares its name with the activity id used by the coupon calls in ApiClient, but
     * nothing in this class links the two.
     */
    private String activityId;
    private String programPositionCode;

    public String getActivityId() {
        return activityId;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getId() {
        return id;
    }

    public String getProgramPositionCode() {
        return programPositionCode;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProgramPositionCode(String programPositionCode) {
        this.programPositionCode = programPositionCode;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, not the alphabetical order of the getters. A
        // null field prints as the word null inside quotes, for example title='null', so it cannot
        // be told apart from the literal text null.
        return "CommMsgResponse{" +
                "programTypeId='" + programTypeId + '\'' +
                ", articleSource='" + articleSource + '\'' +
                ", createTime='" + createTime + '\'' +
                ", bannerImageUrl='" + bannerImageUrl + '\'' +
                ", description='" + description + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id='" + id + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", title='" + title + '\'' +
                ", activityId='" + activityId + '\'' +
                ", programPositionCode='" + programPositionCode + '\'' +
                '}';
    }
}
