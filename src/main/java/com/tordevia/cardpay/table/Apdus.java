/*
 * Holds one command entry as four strings, in the same order as the APDU, TYPE, FLAG and INDEX
 * fields of ReadCardBean.APDUS.
 */
package com.tordevia.cardpay.table;

/**
 * 一条读卡指令: 指令、类型、是否取返回数据、返回数据的序号(结果表中的键)
 */
public class Apdus {
	private String apdu;
	private String type;
	private String flag;
	private String index;

	public Apdus(String apdu, String type, String flag, String index) {
		this.apdu = apdu;
		this.type = type;
		this.flag = flag;
		this.index = index;
	}
}
