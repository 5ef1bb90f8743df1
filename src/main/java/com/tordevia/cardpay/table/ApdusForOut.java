/*
 * Holds one command as three strings matching APDUDATA, DATAFLAG and RETSW of
 * CpuRechargeBean.OUTAPDU.APDU; ENCFLAG has no counterpart here.
 */
package com.tordevia.cardpay.table;

/**
 * 服务端下发的写卡指令: 指令数据、数据标志、期望状态字
 */
public class ApdusForOut {
	private String apduData;
	private String dataFlag;
	private String retSw;

	public ApdusForOut(String apduData, String dataFlag, String retSw) {
		this.apduData = apduData;
		this.dataFlag = dataFlag;
		this.retSw = retSw;
	}
}
