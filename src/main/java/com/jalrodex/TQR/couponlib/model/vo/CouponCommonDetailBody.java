/*
 * Detail view of a single coupon: the display fields also found in CouponCommonBody plus its id,
 * order number, group id and description, jump URL, advertising image, take time, purchase notices
 * and a use-rule value. Fields are independent slots with plain accessors; no method derives one
 * value from another or validates a format.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class CouponCommonDetailBody extends BaseBean {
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
     * 生效时间
     */
    private String effectiveTime;
    /**
     * Stored as a double; a String face value from other bodies, such as CouponDetailBody, needs
     * Double.parseDouble before it can be set here.
     */
    private double faceValue;
    /**
     * 分组优惠券ID
     */
    private String groupCouponId;
    private String groupDesc;
    /**
     * groupId is a separate field from groupCouponId; setting one leaves the other unchanged.
     */
    private String groupId;
    /**
     * 商家图标URL
     */
    private String iconAddr;
    /**
     * 跳转URL
     */
    private String jumpUrl;
    /**
     * logoIconId,联盟优惠券存在logo时,image该字段请展示为空
     */
    private String logoIconAddr;
    /**
     * Order number kept as text, so leading zeros in a value such as "00123" survive.
     */
    private String orderNo;
    /**
     * 过期时间
     */
    private String overdueTime;
    /**
     * purchaseNotice and purchaseNotices are two distinct fields; writing one does not fill the
     * other, so readers must use the one their source populates.
     */
    private String purchaseNotice;
    private String purchaseNotices;
    /**
     * 领取时间
     */
    private String takeTime;
    private String templateName;
    /**
     * Primitive int here, whereas CouponDetailBody keeps useRuleValue as a String; an unset value
     * reads as 0.
     */
    private int useRuleValue;

    /**
     * advertIconAddr is kept apart from iconAddr and logoIconAddr; each is set on its own.
     */
    public String getAdvertIconAddr() {
        return advertIconAddr;
    }

    /**
     * alwaysUseFlag has no initializer, so a new instance returns null here, not "0".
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

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public String getGroupCouponId() {
        return groupCouponId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    /**
     * jumpUrl is stored without any check that it is a well-formed URL.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogoIconAddr() {
        return logoIconAddr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public String getPurchaseNotice() {
        return purchaseNotice;
    }

    public String getPurchaseNotices() {
        return purchaseNotices;
    }

    /**
     * Take time as plain text; no date type or format is enforced, so ordering it against
     * effectiveTime or overdueTime needs parsing first.
     */
    public String getTakeTime() {
        return takeTime;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getUseRuleValue() {
        return useRuleValue;
    }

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

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public void setGroupCouponId(String groupCouponId) {
        this.groupCouponId = groupCouponId;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogoIconAddr(String logoIconAddr) {
        this.logoIconAddr = logoIconAddr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setPurchaseNotice(String purchaseNotice) {
        this.purchaseNotice = purchaseNotice;
    }

    public void setPurchaseNotices(String purchaseNotices) {
        this.purchaseNotices = purchaseNotices;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUseRuleValue(int useRuleValue) {
        this.useRuleValue = useRuleValue;
    }
}
