package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * One saved passenger (an element of PassengersEntity); no member of it is read yet.
 */
public class PassengerDetailEntity implements Serializable {
}
