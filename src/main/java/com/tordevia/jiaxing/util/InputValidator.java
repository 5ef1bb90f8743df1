/*
 * Regex checks that all return false for null.
 */
package com.tordevia.jiaxing.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputValidator {

	/**
	 * 11位手机号
	 */
	public static boolean isPhoneNumber(String phone) {
		// Requires eleven digits starting with 1, for example "13800000000". Spaces or a "+86"
		// prefix fail.
		return phone != null && Pattern.matches("^1\\d{10}$", phone);
	}

	/**
	 * 只含字母和数字
	 */
	public static boolean isAlphanumeric(String str) {
		// The + makes an empty string fail.
		return str != null && Pattern.matches("^[A-Za-z0-9]+$", str);
	}

	/**
	 * 同时含有字母和数字
	 */
	public static boolean containsLetterAndDigit(String str) {
		return str != null && Pattern.compile("[A-Za-z]").matcher(str).find()
				&& Pattern.compile("[0-9]").matcher(str).find();
	}
}
