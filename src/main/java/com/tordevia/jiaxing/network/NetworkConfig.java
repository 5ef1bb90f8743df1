/*
 * Builds the path of download/jiaxing.cer under the app's private files directory and reports
 * "yes" or "no" for whether that file exists.
 */
package com.tordevia.jiaxing.network;

import android.content.Context;

import java.io.File;

/**
 * 证书存放位置: 应用文件目录下的 download/jiaxing.cer
 */
public class NetworkConfig {

	/**
	 * 证书所在的根目录
	 */
	public static String getServerUrl(Context context) {
		return context.getFilesDir().getPath();
	}

	/**
	 * 证书已下载时返回"yes"
	 */
	public static String getDownloadFlag(Context context) {
		return new File(getServerUrl(context) + "/download/jiaxing.cer").exists() ? "yes" : "no";
	}
}
