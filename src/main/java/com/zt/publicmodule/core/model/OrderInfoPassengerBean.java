/*
 * Holds one passenger on an order: name, phone, boarding stop, the owning orderId and a list of
 * date records. All are set and read through plain accessors with no checks.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.List;

public class OrderInfoPassengerBean implements Serializable {
    /**
     * Stored and returned by reference, and null until setDates is called, so code that loops over
     * it needs a null check.
     */
    private List<OrderInfoDatesBean> dates;
    private String onStop;
    private String orderId;
    private String passengerName;
    private String passengerPhone;

    public List<OrderInfoDatesBean> getDates() {
        return dates;
    }

    public String getOnStop() {
        return onStop;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setDates(List<OrderInfoDatesBean> dates) {
        this.dates = dates;
    }

    public void setOnStop(String onStop) {
        this.onStop = onStop;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }
}
