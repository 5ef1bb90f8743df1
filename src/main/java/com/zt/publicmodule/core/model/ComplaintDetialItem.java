/*
 * Carries one entry of a complaint's detail as four String fields with matching getters and
 * setters; setters store values as given without checks, and any field not set reads as null.
 */
package com.zt.publicmodule.core.model;

/**
 * 投诉投诉详情VO
 * 
 */ 

public class ComplaintDetialItem {

    private String description;

    private String orderNum;

    /**
     * Held as raw text; nothing here parses or checks a time format.
     */
    private String replyTime;

    private String roleName;

    public String getDescription() {
        return description;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

}
