/*
 * Callback base with a ride notification carrying a date string, plus separate success and failure
 * notifications.
 */
package com.zt.paymodule.model;

public abstract  class OnRidingDateListener {
    public abstract void onRideData(String date);
    public abstract void onSucessEcard();
    public abstract void  onFailedEcard();
}
