/*
 * A single SERVERTIME string; unlike most replies here, it has no return code or message.
 */
package com.tordevia.jiaxing.bean;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class GetServerTimeBean {
	private String SERVERTIME;

	public String getSERVERTIME() {
		return SERVERTIME;
	}
}
