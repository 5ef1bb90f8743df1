/*
 * Takes the first four characters of a card number; for example, "33001234" gives "3300", and null
 * or shorter input gives "".
 */
package com.tordevia.jiaxing.util;

/**
 * 卡号工具
 */
public class CardNoUtil {

	/**
	 * 卡号前4位为城市代码, 卡号不足4位时返回空串
	 */
	public static String getCityNo(String cardNo) {
		if (cardNo == null || cardNo.length() < 4) {
			return "";
		}
		return cardNo.substring(0, 4);
	}
}
