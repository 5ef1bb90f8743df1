/*
 * Holds one page of items of type T together with the signature fields. Every getter returns the
 * stored value, which is null when the field is absent.
 */
package com.jalrodex.TQR.couponlib.model.bo;

import java.util.List;

/**
 * 返回结果中的data对象：一页数据列表，以及服务端对 signTranTime 的SM2签名
 */
public class DataBean<T> {
    private List<T> list;
    private String signature;
    private String signTranTime;

    public List<T> getList() {
        return list;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignTranTime() {
        return signTranTime;
    }
}
