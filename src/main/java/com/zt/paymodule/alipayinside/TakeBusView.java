/*
 * The screen contract: integer states, messages, loading, QR display and the auto-generation check
 * that returns a boolean.
 */
package com.zt.paymodule.alipayinside;

public interface TakeBusView {

    void setState(int state);

    void showMessage(String message);

    void showToast(String text);

    void showLoading();

    void hideLoading();

    boolean isLoadingShown();

    void showQrCode(String code);

    boolean checkAutoGen();
}
