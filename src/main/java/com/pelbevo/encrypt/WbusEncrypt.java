/*
 * Binds Encrypt to native code in the wbuscrypt library, which is loaded when the class
 * initializes.
 */
package com.pelbevo.encrypt;

public class WbusEncrypt {
    static {
        System.loadLibrary("wbuscrypt");
    }

    public static native byte[] Encrypt(Object plainText, byte[] keyString);
}
