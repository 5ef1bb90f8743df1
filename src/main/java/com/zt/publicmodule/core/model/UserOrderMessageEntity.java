/*
 * Carries a user's state through a ticket order flow as one mutable, serializable object: login
 * phone and password, the chosen line and stations, passenger arrays, dates, image links, prices
 * and status codes from the server. Callers fill it step by step through setters and read it back
 * later; nothing here validates the fields or links them to each other. clearData resets most trip
 * fields but keeps the credentials, while clearUserInfo resets only the credentials, so the two
 * can be called independently. Most text fields start as empty strings, while the arrays,
 * cStopBeanArrayList and fields such as lineId, state and issueId start as null.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单流程中的各项信息
 */
public class UserOrderMessageEntity implements Serializable {
	/**
	 * Fixed at 1 so that streams written before a field was added or removed still read back. A
	 * field absent from the stream comes back as null, not as its initializer's empty string,
	 * because deserialization skips this class's field initializers.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The login credentials phone and password change only through their setters and
	 * clearUserInfo; clearData leaves them intact.
	 */
	private String phone = "";
	private String password = "";
	private String stationLineId = "";//站点的ID
	private String lineNum = "";
	private String userSelectedGoTime = "";//选择去的时间
	/**
	 * Starts as an empty list. A list passed to setUserSelectGoList is kept by reference, so
	 * clearData empties it for every holder of that list.
	 */
	private ArrayList<String> userSelectGoList = new ArrayList<String>();
	private String startStation = "";
	private String endStation = "";
	private String onStation = "";//上车站点
	private String offStation = "";//下车站点
	private String[] names;//上车人名字
	private String[] phones;//上车人电话号码
	private String[] codes;//上车人身份号
	private String[] upStationNames;//上车站点名
	/**
	 * clearData does not reset this array, unlike names, phones, codes and upStationNames, so its
	 * value survives a clearData call.
	 */
	private String[] upStationIDNames;//上车站点名ID
	private String startDate = "";//开始日期：2016-08-03
	private String endDate = "";//结束日期	2016-08-04
	private String goDate = "";//GO的日期：2016-08-03
	/**
	 * Holds "true" or "false" as text, as does hasBack. clearData sets both to "", so the empty
	 * string is a third state that callers must handle.
	 */
	private String calendarState = "";//是否为完整信息的预定车票：true(完整)  false（不完整）
	private String hasBack = "";//是否有回程日历存在：true(存在) false（不存在）
	/**
	 * Starts null, but clearData sets it to "", as it also does for streeImage and androidDes, so
	 * callers must treat both null and empty as no image.
	 */
	private String mapImage;//地图点位的ImageUrl
	private String streeImage;//站点区域的ImageUrl
	private String androidDes;
	/**
	 * Starts null, and clearData sets it to "" rather than to any of the listed state names.
	 */
	private String state;//最终用于判断的状态值 		done == 订单支付完成	TimeOut == 订单支付超时	arrived == 已出行	default == 默认
	private String lineId;//	curDayLineId == 通过其去进行车辆位置监控	backLineId == 通过其去进行返回车辆位置监控
	private String issueId;//用于点击消息跳转时候作为参数 去加载接口数据
	private String imageUrl;//用于点击消息跳转 收藏列表项时候加载的图片链接
	private List<CStopBean> cStopBeanArrayList;//站点实体集合，用于站立体验数据
	private String type;//0 == 默认	1 == 失败逻体验数据的成功 	2 == 失败逻体验数据的失败	3 == 失败逻体验数据的排班设置超值
	private String lineName = "";
	/**
	 * Starts as "" while lineId starts null. clearData resets lineName but not planId.
	 */
	private String planId = "";
	private String days;//	在进行站立体验的时候供2.5需求新增的样式
	private String startTime;//	类型同上
	private String onStationList;//预约数据的时候多站方案
	/**
	 * singlePrice and totalPrice are kept as text; nothing here computes one from the other.
	 */
	private String singlePrice;
	private String totalPrice;
	/**
	 * Defaults to "0", and clearData restores the same value.
	 */
	private String userType = "0";
	private String userSelectedDate = "";//用户选择站立体验的日期
	private String dateList;//用于	2	.10.2站立数据的所有日期
	//接口返回的一系列状态值用于去进行判断
	private String num;//1	名字、省份证、手机均为空	2	名字或省份证不合法
	private String issueType;//登陆失败类型	-2	redis服务器异常
	private String nextIssueId;//0	手机为空
	
