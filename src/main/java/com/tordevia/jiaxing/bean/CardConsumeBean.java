/*
 * Reply whose UNION list holds records of six strings each; a getter returns null for any field
 * the reply left out.
 */
package com.tordevia.jiaxing.bean;

import java.util.List;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class CardConsumeBean {
	/**
	 * One record of the list; all six values stay as text, so any numeric use needs parsing by the
	 * caller.
	 */
	public static class UNION {
		private String APDUS;
		private String TNUM;
		private String TMONEY;
		private String TTYPE;
		private String TTER;
		private String TTIME;

		public String getAPDUS() {
			return APDUS;
		}

		public String getTNUM() {
			return TNUM;
		}

		public String getTMONEY() {
			return TMONEY;
		}

		public String getTTYPE() {
			return TTYPE;
		}

		public String getTTER() {
			return TTER;
		}

		public String getTTIME() {
			return TTIME;
		}
	}

	private String RETCODE;
	private String RETMSG;
	/**
	 * Null when the reply has no UNION key, not an empty list.
	 */
	private List<UNION> UNION;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public List<UNION> getUNION() {
		return UNION;
	}
}
