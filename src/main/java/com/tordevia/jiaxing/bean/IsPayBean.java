/*
 * Reply with six strings: the usual code and message plus CARDNO, PAYTIME, SIGN and STATE, none of
 * them parsed or checked here.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class IsPayBean {
	private String RETCODE;
	private String RETMSG;
	private String CARDNO;
	private String PAYTIME;
	private String SIGN;
	private String STATE;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getCARDNO() {
		return CARDNO;
	}

	public String getPAYTIME() {
		return PAYTIME;
	}

	public String getSIGN() {
		return SIGN;
	}

	public String getSTATE() {
		return STATE;
	}
}
