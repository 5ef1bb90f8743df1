/*
 * Combines coupon listing fields such as kind, face value, count, times and template name with
 * icon fields such as iconId, iconUrl and iconJumpUrl, plus createDate and physicalAddress.
 * Nothing in the class marks which group of fields is filled, so readers must check the fields
 * they need for null.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class CouponListOrIconBody extends BaseBean {
    /**
     * 广告图片
     */
    private String advertIconAddr;
    /**
     * 是否永久有效 0否 1是，默认0
     */
    private String alwaysUseFlag;
    /**
     * 优惠券剩余数量, 分组优惠券显示
     */
    private int couponCount;
    /**
     * 优惠券id
     */
    private String couponId;
    /**
     * 优惠券类型 折扣券联盟券,如果是联盟券显示logo
     */
    private String couponKind;
    /**
     * Creation date as plain text, with no format enforced.
     */
    private String createDate;
    /**
     * 生效时间
     */
    private String effectiveTime;
    /**
     * Double face value; decimals such as 0.1 are not exact in binary, so round or format before
     * showing.
     */
    private double faceValue;
    /**
     * 分组优惠券Id
     */
    private String groupCouponId;
    /**
     * 商家图标URL
     */
    private String iconAddr;
    /**
     * 图标编号
     */
    private String iconId;
    /**
     * 跳转地址
     */
    private String iconJumpUrl;
    /**
     * 图标URL
     */
    private String iconUrl;
    /**
     * 商家图标跳转URL
     */
    private String jumpUrl;
    /**
     * logoIconId
     */
    private String logoIconAddr;
    /**
     * 过期时间
     */
    private String overdueTime;
    /**
     * 实体卡地址
     */
    private String physicalAddress;
    /**
     * templateName starts as null and is returned exactly as set.
     */
    private String templateName;

    public String getAdvertIconAddr() {
        return advertIconAddr;
    }

    /**
     * alwaysUseFlag has no initializer, so a new instance returns null here rather than "0".
     */
    public String getAlwaysUseFlag() {
        return alwaysUseFlag;
    }

    /**
     * couponCount is a primitive int; an unset count reads as 0.
     */
    public int getCouponCount() {
        return couponCount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public double getFaceValue() {
        return faceValue;
    }

    /**
     * groupCouponId is null until set; no method here reads or checks it.
     */
    public String getGroupCouponId() {
        return groupCouponId;
    }

    /**
     * iconAddr and iconUrl are separate fields, as are jumpUrl and iconJumpUrl; filling one of a
     * pair does not fill the other.
     */
    public String getIconAddr() {
        return iconAddr;
    }

    /**
     * iconId is text, so identifiers keep any leading zeros.
     */
    public String getIconId() {
        return iconId;
    }

    public String getIconJumpUrl() {
        return iconJumpUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogoIconAddr() {
        return logoIconAddr;
    }

    /**
     * overdueTime is text with no format enforced; compare it with effectiveTime only after
     * parsing both.
     */
    public String getOverdueTime() {
        return overdueTime;
    }

    /**
     * physicalAddress is stored as plain text with no format check.
     */
    public String getPhysicalAddress() {
        return physicalAddress;
    }

    public String getTemplateName() {
        return templateName;
    }

    /**
     * Setters accept any value, including null; none trims or validates its argument.
     */
    public void setAdvertIconAddr(String advertIconAddr) {
        this.advertIconAddr = advertIconAddr;
    }

    public void setAlwaysUseFlag(String alwaysUseFlag) {
        this.alwaysUseFlag = alwaysUseFlag;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public void setGroupCouponId(String groupCouponId) {
        this.groupCouponId = groupCouponId;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIconJumpUrl(String iconJumpUrl) {
        this.iconJumpUrl = iconJumpUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogoIconAddr(String logoIconAddr) {
        this.logoIconAddr = logoIconAddr;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
