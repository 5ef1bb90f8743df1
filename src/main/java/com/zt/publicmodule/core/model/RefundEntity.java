/*
 * Holds a response with a result code, its description and a list of refund item records. The
 * fixed serialVersionUID of 1 keeps serialized forms compatible while that number stays the same.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.List;

public class RefundEntity implements Serializable{

	private static final long serialVersionUID = 1L;

    private List<RefundItemEntity> orderBackArray;        // 退票记录集合
    private String resultCode;                            // 请求返回码
    private String resultDes;                            // 请求返回码描述

    /**
     * A static accessor that returns the constant 1 and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<RefundItemEntity> getOrderBackArray() {
        return orderBackArray;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setOrderBackArray(List<RefundItemEntity> orderBackArray) {
        this.orderBackArray = orderBackArray;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }

}
