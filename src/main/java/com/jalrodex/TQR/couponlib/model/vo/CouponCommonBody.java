/*
 * Display data for one coupon or coupon group: kind, face value, template name, icons, effective
 * and overdue times, a remaining count and a permanent-use flag. Each field is set and read
 * independently and the class runs no checks, so keeping fields consistent, such as alwaysUseFlag
 * against overdueTime, rests with whoever fills it.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class CouponCommonBody extends BaseBean {
    /**
     * 是否永久有效 0否 1是，默认0
     */
    private String alwaysUseFlag;
    /**
     * 优惠券剩余数量, 分组优惠券显示
     */
    private int couponCount;
    /**
     * 优惠券类型 折扣券联盟券,如果是联盟券显示logo
     */
    private String couponKind;
    /**
     * 生效时间
     */
    private String effectiveTime;
    /**
     * Face value as a double, unlike the String faceValue of CouponDetailBody; binary doubles
     * cannot hold most decimal fractions exactly, e.g. 0.1, so format the value before display.
     */
    private double faceValue;
    /**
     * 分组优惠券 有效天数
     */
    private String flag;
    /**
     * 分组优惠券ID
     */
    private String groupCouponId;
    /**
     * 商家图标URL
     */
    private String iconAddr;
    /**
     * logoIconId,联盟优惠券存在logo时,image该字段请展示为空
     */
    private String logoIconAddr;
    /**
     * 过期时间
     */
    private String overdueTime;
    private String templateName;

    /**
     * alwaysUseFlag has no initializer, so this returns null on a new instance; nothing in this
     * class assigns "0".
     */
    public String getAlwaysUseFlag() {
        return alwaysUseFlag;
    }

    /**
     * couponCount is a primitive int, so an unset count reads as 0 rather than as unknown.
     */
    public int getCouponCount() {
        return couponCount;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public double getFaceValue() {
        return faceValue;
    }

    /**
     * flag is held as a String, so a value such as "30" must be parsed before it is used as a
     * number.
     */
    public String getFlag() {
        return flag;
    }

    public String getGroupCouponId() {
        return groupCouponId;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public String getLogoIconAddr() {
        return logoIconAddr;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setAlwaysUseFlag(String alwaysUseFlag) {
        this.alwaysUseFlag = alwaysUseFlag;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGroupCouponId(String groupCouponId) {
        this.groupCouponId = groupCouponId;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public void setLogoIconAddr(String logoIconAddr) {
        this.logoIconAddr = logoIconAddr;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
