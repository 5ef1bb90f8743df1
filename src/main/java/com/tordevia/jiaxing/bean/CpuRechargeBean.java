/*
 * Two-level recharge reply: top-level strings plus an OUTAPDU block that holds a list of command
 * entries and a LASTAPDU string. Unlike most beans here, every level has setters, so the reply can
 * be built field by field instead of only read.
 */
package com.tordevia.jiaxing.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 空中充值报文, 由CpuRechargeParser填充
 */
public class CpuRechargeBean {
	/**
	 * Groups the command list with a separate LASTAPDU string.
	 */
	public static class OUTAPDU {
		public static class APDU {
			private String APDUDATA;
			private String ENCFLAG;
			private String DATAFLAG;
			private String RETSW;

			public String getAPDUDATA() {
				return APDUDATA;
			}

			public void setAPDUDATA(String APDUDATA) {
				this.APDUDATA = APDUDATA;
			}

			/**
			 * ENCFLAG can be set, but it has no getter, so its value cannot be read back through
			 * this class.
			 */
			public void setENCFLAG(String ENCFLAG) {
				this.ENCFLAG = ENCFLAG;
			}

			public String getDATAFLAG() {
				return DATAFLAG;
			}

			public void setDATAFLAG(String DATAFLAG) {
				this.DATAFLAG = DATAFLAG;
			}

			public String getRETSW() {
				return RETSW;
			}

			public void setRETSW(String RETSW) {
				this.RETSW = RETSW;
			}
		}

		private String LASTAPDU;
		/**
		 * Starts as an empty ArrayList, so getAPDU() returns a list that entries can be added to
		 * directly, and it is null only if setAPDU is given null.
		 */
		private List<APDU> APDU = new ArrayList<APDU>();

		public String getLASTAPDU() {
			return LASTAPDU;
		}

		public void setLASTAPDU(String LASTAPDU) {
			this.LASTAPDU = LASTAPDU;
		}

		public List<APDU> getAPDU() {
			return APDU;
		}

		/**
		 * Stores the given list itself rather than a copy, so later changes to the caller's list
		 * show up here.
		 */
		public void setAPDU(List<APDU> APDU) {
			this.APDU = APDU;
		}
	}

	private String RETCODE;
	private String RETMSG;
	private String STEP;
	private String QMONEY;
	private String HMONEY;
	private String SERNO;
	private String SIGN;
	/**
	 * Starts null; a reply without this block leaves getOUTAPDU() returning null, so check it
	 * before reading the command list.
	 */
	private OUTAPDU OUTAPDU;

	public String getRETCODE() {
		return RETCODE;
	}

	public void setRETCODE(String RETCODE) {
		this.RETCODE = RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public void setRETMSG(String RETMSG) {
		this.RETMSG = RETMSG;
	}

	public String getSTEP() {
		return STEP;
	}

	public void setSTEP(String STEP) {
		this.STEP = STEP;
	}

	public String getQMONEY() {
		return QMONEY;
	}

	public void setQMONEY(String QMONEY) {
		this.QMONEY = QMONEY;
	}

	public String getHMONEY() {
		return HMONEY;
	}

	public void setHMONEY(String HMONEY) {
		this.HMONEY = HMONEY;
	}

	public String getSERNO() {
		return SERNO;
	}

	public void setSERNO(String SERNO) {
		this.SERNO = SERNO;
	}

	public String getSIGN() {
		return SIGN;
	}

	public void setSIGN(String SIGN) {
		this.SIGN = SIGN;
	}

	public OUTAPDU getOUTAPDU() {
		return OUTAPDU;
	}

	public void setOUTAPDU(OUTAPDU OUTAPDU) {
		this.OUTAPDU = OUTAPDU;
	}
}
