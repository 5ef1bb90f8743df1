/*
 * Defines three int order-state codes as compile-time constants, which callers compile their
 * values into directly.
 */
package com.zt.publicmodule.core.model;

public class OrderType {

    public static final int WAIT_TO_PAY = 0;
    public static final int PAID = 1;
    public static final int REFUND = 2;

}
