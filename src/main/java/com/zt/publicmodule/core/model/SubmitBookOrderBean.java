/*
 * Holds one passenger's details for a booking request: a name, a phone, and the ids of the
 * boarding and alighting stops. The constructor sets all four at once, and setters can replace any
 * of them later.
 */
package com.zt.publicmodule.core.model;

public class SubmitBookOrderBean {

	private String name;
	private String phone;
	private String onStopId;//上站点
	private String offStopId;//下车站点

	public SubmitBookOrderBean(String name, String phone, String onStopId, String offStopId) {
		this.name = name;
		this.phone = phone;
		this.onStopId = onStopId;
		this.offStopId = offStopId;
	}

	public String getName() {
		return name;
	}

	public String getOffStopId() {
		return offStopId;
	}

	public String getOnStopId() {
		return onStopId;
	}

	public String getPhone() {
		return phone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOffStopId(String offStopId) {
		this.offStopId = offStopId;
	}

	public void setOnStopId(String onStopId) {
		this.onStopId = onStopId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
