/*
 * A Serializable record of one order entry: id, type, state, amount, time and remark, each kept as
 * a String with plain getters and setters.
 */
package com.tordevia.jiaxing.model;

import java.io.Serializable;

public class DetailInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -2472918377967776908L;

	private String orderId;

	private String type;

	private String state;

	/**
	 * Held as text, so no parsing or rounding happens here; callers convert it themselves.
	 */
	private String amount;

	private String time;

	private String remark;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
