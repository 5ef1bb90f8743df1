/*
 * Login reply carrying six strings; TEMINALID and TESTOVERFLAG keep the exact spelling of their
 * keys, since each field name must match its key to be filled.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class LoginBean {
	private String RETCODE;
	private String RETMSG;
	private String SIGN;
	private String USERID;
	private String TEMINALID;
	private String TESTOVERFLAG;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getSIGN() {
		return SIGN;
	}

	public String getUSERID() {
		return USERID;
	}

	public String getTEMINALID() {
		return TEMINALID;
	}

	public String getTESTOVERFLAG() {
		return TESTOVERFLAG;
	}
}
