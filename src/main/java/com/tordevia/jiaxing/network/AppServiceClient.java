/*
 * Sends string messages to a remote Hessian service and returns its reply. Each call installs
 * SslUtil's HTTPS defaults, builds an IAppService proxy for serviceUrl, and appends an MD5 tag of
 * the URL-encoded message. callService stores the thread's context class loader in AppConfig, and
 * callServiceWithLoader builds its factory from the stored loader. buildSortedParams is a separate
 * helper that joins chosen JSON fields into a sorted key=value string.
 */
package com.tordevia.jiaxing.network;

import android.util.Log;

import com.caucho.hessian.client.HessianProxyFactory;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.AppConfig;
import com.zt.publicmodule.core.net.ServerAddress;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hessian通讯
 */
public class AppServiceClient {
	// 服务地址 
	public static String serviceUrl = "https://203.0.113.8:18082/jiaxingonline/web/appService";
	// 连接超时时间
	public static int connectTimeout = 10 * 1000;
	// 读取超时时间
	public static int readTimeout = 8 * 1000;

	/**
	 * 服务调用
	 * 
	 * @param serviceName
	 *            接口名
	 * @param data
	 *            报文
	 * @return 返回值
	 */
	public static String callService(String serviceName, String data) {
		/**
		 * 设置允许服务器使用https对应的ssl协议:也就是客户端允许服务器使用ssl进行安全传输 解决无证书访问https站点
		 */
		try {
			// These defaults are process-wide and are reinstalled on every call; a failure is only
			// printed and the call goes on.
			SslUtil.trustAllHosts();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * 设置contextClassloader;当服务工程和客户端工程不在同一个classpath时候 能加载相同的Classloader
		 **/
		AppConfig.contextClassLoader = Thread.currentThread().getContextClassLoader();
		HessianProxyFactory hpf = new HessianProxyFactory();
		hpf.setConnectTimeout(connectTimeout);
		hpf.setReadTimeout(readTimeout);
		/**
		 * 根据服务地址和IAppService接口,构造代理实体;
		 */
		IAppService service = null;
		try {
			// On a malformed URL, service stays null and the executeService call below throws
			// NullPointerException.
			service = (IAppService) hpf.create(IAppService.class, ServerAddress.of(serviceUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		StringBuffer reqString = new StringBuffer();
		reqString.append(data);
		reqString.append("<MD5>");
		try {
			// The digest covers the URL-encoded text rather than the raw data, and the body sent
			// is data<MD5>digest</MD5>.
			reqString.append(AppDes.MD5(URLEncoder.encode(data, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		reqString.append("</MD5>");
		
		if (AppConfig.debug) {
			/**
			 * 报文类型,报文内容,发送的报文
			 */
			Log.e("0000", serviceName + "===send===" + reqString.toString());
		}
		// A blocking network call, limited by the 10 s connect timeout and the 8 s read timeout.
		String result = service.executeService(serviceName, reqString.toString());
		if (AppConfig.debug) {
			Log.e("0000", serviceName + "===返回值===" + result);
		}
		return result;
	}

	/**
	 * 参数顺序排列
	 *
	 * @param keys
	 */
	public static String buildSortedParams(JSONObject object, String[] keys)
			throws JSONException {
		// 排序
		Arrays.sort(keys);
		// Arrays.sort reorders the caller's keys array in place, and a missing key makes
		// object.get throw JSONException.
		String value = null;
		StringBuffer sb = new StringBuffer();
		int length = keys.length;
		for (int i = 0; i < length; i++) {
			value = object.get(keys[i]).toString();
			if (value == null || "".equals(value.trim())) {
				continue;
			}
			// When the last key is blank, a trailing '&' is left and removed below. For example,
			// keys {b,a} with a="1" and b="" give "a=1&", then "a=1".
			if (i == length - 1) {
				sb.append(keys[i]).append("=").append(value);
			} else {
				sb.append(keys[i]).append("=").append(value).append("&");
			}
		}
		// 去掉最后一个‘&’
		int _len = sb.length();
		if (_len > 0 && sb.substring(_len - 1).equals("&")) {
			sb = sb.delete(_len - 1, _len);
		}
		// paramSuffix is appended with no separator, then every newline in the whole string is
		// removed.
		sb.append(AppConfig.paramSuffix);
		return sb.toString().replaceAll("\n", "");
	}


	/**
	 * 服务调用
	 * 
	 * @param serviceName
	 *            接口名
	 * @param data
	 *            报文
	 * @return 返回值
	 */
	public static String callServiceWithLoader(String serviceName, String data) {
		/**
		 * 设置允许服务器使用https对应的ssl协议:也就是客户端允许服务器使用ssl进行安全传输 解决无证书访问https站点
		 */
		try {
			SslUtil.trustAllHosts();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * 使用已保存的contextClassloader
		 **/
		HessianProxyFactory hpf = new HessianProxyFactory(AppConfig.contextClassLoader);
		// Uses the loader saved by the last callService; the rest matches callService step for
		// step.
		hpf.setConnectTimeout(connectTimeout);
		hpf.setReadTimeout(readTimeout);
		/**
		 * 根据服务地址和IAppService接口,构造代理实体;
		 */
		IAppService service = null;
		try {
			service = (IAppService) hpf.create(IAppService.class, ServerAddress.of(serviceUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		StringBuffer reqString = new StringBuffer();
		reqString.append(data);
		reqString.append("<MD5>");
		try {
			reqString.append(AppDes.MD5(URLEncoder.encode(data, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		reqString.append("</MD5>");
		
		if (AppConfig.debug) {
			/**
			 * 报文类型,报文内容,发送的报文
			 */
			Log.e("0000", serviceName + "===send===" + reqString.toString());
		}
		String result = service.executeService(serviceName, reqString.toString());
		if (AppConfig.debug) {
			Log.e("0000", serviceName + "===返回值===" + result);
		}
		return result;
	}
}
