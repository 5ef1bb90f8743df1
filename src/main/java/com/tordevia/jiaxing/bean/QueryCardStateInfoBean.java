/*
 * Card-state reply with eleven strings: code and message, SIGN, CSTATE, CTYPE, CREASON, and the
 * CMONEY, LCMONEY and UCMONEY strings, plus two flag strings.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class QueryCardStateInfoBean {
	private String RETCODE;
	private String RETMSG;
	private String SIGN;
	private String CSTATE;
	private String CTYPE;
	private String CREASON;
	private String CMONEY;
	private String LCMONEY;
	private String UCMONEY;
	private String ISCPU;
	private String WCALLOWED;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getSIGN() {
		return SIGN;
	}

	public String getCSTATE() {
		return CSTATE;
	}

	public String getCTYPE() {
		return CTYPE;
	}

	public String getCREASON() {
		return CREASON;
	}

	public String getCMONEY() {
		return CMONEY;
	}

	public String getLCMONEY() {
		return LCMONEY;
	}

	public String getUCMONEY() {
		return UCMONEY;
	}

	/**
	 * ISCPU and WCALLOWED arrive as text, not booleans, so callers compare them as strings and
	 * must handle null when a key is absent.
	 */
	public String getISCPU() {
		return ISCPU;
	}

	public String getWCALLOWED() {
		return WCALLOWED;
	}
}
