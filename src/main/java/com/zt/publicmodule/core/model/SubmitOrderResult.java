/*
 * Holds the server's reply after an order is submitted for payment: the order state, the order id,
 * a result code and a wait time, all kept as text.
 */
package com.zt.publicmodule.core.model;

/**
 * 用于支付的提交订单之后
 */

public class SubmitOrderResult {
	/**
	 * orderState : 1
	 * orderId : 1707108399266446552
	 * resultCode : 1
	 * waitTime : 1000
	 */

	private String orderState;//0正在请求 1订单已生成 -1订单生成失败
	private String orderId;
	private String resultCode;
	/**
	 * Held as text ("1000" in the sample), so it must be parsed before any numeric use.
	 */
	private String waitTime;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getWaitTime() {
		return waitTime;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}
}
