/*
 * Holds one comment: a double star value, description text, a member phone and a creation time
 * string.
 */
package com.zt.publicmodule.core.model;

public class CommentInfo{
    /**
     * A double, and setStar has no range check, so any value is stored, including NaN or
     * negatives; it reads 0.0 until set.
     */
    private double star;
    private String des;
    private String memberPhone;
    private String createTimes;

    public String getCreateTimes() {
        return createTimes;
    }

    public String getDes() {
        return des;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public double getStar() {
        return star;
    }

    public void setCreateTimes(String createTimes) {
        this.createTimes = createTimes;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setStar(double star) {
        this.star = star;
    }
}
