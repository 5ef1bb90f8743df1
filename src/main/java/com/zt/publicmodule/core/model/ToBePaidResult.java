/*
 * Extends ResultBean with a data list of ToBePaidBean entries, which is null until set.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 类描述 待支付车票返回信息
 */

public class ToBePaidResult extends ResultBean {

	private List<ToBePaidBean> data;

	public List<ToBePaidBean> getData() {
		return data;
	}

	public void setData(List<ToBePaidBean> data) {
		this.data = data;
	}
}
