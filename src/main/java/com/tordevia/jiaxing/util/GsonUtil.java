/*
 * Parses JSON into an instance of the given class using one shared Gson.
 */
package com.tordevia.jiaxing.util;

import com.google.gson.Gson;

/**
 * 接口返回的JSON转为实体
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T jsonToBean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
