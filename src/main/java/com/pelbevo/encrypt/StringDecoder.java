/*
 * Static entry point that turns a string into bytes through Decoder.TextDecoder.
 */
package com.pelbevo.encrypt;

public abstract class StringDecoder {
    public static byte[] decode(String raw) throws Exception {
        return new Decoder.TextDecoder().decode(raw);
    }
}
