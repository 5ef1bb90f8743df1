package com.zt.publicmodule.core.model;

/**
 * Holds one news item as strings: topic, publisher, publish date, a short text, a content URL, a
 * picture reference and an id. Every field is null until set, and the class is not Serializable,
 * unlike Notice.
 */
public class News {
    private String topic;

    private String publishName;
    /**
     * A plain string; no date parsing or format is checked here.
     */
    private String publishDate;
    private String simpleText;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String contentUrl;
    private String pic;

    private String infoId;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getPic() {
        return pic;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishName() {
        return publishName;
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

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setSimpleText(String simpleText) {
        this.simpleText = simpleText;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