	/**
	 * Resets the trip fields to their initializer values, except that mapImage, streeImage and
	 * androidDes become "" instead of null. The following fields keep their values: phone,
	 * password, upStationIDNames, lineId, planId, issueId, imageUrl, cStopBeanArrayList, type,
	 * days, startTime, onStationList, the two prices, userSelectedDate, dateList, num, issueType
	 * and nextIssueId.
	 */
	public void clearData() {
		stationLineId = "";
		lineNum = "";
		userSelectedGoTime = "";
		// Empties the existing list in place rather than replacing it, so it throws
		// NullPointerException if the list was set to null.
		userSelectGoList.clear();
		startStation = "";
		endStation = "";
		onStation = "";
		offStation = "";
		names = null;
		phones = null;
		codes = null;
		upStationNames = null;
		startDate = "";
		endDate = "";
		goDate = "";
		calendarState = "";
		hasBack = "";
		mapImage = "";
		streeImage = "";
		androidDes = "";
		state = "";
		lineName = "";
		userType = "0";
	}
	
	/**
	 * Resets only the login credentials and leaves all trip data as it is.
	 */
	public void clearUserInfo() {
		phone = "";
		password = "";
	}
	
	public String getAndroidDes() {
		return androidDes;
	}

	public void setAndroidDes(String androidDes) {
		this.androidDes = androidDes;
	}

	public String getCalendarState() {
		return calendarState;
	}

	public void setCalendarState(String calendarState) {
		this.calendarState = calendarState;
	}

	public String[] getCodes() {
		// Returns the array itself rather than a copy, so writing into it changes this entity; the
		// same holds for the other array getters.
		return codes;
	}

	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getGoDate() {
		return goDate;
	}

	public void setGoDate(String goDate) {
		this.goDate = goDate;
	}

	public String getHasBack() {
		return hasBack;
	}

	public void setHasBack(String hasBack) {
		this.hasBack = hasBack;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getLineNum() {
		return lineNum;
	}

	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}

	public String getMapImage() {
		return mapImage;
	}

	public void setMapImage(String mapImage) {
		this.mapImage = mapImage;
	}

	public String[] getNames() {
		return names;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	public String getOffStation() {
		return offStation;
	}

	public void setOffStation(String offStation) {
		this.offStation = offStation;
	}

	public String getOnStation() {
		return onStation;
	}

	public void setOnStation(String onStation) {
		this.onStation = onStation;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String[] getPhones() {
		return phones;
	}

	public void setPhones(String[] phones) {
		this.phones = phones;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStationLineId() {
		return stationLineId;
	}

	public void setStationLineId(String stationLineId) {
		this.stationLineId = stationLineId;
	}

	public String getStreeImage() {
		return streeImage;
	}

	public void setStreeImage(String streeImage) {
		this.streeImage = streeImage;
	}

	public String[] getUpStationIDNames() {
		return upStationIDNames;
	}

	public void setUpStationIDNames(String[] upStationIDNames) {
		this.upStationIDNames = upStationIDNames;
	}

	public String[] getUpStationNames() {
		return upStationNames;
	}

	public void setUpStationNames(String[] upStationNames) {
		this.upStationNames = upStationNames;
	}

	public ArrayList<String> getUserSelectGoList() {
		return userSelectGoList;
	}

	public void setUserSelectGoList(ArrayList<String> userSelectGoList) {
		this.userSelectGoList = userSelectGoList;
	}

	public String getUserSelectedGoTime() {
		return userSelectedGoTime;
	}

	public void setUserSelectedGoTime(String userSelectedGoTime) {
		this.userSelectedGoTime = userSelectedGoTime;
	}

	public String getIssueId() {
		return issueId;
	}

	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public List<CStopBean> getcStopBeanArrayList() {
		// Returns the stored list itself, which is null until set; every non-null list and all its
		// elements must be serializable for the entity to serialize.
		return cStopBeanArrayList;
	}

	public void setcStopBeanArrayList(List<CStopBean> cStopBeanArrayList) {
		this.cStopBeanArrayList = cStopBeanArrayList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getOnStationList() {
		return onStationList;
	}

	public void setOnStationList(String onStationList) {
		this.onStationList = onStationList;
	}

	public String getSinglePrice() {
		return singlePrice;
	}

	public void setSinglePrice(String singlePrice) {
		this.singlePrice = singlePrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIssueType() {
		return issueType;
	}

	public void setIssueType(String issueType) {
		this.issueType = issueType;
	}

	//返回的状态
	public String getNextIssueId() {
		return nextIssueId;
	}

	public void setNextIssueId(String nextIssueId) {
		this.nextIssueId = nextIssueId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserSelectedDate() {
		return userSelectedDate;
	}

	public void setUserSelectedDate(String userSelectedDate) {
		this.userSelectedDate = userSelectedDate;
	}

	public String getDateList() {
		return dateList;
	}

	public void setDateList(String dateList) {
		this.dateList = dateList;
	}
	
	/**序列化*/
	public static long getSerialversionuid() {
		// Returns the same constant used for serialization; it is static, so it needs no instance.
		return serialVersionUID;
	}
	
}
