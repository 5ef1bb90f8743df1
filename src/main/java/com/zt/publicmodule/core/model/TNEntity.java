/*
 * Holds a reply made of a result code, its description text and a tn string, all kept as text with
 * plain getters and setters.
 */
package com.zt.publicmodule.core.model;

/**
 * 类描述 TN实体
 */

public class TNEntity {
	/**
	 * resultCode : -1
	 * resultDes : 订单查找失败
	 * tn : 0000000000
	 */

	private String resultCode;
	private String resultDes;
	private String tn;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDes() {
		return resultDes;
	}

	public String getTn() {
		return tn;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
