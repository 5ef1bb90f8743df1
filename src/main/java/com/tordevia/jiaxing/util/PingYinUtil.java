/*
 * Converts Han characters to toneless Latin letters through ICU and removes spaces. It returns ""
 * for null, and returns the input unchanged if the transliterator fails.
 */
package com.tordevia.jiaxing.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(不带声调、无空格), 非汉字原样保留
 */
public class PingYinUtil {

	public static String getPingYin(String src) {
		if (src == null) {
			return "";
		}
		try {
			return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(src).replace(" ", "");
		} catch (RuntimeException e) {
			return src;
		}
	}
}
