/*
 * Holds one message detail for display: text fields, links, a type id and boxed Long id and times.
 * It is Serializable, and only getArticleAuthor substitutes a default for a missing value.
 */
package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;

public class MsgDetail implements Serializable{

    private String articleAuthor;
    private String bannerImageUrl;
    /**
     * A boxed Long, so it is null when absent; unboxing it into a long throws
     * NullPointerException.
     */
    private Long createTime;
    private String description;
    private String detailUrl;
    /**
     * A Long as well, unlike the primitive long ids in JalrodexBaseAd and JalrodexConfig, so
     * callers must handle null.
     */
    private Long id;
    private String programTypeId;
    private String title;
    private Long updateTime;

    /**
     * Turns a null author into "", so text display never gets null from this getter; every other
     * getter may return null.
     */
    public String getArticleAuthor() {
        if (articleAuthor==null){
            return "";
        }
        return articleAuthor;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getId() {
        return id;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same boxed type as createTime, with the same need for a null check before numeric use.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
