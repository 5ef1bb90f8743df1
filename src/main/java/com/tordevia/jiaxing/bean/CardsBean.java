/*
 * Serializable with a fixed version id, and also used as the element of the CARDS lists in
 * GetCardNosBean and QueryCollectBean.
 */
package com.tordevia.jiaxing.bean;

import java.io.Serializable;

/**
 * 页面间传递的数据
 */
public class CardsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String CARDNO;
	private String NICKNAME;

	public String getCARDNO() {
		return CARDNO;
	}

	public String getNICKNAME() {
		return NICKNAME;
	}
}
