/*
 * Holds the signed-in user's profile and session as plain fields behind getters and setters. Every
 * text field except session starts as an empty string, so its getter gives "" rather than null
 * until a setter passes null. realName and address can only be written.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * The signed-in user as kept under the "user" setting; an empty phone means nobody is signed in.
 */
public class User implements Serializable {
    /**
     * Starts empty, not null, so comparisons on it need no null check until a setter passes null.
     */
    private String userId = "";
    private String userName = "";
    private String loginName = "";
    private String nikeName = "";
    private String realName = "";
    private String phone = "";
    private String password = "";
    private String address = "";
    /**
     * Kept apart from headImagePath; the class does not fall back from one to the other.
     */
    private String headIcon = "";
    private String headImagePath = "";
    private String signDate = "";
    /**
     * The only text field with no default: it is null until set, which UserDao.getUserToken turns
     * into an empty token.
     */
    private String session;
    /**
     * 0 until setScore; nothing here adds to it.
     */
    private int score;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    /**
     * realName has a setter only, so it is read back only through serialisation.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
