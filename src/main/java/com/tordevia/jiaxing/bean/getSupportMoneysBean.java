/*
 * Carries LIMITINFO as one unparsed string beside the return code and message, so reading any
 * structure inside it is up to the caller.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class getSupportMoneysBean {
	private String RETCODE;
	private String RETMSG;
	private String LIMITINFO;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getLIMITINFO() {
		return LIMITINFO;
	}
}
