/*
 * Carries a return code and a TKEY string but, unlike most replies, no message.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class GetTKeyBean {
	private String RETCODE;
	private String TKEY;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getTKEY() {
		return TKEY;
	}
}
