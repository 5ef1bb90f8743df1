/*
 * Reply listing places as NOTICE entries, with a COUNT string kept apart from the list; each entry
 * holds six strings.
 */
package com.tordevia.jiaxing.bean;

import java.util.List;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class GetFillPlaceBean {
	/**
	 * Element type of the NOTICE list; values such as EJD and EWD stay strings, so any numeric use
	 * needs parsing, which can fail on empty or null text.
	 */
	public static class NOTICE {
		private String EQUIPMENTNO;
		private String EADDRESS;
		private String ELOCAL;
		private String EQUIPSTATE;
		private String EJD;
		private String EWD;

		public String getEQUIPMENTNO() {
			return EQUIPMENTNO;
		}

		public String getEADDRESS() {
			return EADDRESS;
		}

		public String getELOCAL() {
			return ELOCAL;
		}

		public String getEQUIPSTATE() {
			return EQUIPSTATE;
		}

		public String getEJD() {
			return EJD;
		}

		public String getEWD() {
			return EWD;
		}
	}

	private String RETCODE;
	private String RETMSG;
	private String COUNT;
	/**
	 * Null, not empty, when the reply has no NOTICE key.
	 */
	private List<NOTICE> NOTICE;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getCOUNT() {
		return COUNT;
	}

	public List<NOTICE> getNOTICE() {
		return NOTICE;
	}
}
