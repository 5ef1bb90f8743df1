/*
 * Adds a CARDNO string to the return code and message; every getter may return null.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class TreatmentResultsBean {
	private String RETCODE;
	private String RETMSG;
	private String CARDNO;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getCARDNO() {
		return CARDNO;
	}
}
