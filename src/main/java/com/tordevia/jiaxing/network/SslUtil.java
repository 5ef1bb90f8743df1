/*
 * Replaces the process-wide HTTPS defaults. installTrustManager sets a socket factory whose trust
 * manager accepts every certificate chain, and trustAllHosts then sets a hostname verifier. Every
 * later HttpsURLConnection uses both.
 */
package com.tordevia.jiaxing.network;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * SSL工具
 */
public class SslUtil {
	// 用于在客户端给予指定URL主机进行访问
	public static void trustAllHosts() throws KeyManagementException,
			NoSuchAlgorithmException {
		/**
		 * 设置默认的HostnameVerifier
		 */
		HostnameVerifier hv = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				// Accepts the connection only when the requested hostname equals the peer host
				// reported by the session, compared case-sensitively.
				return hostname.equals(session.getPeerHost());
			}
		};
		SslUtil.installTrustManager();

		HttpsURLConnection.setDefaultHostnameVerifier(hv);
	}

	private static void installTrustManager() throws KeyManagementException,
			NoSuchAlgorithmException {
		/**
		 * 安装信任管理器/创建SSLContext/创建SSLSocketFactory
		 */
		TrustManager[] tm = { new TrustAllManager() };
		// Null key managers mean no client certificate is offered, and a null random source lets
		// the context use its default.
		SSLContext sslContext = SSLContext.getInstance("SSL");
		sslContext.init(null, tm, null);
		SSLSocketFactory ssf = sslContext.getSocketFactory();
		
		
		HttpsURLConnection.setDefaultSSLSocketFactory(ssf);
	}

	// 证书信任管理器
	static class TrustAllManager implements TrustManager, X509TrustManager {

		/**
		 * Neither check method throws, so any client or server chain passes.
		 */
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}
}
