package com.zt.paymodule.model;

/**
 * A CCB pay channel offered in the pay-again dialog: 1 Alipay, 2 WeChat, 3 CCB long pay, 4 UnionPay.
 */
public class CcbWay {
    private int id;
    private String name;

    /**
     * id is one of the channel numbers listed above; name is the label shown for it.
     */
    public CcbWay(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
