/*
 * Supplies the Base64 alphabet and the 3-byte atom and 57-byte line sizes to CharacterEncoder, and
 * turns each atom into 4 output characters.
 */
package com.tordevia.jiaxing.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64编码, 每行57字节(76字符)
 */
public class Base64Encoder extends CharacterEncoder {
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	@Override
	protected int bytesPerAtom() {
		return 3;
	}

	@Override
	protected int bytesPerLine() {
		return 57;
	}

	@Override
	protected void encodeAtom(OutputStream out, byte[] data, int offset, int len) throws IOException {
		// A short final atom pads missing bytes with zero and missing characters with '='. For
		// example, the single byte 'M' (77) gives T (77>>>2=19), then Q ((77<<4)&0x3f=16), then
		// "==".
		int b0 = data[offset] & 0xff;
		int b1 = len > 1 ? data[offset + 1] & 0xff : 0;
		int b2 = len > 2 ? data[offset + 2] & 0xff : 0;
		out.write(ALPHABET[b0 >>> 2]);
		out.write(ALPHABET[((b0 << 4) | (b1 >>> 4)) & 0x3f]);
		out.write(len > 1 ? ALPHABET[((b1 << 2) | (b2 >>> 6)) & 0x3f] : '=');
		out.write(len > 2 ? ALPHABET[b2 & 0x3f] : '=');
	}
}
