/*
 * Like ApplyForOrderBean, but adds only PAYURL, with no order number or signature.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class RequestOrderBean {
	private String RETCODE;
	private String RETMSG;
	private String PAYURL;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getPAYURL() {
		return PAYURL;
	}
}
