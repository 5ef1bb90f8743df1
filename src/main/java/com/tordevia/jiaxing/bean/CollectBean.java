/*
 * Two strings only, each null when its key is missing from the reply.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class CollectBean {
	private String RETCODE;
	private String RETMSG;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}
}
