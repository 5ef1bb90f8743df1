/*
 * Summary row for a coupon holding kind, face value, sale price, template name and overdue time,
 * all as Strings with plain accessors; it has the same five fields as CouponsListBody.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class CouponForExpiredBody extends BaseBean {
    /**
     * 优惠券类型
     */
    private String couponKind;
    /**
     * 优惠券面值
     */
    private String faceValue;
    /**
     * 过期时间
     */
    private String overdueTime;
    /**
     * 优惠券售价
     */
    private String salePrice;
    /**
     * 优惠券名称
     */
    private String templateName;

    public String getCouponKind() {
        return couponKind;
    }

    /**
     * faceValue and salePrice are text, so compare them only after parsing; as Strings "10" sorts
     * before "9".
     */
    public String getFaceValue() {
        return faceValue;
    }

    /**
     * overdueTime is text with no date type or format enforced.
     */
    public String getOverdueTime() {
        return overdueTime;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
