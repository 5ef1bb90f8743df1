/*
 * A Serializable holder for one String key and one String value, with plain getters and setters
 * and no checks on either.
 */
package com.tordevia.jiaxing.model;

import java.io.Serializable;

public class KeyValueBean implements Serializable{
	private static final long serialVersionUID = -7072531408122390291L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
