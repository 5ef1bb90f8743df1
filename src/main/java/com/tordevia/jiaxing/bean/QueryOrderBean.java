/*
 * Order-list reply: an ORDER list of twelve-field entries plus an ORDERAllCOUNT string. Each entry
 * matches Order field for field but is read-only, so an editable or serializable copy needs an
 * Order built from it.
 */
package com.tordevia.jiaxing.bean;

import java.util.List;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class QueryOrderBean {
	/**
	 * Getter-only element type; every value is a string exactly as sent, or null if its key is
	 * missing.
	 */
	public static class ORDER {
		private String CARDNO;
		private String CITYNO;
		private String ORDERNO;
		private String ORDERMONEY;
		private String ORDERSTATE;
		private String ORDERTIME;
		private String ORDERTYPE;
		private String PAYTIME;
		private String PAYTYPE;
		private String FINISHTIME;
		private String SUPPLYTIME;
		private String POUNDAGE;

		public String getCARDNO() {
			return CARDNO;
		}

		public String getCITYNO() {
			return CITYNO;
		}

		public String getORDERNO() {
			return ORDERNO;
		}

		public String getORDERMONEY() {
			return ORDERMONEY;
		}

		public String getORDERSTATE() {
			return ORDERSTATE;
		}

		public String getORDERTIME() {
			return ORDERTIME;
		}

		public String getORDERTYPE() {
			return ORDERTYPE;
		}

		public String getPAYTIME() {
			return PAYTIME;
		}

		public String getPAYTYPE() {
			return PAYTYPE;
		}

		public String getFINISHTIME() {
			return FINISHTIME;
		}

		public String getSUPPLYTIME() {
			return SUPPLYTIME;
		}

		public String getPOUNDAGE() {
			return POUNDAGE;
		}
	}

	private String RETCODE;
	private String RETMSG;
	/**
	 * Held apart from the ORDER list; nothing here checks that this count agrees with the list
	 * size.
	 */
	private String ORDERAllCOUNT;
	/**
	 * Null, not an empty list, when the reply has no ORDER key.
	 */
	private List<ORDER> ORDER;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public String getORDERAllCOUNT() {
		return ORDERAllCOUNT;
	}

	public List<ORDER> getORDER() {
		return ORDER;
	}
}
