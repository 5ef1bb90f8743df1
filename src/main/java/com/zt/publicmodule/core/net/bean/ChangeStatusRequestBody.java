/*
 * Request body for the status change call; ApiClient.changeStatus sets both order numbers before
 * posting it, along with the inherited common fields.
 */
package com.zt.publicmodule.core.net.bean;

public class ChangeStatusRequestBody extends CommonRequestBody {

    private String gatewayOrderNo;
    private String orderNo;

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
