/*
 * Maps an article record to and from JSON through Gson, with each @SerializedName key equal to its
 * field name. String getters turn null into an empty string, while the Integer and Long getters
 * pass null through unchanged. Setters store values as given, so a null set on a String field is
 * still read back as "".
 */
package com.zt.publicmodule.core.model;

import com.google.gson.annotations.SerializedName;

public class InformationEnitty {

    /**
     * Boxed Integer rather than int, so a missing value stays null and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("articleSource")
    private Integer articleSource;

    @SerializedName("articleAuthor")
    private String articleAuthor;

    @SerializedName("bannerImageUrl")
    private String bannerImageUrl;

    /**
     * Kept as a boxed Long exactly as delivered; this class neither converts it nor checks its
     * range.
     */
    @SerializedName("createTime")
    private Long createTime;

    @SerializedName("detailUrl")
    private String detailUrl;

    @SerializedName("id")
    private Integer id;

    /**
     * isImportant, isNeedLogin and shareFlag are Integers with no allowed values enforced;
     * getIsNeedLogin() == 1 unboxes and throws NullPointerException if the JSON key was absent.
     */
    @SerializedName("isImportant")
    private Integer isImportant;

    @SerializedName("isNeedLogin")
    private Integer isNeedLogin;

    @SerializedName("jumpType")
    private String jumpType;

    @SerializedName("popupAttribute")
    private String popupAttribute;

    @SerializedName("programTypeId")
    private Integer programTypeId;

    @SerializedName("shareFlag")
    private Integer shareFlag;

    @SerializedName("title")
    private String title;

    @SerializedName("updateTime")
    private Long updateTime;

    /**
     * A null author yields "", so callers can use the result without a null check but cannot tell
     * an absent value from an empty one.
     */
    public String getArticleAuthor() {
        return articleAuthor == null ? "" : articleAuthor;
    }

    /**
     * Returns the field directly, possibly null.
     */
    public Integer getArticleSource() {
        return articleSource;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl == null ? "" : bannerImageUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDetailUrl() {
        return detailUrl == null ? "" : detailUrl;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsImportant() {
        return isImportant;
    }

    public Integer getIsNeedLogin() {
        return isNeedLogin;
    }

    public String getJumpType() {
        return jumpType == null ? "" : jumpType;
    }

    public String getPopupAttribute() {
        return popupAttribute == null ? "" : popupAttribute;
    }

    public Integer getProgramTypeId() {
        return programTypeId;
    }

    public Integer getShareFlag() {
        return shareFlag;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleSource(Integer articleSource) {
        this.articleSource = articleSource;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsImportant(Integer isImportant) {
        this.isImportant = isImportant;
    }

    public void setIsNeedLogin(Integer isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setPopupAttribute(String popupAttribute) {
        this.popupAttribute = popupAttribute;
    }

    public void setProgramTypeId(Integer programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setShareFlag(Integer shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
