/*
 * Reply with a CITYS list whose entries keep only PAYMENT; any other keys in an entry are dropped
 * while reading.
 */
package com.tordevia.jiaxing.bean;

import java.util.List;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class GetSupportRechargeCityBean {
	public static class CITYS {
		private String PAYMENT;

		public String getPAYMENT() {
			return PAYMENT;
		}
	}

	private String RETCODE;
	private String RETMSG;
	/**
	 * Null when CITYS is absent from the reply.
	 */
	private List<CITYS> CITYS;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public List<CITYS> getCITYS() {
		return CITYS;
	}
}
