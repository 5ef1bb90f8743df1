/*
 * Wraps a single String value, sysValue, with a getter and setter; it starts as null.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class GroupTemplateRuleBody extends BaseBean {
    private String sysValue;

    public String getSysValue() {
        return sysValue;
    }

    public void setSysValue(String sysValue) {
        this.sysValue = sysValue;
    }
}
