/*
 * Mutable, serializable counterpart of QueryOrderBean.ORDER: the same twelve values in camel-case
 * fields, each with a getter and a setter, so an order read from a reply can be held in editable
 * form and handed between screens.
 */
package com.tordevia.jiaxing.bean;

import java.io.Serializable;

/**
 * 页面间传递的数据
 */
public class Order implements Serializable {
	/**
	 * Kept at 1 so serialized instances still load after fields are added; new fields then read as
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every value, including money and times, is a string, so formatting and parsing stay with the
	 * caller, and no setter checks its input.
	 */
	private String cardNo;
	private String cityNo;
	private String orderNo;
	/**
	 * Stored as given, so text such as a decimal amount keeps its exact form and no rounding
	 * happens here.
	 */
	private String orderMoney;
	private String orderState;
	private String orderTime;
	private String orderType;
	private String payTime;
	private String payType;
	private String finishTime;
	private String supplyTime;
	/**
	 * Null until set, like every field in this class.
	 */
	private String poundage;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCityNo() {
		return cityNo;
	}

	public void setCityNo(String cityNo) {
		this.cityNo = cityNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getSupplyTime() {
		return supplyTime;
	}

	public void setSupplyTime(String supplyTime) {
		this.supplyTime = supplyTime;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}
}
