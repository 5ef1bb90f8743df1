/*
 * Wraps one LineDetailEntity as stationLine together with date range, hasBack and result fields
 * for the departure-time page. Its resultCode and resultDes are separate fields from those inside
 * stationLine, and stationLine is null until set.
 */
package com.zt.publicmodule.core.model;

/**
 * 发车时刻页VO
 * 
 */

public class LineSchemeEntity {

	private String endDate;

	/**
	 * A String, not a boolean, so callers compare its text; no allowed values are enforced.
	 */
	private String hasBack;

	private String resultCode;

	private String resultDes;

	private String startDate;

	private LineDetailEntity stationLine;

	public String getEndDate() {
		return endDate;
	}

	public String getHasBack() {
		return hasBack;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDes() {
		return resultDes;
	}

	public String getStartDate() {
		return startDate;
	}

	public LineDetailEntity getStationLine() {
		return stationLine;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setHasBack(String hasBack) {
		this.hasBack = hasBack;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStationLine(LineDetailEntity stationLine) {
		this.stationLine = stationLine;
	}
}
