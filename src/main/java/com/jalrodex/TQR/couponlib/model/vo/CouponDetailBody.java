/*
 * Template-level description of a coupon with every field, including face value and use-rule
 * value, held as a String. It records kind, type, validity settings, start and end times, and gift
 * and refund flags; accessors store and return values unchanged, so any numeric or date meaning is
 * left to the reader.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class CouponDetailBody extends BaseBean {
    private String couponDesc;
    /**
     * 优惠券类型 折扣券联盟券,如果是联盟券显示logo
     */
    private String couponKind;
    private String couponType;
    /**
     * 有效天数
     */
    private String effectiveDays;
    /**
     * 生效程度
     */
    private String effectiveDegree;
    /**
     * End time as text; not checked against startTime here.
     */
    private String endTime;
    /**
     * Kept as an unparsed String like the other flags; its allowed values are not checked here.
     */
    private String expiredRefund;
    /**
     * faceValue is a String here but a double in CouponCommonBody and CouponCommonDetailBody, so
     * copying between them needs Double.parseDouble, which throws NumberFormatException on text
     * such as "".
     */
    private String faceValue;
    /**
     * 转赠标识
     */
    private String giveFlag;
    /**
     * 优惠券退款标识
     */
    private String refundable;
    private String startTime;
    private String templateId;
    private String templateName;
    /**
     * useRuleValue is a String here and an int in CouponCommonDetailBody and GroupTemplateBody, so
     * copying needs Integer.parseInt.
     */
    private String useRuleValue;
    /**
     * 有效日期类型（1固定 2天数）
     */
    private String validityDateType;

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public String getCouponType() {
        return couponType;
    }

    /**
     * effectiveDays is text; parse it before arithmetic, e.g. "7" to 7.
     */
    public String getEffectiveDays() {
        return effectiveDays;
    }

    public String getEffectiveDegree() {
        return effectiveDegree;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExpiredRefund() {
        return expiredRefund;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getGiveFlag() {
        return giveFlag;
    }

    public String getRefundable() {
        return refundable;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getUseRuleValue() {
        return useRuleValue;
    }

    /**
     * validityDateType is a single String slot; nothing ties its value to whether effectiveDays or
     * startTime and endTime are filled.
     */
    public String getValidityDateType() {
        return validityDateType;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setEffectiveDays(String effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public void setEffectiveDegree(String effectiveDegree) {
        this.effectiveDegree = effectiveDegree;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExpiredRefund(String expiredRefund) {
        this.expiredRefund = expiredRefund;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public void setGiveFlag(String giveFlag) {
        this.giveFlag = giveFlag;
    }

    public void setRefundable(String refundable) {
        this.refundable = refundable;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUseRuleValue(String useRuleValue) {
        this.useRuleValue = useRuleValue;
    }

    public void setValidityDateType(String validityDateType) {
        this.validityDateType = validityDateType;
    }
}
