/*
 * Serializable base that the vo body classes extend; it adds no fields.
 */
package com.jalrodex.TQR.couponlib.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
