/*
 * Holds one config or article record from the server: text and links such as title, content,
 * author, source, banner image and signed link, plus ids, type markers and time strings. It is
 * Serializable and does no parsing. Each getter returns the field as stored, and each setter
 * overwrites it.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

/**
 * Config or article entry. Unlike JalrodexBaseAd, enable, indexNumer and the times arrive as strings
 * here, so their values cannot be handled the same way as the ad fields.
 */
public class JalrodexConfig implements Serializable{

    /**
     * Nullable text; nothing here supplies a default, unlike MsgDetail.getArticleAuthor, which
     * turns null into "".
     */
    private String articleAuthor;
    /**
     * The full article text, held as received with no trimming or length check.
     */
    private String articleContent;
    private String articleSource;
    private String bannerImageUrl;
    private String code;
    /**
     * Stored as the raw string, so no time zone or format is applied; callers that need a number
     * must parse it and handle bad input.
     */
    private String createTime;
    private String description;
    private String detailUrl;
    /**
     * There is no asEnable helper here, so any enabled check has to work on the text value.
     */
    private String enable;
    /**
     * Of all the fields, only id is numeric, a long like the ad id, so an absent value reads as 0.
     */
    private long id;
    private String indexNumer;
    /**
     * Time strings such as this one and overdueTime are not compared here; whether a record is
     * live is decided outside this class.
     */
    private String onlineTime;
    private String overdueTime;
    /**
     * Both type markers are kept as strings, unlike adTypeId in JalrodexBaseAd, which is an int.
     */
    private String programTypeId;
    private String programinfoType;
    private String remark;
    /**
     * Stored apart from detailUrl, and neither link is checked or rewritten in this class.
     */
    private String signedUrl;
    private String title;
    private String updateTime;
    /**
     * Shares its name and type with the field in JalrodexBaseAd, so both entry kinds expose this
     * value the same way.
     */
    private String jalrodexAppId;

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getCode() {
        return code;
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

    public String getEnable() {
        return enable;
    }

    public long getId() {
        return id;
    }

    public String getIndexNumer() {
        return indexNumer;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getPrograminfoType() {
        return programinfoType;
    }

    public String getRemark() {
        return remark;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getJalrodexAppId() {
        return jalrodexAppId;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndexNumer(String indexNumer) {
        this.indexNumer = indexNumer;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setPrograminfoType(String programinfoType) {
        this.programinfoType = programinfoType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setJalrodexAppId(String jalrodexAppId) {
        this.jalrodexAppId = jalrodexAppId;
    }
}
