package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * One passenger line of an order (an element of OrderSubEntity); no member of it is read yet.
 */
public class OrderDetailEntity implements Serializable {
}
