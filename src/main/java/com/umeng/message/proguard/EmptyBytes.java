/*
 * Runs an empty string's bytes through ByteCodec.transform and returns what it produces.
 */
package com.umeng.message.proguard;

import org.android.agoo.proc.ByteCodec;

public class EmptyBytes {

    /**
     * 对空字节数组进行转换并返回结果
     * 
     * */
    public static byte[] getEmptyBytes() {
        // Each call transforms again, and nothing here caches the result.
        return ByteCodec.transform("".getBytes());
    }

}
