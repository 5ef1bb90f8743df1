/*
 * Mutable record of four text values, filled through setters and passed between screens by Java
 * serialization.
 */
package com.tordevia.jiaxing.bean;

import java.io.Serializable;

/**
 * 页面间传递的数据
 */
public class Consume implements Serializable {
	/**
	 * The id is fixed at 1, so a form serialized before a field change still loads, and added
	 * fields then read as null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All four values are kept as strings; no setter formats or checks its input.
	 */
	private String transImei;
	private String transMoney;
	private String transTime;
	private String transType;

	public String getTransImei() {
		return transImei;
	}

	public void setTransImei(String transImei) {
		this.transImei = transImei;
	}

	public String getTransMoney() {
		return transMoney;
	}

	public void setTransMoney(String transMoney) {
		this.transMoney = transMoney;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}
}
