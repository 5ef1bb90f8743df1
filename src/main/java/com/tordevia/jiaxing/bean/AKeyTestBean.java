/*
 * Reply whose UNION list holds entries of four strings each, the same four names that AKeyApdus
 * takes in its constructor.
 */
package com.tordevia.jiaxing.bean;

import java.util.List;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class AKeyTestBean {
	/**
	 * Element type of the UNION list; it has getters only, so its values come solely from reading
	 * the reply.
	 */
	public static class UNION {
		private String APDUSXYY;
		private String APDUSXF;
		private String TIME;
		private String TIMEOVERAPDUSXF;

		public String getAPDUSXYY() {
			return APDUSXYY;
		}

		public String getAPDUSXF() {
			return APDUSXF;
		}

		public String getTIME() {
			return TIME;
		}

		public String getTIMEOVERAPDUSXF() {
			return TIMEOVERAPDUSXF;
		}
	}

	private String RETCODE;
	private String RETMSG;
	/**
	 * The field and the nested class share the name UNION, which Java allows; the list stays null
	 * when the reply omits it.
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
