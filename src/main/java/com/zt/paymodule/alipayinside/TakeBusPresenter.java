/*
 * Adds user-action handling and card loading on top of the view contract.
 */
package com.zt.paymodule.alipayinside;

public interface TakeBusPresenter extends TakeBusView {

    void handleAction();

    void loadCardInfo();
}
