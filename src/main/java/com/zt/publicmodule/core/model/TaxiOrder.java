package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

/**
 * 打车订单列表
 */

public class TaxiOrder implements Parcelable {
	/**
	 * Parceling reads and writes through helper methods in ParcelableUtil, rather than through hand-written
	 * field code.
	 */
	public static final Parcelable.Creator<TaxiOrder> CREATOR = ParcelableUtil.createCreator(TaxiOrder.class);

	/**
	 * orderNum : 002
	 * orderTime : 2017-08-17 11:04
	 * orderType : 1
	 * orderState : 6
	 * startAddr : 温州大学
	 * endAddr : 五马街道
	 * otherName : *小姐
	 * userPhone : phone为空
	 * carNo : 浙B00001
	 */

	private String orderNum;//订单号
	private String orderTime;//订单时间
	private String orderType;//订单类型重要！1即时叫车、2预约叫车
	/**
	 * Order type and state decide which actions the UI offers. State 6 is the one where the
	 * comment rule applies.
	 */
	private String orderState;//订单状态重要！6该状态要求 如果已经提交过评价 其订单不可再提交评价
	private String startAddr;//出发地址
	private String endAddr;//目的地址

	/**
	 * An empty name or phone means the order was placed for the account holder.
	 */
	private String otherName;//约车人姓名，如果为空则为本人
	private String userPhone;//约车人电话（为空，则为本人）

	/**
	 * orderNum : 1625239
	 * orderTime : 2017-10-31 10:46:51
	 * orderType : 1
	 * orderState : 1
	 * startAddr : 温州市区携程servicesoffice
	 * endAddr : 北大陈老院
	 * otherName : 温州市区携程servicesoffice
	 * carNo : loi6
	 * reserveTime : 2017/10/31 10:51:21
	 * driverStar : 3.0
	 * totalPrice : 0
	 * finishTime : 2017-10-31 10:53:45
	 * driverImage :
	 */

	private String carNo;//车牌号
	/**
	 * The reserve time is filled only for reserved orders, type 2. It is likely null for immediate
	 * orders.
	 */
	private String reserveTime;//预约时间，预约时间，只有在预约单的时候才能收到
	private String driverStar;//车主评价分
	private String totalPrice;//总价
	private String finishTime;//完成时间
	private String driverImage;//司机头像URL
	/**
	 * This field has no sample in the JSON above, so it may be absent from some responses.
	 */
	private String driverPhone;//司机电话

	/**
	 * commentFlag :
	 * commentObj :
	 */

	private String commentFlag = "";//为空是未评论 1是已评论
	/**
	 * This stays null unless the server returns a comment object, so check it before use.
	 */
	private CommentInfo commentObj;

	@Override
	public int describeContents() {
		// No file descriptors are written, so the flags are 0.
		return 0;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCommentFlag() {
		return commentFlag;
	}

	public CommentInfo getCommentObj() {
		return commentObj;
	}

	public String getDriverImage() {
		return driverImage;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public String getDriverStar() {
		return driverStar;
	}

	public String getEndAddr() {
		return endAddr;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOtherName() {
		return otherName;
	}

	public String getReserveTime() {
		return reserveTime;
	}

	public String getStartAddr() {
		return startAddr;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCommentFlag(String commentFlag) {
		this.commentFlag = commentFlag;
	}

	public void setCommentObj(CommentInfo commentObj) {
		this.commentObj = commentObj;
	}

	public void setDriverImage(String driverImage) {
		this.driverImage = driverImage;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public void setDriverStar(String driverStar) {
		this.driverStar = driverStar;
	}

	public void setEndAddr(String endAddr) {
		this.endAddr = endAddr;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}

	public void setStartAddr(String startAddr) {
		this.startAddr = startAddr;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All field writing is delegated to ParcelableUtil. The field order must match what the CREATOR reads
		// back.
		ParcelableUtil.writeToParcel(this, dest, flags);
	}
}
