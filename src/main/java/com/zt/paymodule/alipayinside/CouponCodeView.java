package com.zt.paymodule.alipayinside;

/**
 * A screen that shows the ride QR code of a coupon, driven by RidingCodeHelper.ApplyCodeTask.
 */
public interface CouponCodeView extends TakeBusView {

    /**
     * Receives the coupon's ride code text to display.
     */
    void showCouponCode(String code);

    void showLoadFailed();

    void onCouponCodeFailed();
}
