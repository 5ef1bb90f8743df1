package com.pelbevo.encrypt;

import android.util.Base64;

/**
 * Text decoder that StringDecoder hands encoded key text to: the key's bytes in Base64, as an
 * encoded X.509 key is written out.
 */
public class Decoder {

    public static class TextDecoder {
        /**
         * Base64.DEFAULT accepts line breaks in the key text; bad padding throws
         * IllegalArgumentException.
         */
        public byte[] decode(String raw) throws Exception {
            return Base64.decode(raw, Base64.DEFAULT);
        }
    }
}
