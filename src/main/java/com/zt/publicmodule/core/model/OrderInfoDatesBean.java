package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * One travel date of a passenger (an element of OrderInfoPassengerBean); no member of it is read yet.
 */
public class OrderInfoDatesBean implements Serializable {
}
