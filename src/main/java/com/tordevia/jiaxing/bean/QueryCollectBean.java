/*
 * Reuses CardsBean for its CARDS elements, the same element type as GetCardNosBean, but carries no
 * count field.
 */
package com.tordevia.jiaxing.bean;

import java.util.List;

/**
 * 接口返回报文(Gson按字段名填充)
 */
public class QueryCollectBean {
	private String RETCODE;
	private String RETMSG;
	private List<CardsBean> CARDS;

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}

	public List<CardsBean> getCARDS() {
		return CARDS;
	}
}
