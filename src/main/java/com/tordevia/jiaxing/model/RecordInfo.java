/*
 * A Serializable holder for identity details: name, number, birthday, address, issuing office,
 * validity, photo and gender, all kept as Strings.
 */
package com.tordevia.jiaxing.model;

import java.io.Serializable;

public class RecordInfo implements Serializable {

	private static final long serialVersionUID = 8563915753573319012L;

	private String name;

	private String idNumber;

	private String birthday;

	private String address;

	/**
	 * issueOffice, validity, photo and gender have setters but no getters. Other classes can set
	 * them but cannot read them directly, though they still take part in serialization.
	 */
	private String issueOffice;

	private String validity;

	private String photo;

	private String gender;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIssueOffice(String issueOffice) {
		this.issueOffice = issueOffice;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
