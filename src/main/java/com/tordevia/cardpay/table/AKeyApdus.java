/*
 * Groups four strings, given once to the constructor, whose names mirror the four fields of an
 * AKeyTestBean.UNION entry.
 */
package com.tordevia.cardpay.table;

/**
 * AKey认证指令: 选择应用指令、认证指令、超时时间、超时后的认证指令
 */
public class AKeyApdus {
	private String apdusxyy;
	private String apdusxf;
	private String time;
	private String timeOverApdusxf;

	public AKeyApdus(String apdusxyy, String apdusxf, String time, String timeOverApdusxf) {
		this.apdusxyy = apdusxyy;
		this.apdusxf = apdusxf;
		// time is kept as text and is not parsed here.
		this.time = time;
		this.timeOverApdusxf = timeOverApdusxf;
	}
}
