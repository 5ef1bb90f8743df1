/*
 * Holds one unpaid ticket order as the server returns it: ids for the order, plan, line and
 * booking user, the departure time and ride date, price and discount figures, and status text.
 * Every value is kept as a String exactly as received, including counts and money amounts, so any
 * arithmetic or ordering needs the caller to parse it first. The class implements Serializable, so
 * whole instances can go through Java serialization. Each field has only a plain getter and
 * setter, with no validation.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * 用于封包待支付车票信息用于下方列表显示
 */
public class ToBePaidBean implements Serializable {

	/**
	 * orderStatus : 0
	 * orderId : 1666999
	 * planId : 2183
	 * discountedRate : 0
	 * price : 112
	 * operator : 测试账户003
	 * cashAmount : 0
	 * departTime : 09:00
	 * lineName : CC线路里
	 * modifyTime : 2018-08-31 15:19:27
	 * bookUserId : 31
	 * startRideDate : 2018-10-29
	 * lineId : 112
	 * orderStatusName : 待支付
	 * discountDetailId :
	 * makeTime : 2018-08-31 15:19:53
	 * discountId :
	 * amount : 224
	 * days : 1
	 * cashValue :
	 * passengersNum : 2
	 * deductibleAmount : 0
	 * discountedAmount : 0
	 * remark : test
	 * discountName :
	 */

	private String orderStatus;
	/**
	 * Held as text, so equality checks must use equals rather than ==.
	 */
	private String orderId;
	private String planId;
	private String discountedRate;
	/**
	 * In the sample, amount 224 is price 112 times passengersNum 2 for days 1. This class neither
	 * computes nor checks that relation, so a stored amount can disagree with its parts.
	 */
	private String price;
	private String operator;
	private String cashAmount;
	private String departTime;
	/**
	 * bookUserName and bookUserPhone do not appear in the sample payload above; like every field
	 * here, they stay null until set.
	 */
	private String bookUserName;
	private String lineName;
	private String modifyTime;
	private String bookUserId;
	/**
	 * Date text in yyyy-MM-dd form in the sample, while departTime holds only HH:mm, so a full
	 * departure moment needs both fields.
	 */
	private String startRideDate;
	private String lineId;
	/**
	 * Display text paired with the code in orderStatus; the sample pairs code 0 with the
	 * to-be-paid label, but nothing here keeps the two in step.
	 */
	private String orderStatusName;
	/**
	 * Empty in the sample, as are discountId, cashValue and discountName, so callers should test
	 * for both null and the empty string.
	 */
	private String discountDetailId;
	/**
	 * Timestamp with seconds, in yyyy-MM-dd HH:mm:ss form in the sample, as is modifyTime; this
	 * differs from the shorter departTime.
	 */
	private String makeTime;
	private String discountId;
	private String amount;
	private String days;
	private String cashValue;
	private String bookUserPhone;
	/**
	 * Passenger count as text ("2" in the sample); parse it before multiplying it with price.
	 */
	private String passengersNum;
	private String deductibleAmount;
	private String discountedAmount;
	private String remark;
	private String discountName;

	public String getAmount() {
		return amount;
	}

	public String getBookUserId() {
		return bookUserId;
	}

	public String getBookUserName() {
		return bookUserName;
	}

	public String getBookUserPhone() {
		return bookUserPhone;
	}

	public String getCashAmount() {
		return cashAmount;
	}

	public String getCashValue() {
		return cashValue;
	}

	public String getDays() {
		return days;
	}

	public String getDeductibleAmount() {
		return deductibleAmount;
	}

	public String getDepartTime() {
		return departTime;
	}

	public String getDiscountDetailId() {
		return discountDetailId;
	}

	public String getDiscountId() {
		return discountId;
	}

	public String getDiscountName() {
		return discountName;
	}

	public String getDiscountedAmount() {
		return discountedAmount;
	}

	public String getDiscountedRate() {
		return discountedRate;
	}

	public String getLineId() {
		return lineId;
	}

	public String getLineName() {
		return lineName;
	}

	public String getMakeTime() {
		return makeTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getOperator() {
		return operator;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public String getPassengersNum() {
		return passengersNum;
	}

	public String getPlanId() {
		return planId;
	}

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public String getStartRideDate() {
		return startRideDate;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBookUserId(String bookUserId) {
		this.bookUserId = bookUserId;
	}

	public void setBookUserName(String bookUserName) {
		this.bookUserName = bookUserName;
	}

	public void setBookUserPhone(String bookUserPhone) {
		this.bookUserPhone = bookUserPhone;
	}

	public void setCashAmount(String cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setCashValue(String cashValue) {
		this.cashValue = cashValue;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setDeductibleAmount(String deductibleAmount) {
		this.deductibleAmount = deductibleAmount;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public void setDiscountDetailId(String discountDetailId) {
		this.discountDetailId = discountDetailId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public void setDiscountedAmount(String discountedAmount) {
		this.discountedAmount = discountedAmount;
	}

	public void setDiscountedRate(String discountedRate) {
		this.discountedRate = discountedRate;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setMakeTime(String makeTime) {
		this.makeTime = makeTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public void setPassengersNum(String passengersNum) {
		this.passengersNum = passengersNum;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStartRideDate(String startRideDate) {
		this.startRideDate = startRideDate;
	}
}
