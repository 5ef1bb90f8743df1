/*
 * Carries the parameters of a booking submission: an access token, the line, plan and discount
 * ids, the travel dates, and a passenger list of SubmitBookOrderBean entries. The constructor sets
 * all six values, and each can then be read or replaced on its own.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 预购车提交预定订单参数
 * 包括乘车人信息
 */
public class SubmitBookOrderResult {
	/**
	 * lineId : 222
	 * planId : xxxxxx
	 * discountId : xxxxxx
	 * dates : 2017-08-10,2017-08-11,2017-08-12
	 */

	private String access_token;
	private String lineId;
	private String planId;
	private String discountId;
	/**
	 * One comma-separated string of dates, as in the sample above; this class neither splits nor
	 * checks it.
	 */
	private String dates;
	/**
	 * Stored by reference, so passengers the caller adds to the same list after construction also
	 * show up here.
	 */
	private List<SubmitBookOrderBean> passengers;

	public SubmitBookOrderResult(String access_token, String lineId, String planId, String discountId, String dates, List<SubmitBookOrderBean> passengers) {
		this.access_token = access_token;
		this.lineId = lineId;
		this.planId = planId;
		this.discountId = discountId;
		this.dates = dates;
		this.passengers = passengers;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getDates() {
		return dates;
	}

	public String getDiscountId() {
		return discountId;
	}

	public String getLineId() {
		return lineId;
	}

	public List<SubmitBookOrderBean> getPassengers() {
		return passengers;
	}

	public String getPlanId() {
		return planId;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setPassengers(List<SubmitBookOrderBean> passengers) {
		this.passengers = passengers;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}
}
