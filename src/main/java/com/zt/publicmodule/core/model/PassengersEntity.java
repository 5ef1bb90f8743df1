/*
 * Holds a response with a result code, its description and a list of passenger detail records,
 * read through plain accessors. It neither extends ResultBean nor implements Serializable.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

public class PassengersEntity {

    /**
     * 请求返回码
     */
    private String resultCode;

    /**
     * 请求返回码描述
     */
    private String resultDes;
    
    /**
     * 乘车人集合
     */
	private List<PassengerDetailEntity> data;
	
	public List<PassengerDetailEntity> getData() {
		return data;
	}

	public void setData(List<PassengerDetailEntity> data) {
		this.data = data;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDes() {
		return resultDes;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}

}
