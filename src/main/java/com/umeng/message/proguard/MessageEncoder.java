/*
 * Returns whatever ByteCodec.transform yields for a fixed string's bytes.
 */
package com.umeng.message.proguard;

public class MessageEncoder {
	/**
	 * 对空字节数组进行转换
	 * 
	 * @return 转换后的字节数组
	 */
	public static byte[] encodeEmpty() {
		String empty = "";
		// getBytes uses the platform default charset.
		return org.android.agoo.proc.ByteCodec.transform(empty.getBytes());
	}
}
