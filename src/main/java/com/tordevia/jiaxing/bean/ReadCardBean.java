/*
 * Reply listing card commands as APDUS entries of five strings; apart from KEY, they line up with
 * the four strings that Apdus takes.
 */
package com.tordevia.jiaxing.bean;

import java.util.List;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class ReadCardBean {
	/**
	 * Element type of the APDUS list; it shares its name with the field that holds the list.
	 */
	public static class APDUS {
		private String KEY;
		private String APDU;
		private String TYPE;
		private String FLAG;
		private String INDEX;

		public String getKEY() {
			return KEY;
		}

		public String getAPDU() {
			return APDU;
		}

		public String getTYPE() {
			return TYPE;
		}

		public String getFLAG() {
			return FLAG;
		}

		public String getINDEX() {
			return INDEX;
		}
	}

	private String RETCODE;
	private String RETMSG;
	/**
	 * Null when the reply has no APDUS key.
	 */
	private List<APDUS> APDUS;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public List<APDUS> getAPDUS() {
		return APDUS;
	}
}
