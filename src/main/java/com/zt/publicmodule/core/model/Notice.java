package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * Holds one notice as strings: publisher, publish date, serial number, topic, short text and
 * content URL, each null until set. It is Serializable with a fixed serialVersionUID of 1L, so
 * stored objects stay readable as long as that value is kept.
 */
public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String publishName;
    private String publishDate;
    /**
     * The identifier for this class is serialNo; there is no infoId or pic field as in News.
     */
    private String serialNo;
    private String topic;
    private String simpleText;
    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSimpleText() {
        return simpleText;
    }

    public String getTopic() {
        return topic;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSimpleText(String simpleText) {
        this.simpleText = simpleText;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
