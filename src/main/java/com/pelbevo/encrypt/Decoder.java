package com.pelbevo.encrypt;

/**
 * Text decoder that StringDecoder hands encoded key text to. That text is kept from the reader on
 * purpose, so this build carries no working decoder: decode always refuses.
 */
public class Decoder {

    public static class TextDecoder {
        public byte[] decode(String raw) throws Exception {
            throw new UnsupportedOperationException("no text decoder in this build");
        }
    }
}
