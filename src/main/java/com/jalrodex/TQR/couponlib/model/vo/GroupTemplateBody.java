/*
 * Display data for a coupon group template: kind, face value, remaining count, effective and
 * overdue times, template name, icons, jump URL, purchase notices, a use rule and a permanent-use
 * flag. It has the fields of CouponCommonBody plus advertIconAddr, jumpUrl, purchaseNotice,
 * purchaseNotices and useRuleValue, and like it keeps each field independent and unvalidated.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class GroupTemplateBody extends BaseBean {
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
     * 优惠券类型 折扣券联盟券,如果是联盟券显示logo
     */
    private String couponKind;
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
     * jumpUrl is stored with no check that it is a well-formed URL.
     */
    private String jumpUrl;
    /**
     * logoIconId,联盟优惠券存在logo时,image该字段请展示为空
     */
    private String logoIconAddr;
    /**
     * 过期时间
     */
    private String overdueTime;
    /**
     * purchaseNotice and purchaseNotices are distinct fields; writing one does not fill the other.
     */
    private String purchaseNotice;
    private String purchaseNotices;
    /**
     * 券模板名称
     */
    private String templateName;
    /**
     * 使用规则
     */
    private int useRuleValue;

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
     * flag is a String, so a day count such as "30" must be parsed before use as a number.
     */
    public String getFlag() {
        return flag;
    }

    /**
     * groupCouponId is null until set; nothing here checks it.
     */
    public String getGroupCouponId() {
        return groupCouponId;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogoIconAddr() {
        return logoIconAddr;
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

    public String getTemplateName() {
        return templateName;
    }

    /**
     * useRuleValue is a primitive int, so an unset rule reads as 0; CouponDetailBody holds the
     * same name as a String.
     */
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

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogoIconAddr(String logoIconAddr) {
        this.logoIconAddr = logoIconAddr;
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

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUseRuleValue(int useRuleValue) {
        this.useRuleValue = useRuleValue;
    }
}
