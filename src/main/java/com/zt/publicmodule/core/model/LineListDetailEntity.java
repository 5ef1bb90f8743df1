/*
 * One trip entry in a line list, the element type of LineListDataEntity.data. It repeats many
 * field names of LineDetailEntity, but no code here converts between the two. Fields are Strings
 * except three double discounts; setters store values unchecked, so unset Strings read as null and
 * unset discounts as 0.0.
 */
package com.zt.publicmodule.core.model;

/**
 * 每次班车查询列表VO
 * 
 */

public class LineListDetailEntity {

	/**
	 * A single String; any list inside it is not split here.
	 */
	private String dateList;

	private String departureTime;

	private String distance;

	private String endDate;

	private String endName;

	/**
	 * Primitive double, so a missing value reads as 0.0, the same as an explicit zero;
	 * monthDiscount and tenDiscount behave the same way.
	 */
	private double fiveDiscount;

	private String id;

	private String issueId;

	private double monthDiscount;

	/**
	 * Count held as text; it must be parsed before numeric use, e.g. Integer.parseInt("3") gives
	 * 3, and a non-numeric value throws NumberFormatException there.
	 */
	private String nextCount;

	/**
	 * Set independently of nextOrderNum and nextCount; nothing keeps the three in step.
	 */
	private String nextIssueId;

	private String nextOrderNum;

	private String offStation;

	private String onStation;

	private String orderNum;

	/**
	 * Text price, unlike the double discount fields beside it.
	 */
	private String price;

	private String roleTime;

	private String saddle;

	private String startDate;

	private String startName;

	private double tenDiscount;

	public String getDateList() {
		return dateList;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public String getDistance() {
		return distance;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndName() {
		return endName;
	}

	/**
	 * Returns 0.0 rather than null when unset.
	 */
	public double getFiveDiscount() {
		return fiveDiscount;
	}

	public String getId() {
		return id;
	}

	public String getIssueId() {
		return issueId;
	}

	public double getMonthDiscount() {
		return monthDiscount;
	}

	public String getNextCount() {
		return nextCount;
	}

	public String getNextIssueId() {
		return nextIssueId;
	}

	public String getNextOrderNum() {
		return nextOrderNum;
	}

	public String getOffStation() {
		return offStation;
	}

	public String getOnStation() {
		return onStation;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getPrice() {
		return price;
	}

	public String getRoleTime() {
		return roleTime;
	}

	public String getSaddle() {
		return saddle;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartName() {
		return startName;
	}

	public double getTenDiscount() {
		return tenDiscount;
	}
	
	public void setDateList(String dateList) {
		this.dateList = dateList;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	/**
	 * Stores any double without a range check, including negative values.
	 */
	public void setFiveDiscount(double fiveDiscount) {
		this.fiveDiscount = fiveDiscount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}

	public void setMonthDiscount(double monthDiscount) {
		this.monthDiscount = monthDiscount;
	}

	public void setNextCount(String nextCount) {
		this.nextCount = nextCount;
	}

	public void setNextIssueId(String nextIssueId) {
		this.nextIssueId = nextIssueId;
	}

	public void setNextOrderNum(String nextOrderNum) {
		this.nextOrderNum = nextOrderNum;
	}

	public void setOffStation(String offStation) {
		this.offStation = offStation;
	}

	public void setOnStation(String onStation) {
		this.onStation = onStation;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Accepts any text, including empty strings.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public void setRoleTime(String roleTime) {
		this.roleTime = roleTime;
	}

	public void setSaddle(String saddle) {
		this.saddle = saddle;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public void setTenDiscount(double tenDiscount) {
		this.tenDiscount = tenDiscount;
	}

}
