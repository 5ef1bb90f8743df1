/*
 * Order reply with five strings: a return code and message, plus the order number, PAYURL and
 * SIGN, none of them parsed or checked here.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class ApplyForOrderBean {
	private String RETCODE;
	private String RETMSG;
	private String ORDERNO;
	private String PAYURL;
	private String SIGN;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public String getPAYURL() {
		return PAYURL;
	}

	public String getSIGN() {
		return SIGN;
	}
}
