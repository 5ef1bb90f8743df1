/*
 * Static fields shared by the app's screens: initialisation flags and keys, device and city, the
 * logged-in user, the current card and the current recharge order. Screens read and write these
 * fields directly; for example, Login sets loggedIn, userId and terminalId. The helpers derive a
 * device id, a 20-character chip key and per-key card command lists.
 */
package com.tordevia.jiaxing.util;

import android.content.Context;
import android.provider.Settings;

import com.tordevia.cardpay.table.Apdus;
import com.tordevia.jiaxing.bean.ReadCardBean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置与运行时状态
 */
public class AppConfig {
	// 调试开关
	public static boolean debug = false;
	// Hessian调用时保存的ClassLoader
	public static ClassLoader contextClassLoader;
	// 签名串后缀
	public static String paramSuffix = "";
	// 3DES密钥
	public static String desKey = "";

	// 初始化状态
	public static boolean certReady = false;
	public static boolean pubKeyReady = false;
	public static boolean tKeyReady = false;
	public static BigInteger modulus;
	// 服务端下发的RSA公钥, "0000"表示尚未获取
	public static String publicKey = "0000";
	public static String tKey = "";

	// 设备与城市
	public static String imei = "";
	public static String cityNo = "";
	// 可充值金额
	public static List<String> limitList = new ArrayList<String>();

	// 用户
	public static boolean loggedIn = false;
	public static boolean needRefresh = false;
	public static String userId = "";
	public static String terminalId = "";

	// 卡片
	public static String cardNo = "";
	public static String cardKey = "";
	public static String cardData = "";
	public static String cardBalance = "0";
	public static String cardTx = "";
	public static String cardType = "";

	// 订单
	public static String payType = "";
	public static String rechargeOrderNo = "";
	public static String rechargeCardNo = "";
	public static String rechargeMoney = "";
	public static String rechargeAmount = "";

	/**
	 * 高版本系统无法读取IMEI, 以ANDROID_ID代替
	 */
	public static String readImei(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Returns "" instead of null when the setting is absent.
		return id == null ? "" : id;
	}

	/**
	 * 芯片操作需要20位标识, 由终端号左补0得到
	 */
	public static String toChipKey(String terminalId) {
		// Null is treated as "". For example, "123" gets 17 leading zeros, a 22-character id keeps
		// only its last 20, and null gives twenty zeros.
		StringBuilder sb = new StringBuilder(terminalId == null ? "" : terminalId);
		while (sb.length() < 20) {
			sb.insert(0, '0');
		}
		return sb.substring(sb.length() - 20);
	}

	/**
	 * 读卡指令中的密钥列表(按出现顺序, 不重复)
	 */
	public static ArrayList<String> getKeyList(List<ReadCardBean.APDUS> apdus) {
		ArrayList<String> keys = new ArrayList<String>();
		for (ReadCardBean.APDUS apdu : apdus) {
			// The linear contains check keeps each key once, at its first position; a null KEY is
			// also kept once.
			if (!keys.contains(apdu.getKEY())) {
				keys.add(apdu.getKEY());
			}
		}
		return keys;
	}

	/**
	 * 某一密钥对应的读卡指令
	 */
	public static ArrayList<Apdus> getApdusByKey(List<ReadCardBean.APDUS> apdus, String key) {
		ArrayList<Apdus> list = new ArrayList<Apdus>();
		for (ReadCardBean.APDUS apdu : apdus) {
			// A null key argument throws here. Commands whose KEY is null never match, and matches
			// keep their input order.
			if (key.equals(apdu.getKEY())) {
				list.add(new Apdus(apdu.getAPDU(), apdu.getTYPE(), apdu.getFLAG(), apdu.getINDEX()));
			}
		}
		return list;
	}
}
