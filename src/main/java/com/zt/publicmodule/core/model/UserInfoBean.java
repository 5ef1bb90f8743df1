/*
 * Holds a user's profile as six text fields, matching the sample keys above: user id, login name,
 * real name, nikeName, head icon and phone. Each field has a plain getter and setter, nothing is
 * validated, and every field is null until set.
 */
package com.zt.publicmodule.core.model;

public class UserInfoBean {

	/**
	 * userId : String
	 * loginName : String
	 * realName : String
	 * nikeName : String
	 * headIcon : String
	 * phone : String
	 */

	private String userId;
	private String loginName;
	private String realName;
	private String nikeName;
	private String headIcon;
	private String phone;

	public String getHeadIcon() {
		return headIcon;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getNikeName() {
		return nikeName;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserId() {
		return userId;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
