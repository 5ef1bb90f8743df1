/*
 * Extends ResultBean with a single WxPayParamOut data value, which is null until set.
 */
package com.zt.publicmodule.core.model;

/**
 * 类描述 微信预支付获取Sign
 */

public class WXPrePayResult extends ResultBean {

	private WxPayParamOut data;

	public WxPayParamOut getData() {
		return data;
	}

	public void setData(WxPayParamOut data) {
		this.data = data;
	}
}
