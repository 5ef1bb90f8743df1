/*
 * Adds Base64 rules to CharacterDecoder through the overridden atom and line sizes and decodeAtom,
 * while decode hands its string to the inherited decodeString. Each atom reads four symbols, skips
 * whitespace, and writes one to three bytes depending on trailing '=' padding.
 */
package com.tordevia.jiaxing.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Base64解码, 忽略空白与换行
 */
public class Base64Decoder extends CharacterDecoder {

	@Override
	protected int bytesPerAtom() {
		return 4;
	}

	@Override
	protected int bytesPerLine() {
		return 72;
	}

	@Override
	protected void decodeAtom(PushbackInputStream in, OutputStream out, int rem) throws IOException {
		int[] v = new int[4];
		int n = 0;
		int pad = 0;
		while (n < 4) {
			int c = in.read();
			// End of input before any symbol marks a clean end of data, while ending partway
			// through an atom is an error.
			if (c == -1) {
				if (n == 0) {
					throw new EndOfDataException();
				}
				throw new CodecException("Base64Decoder: incomplete atom");
			}
			// Whitespace is skipped without counting, so line breaks may fall anywhere, even
			// inside an atom.
			if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
				continue;
			}
			if (c == '=') {
				pad++;
				v[n++] = 0;
				continue;
			}
			int d = value(c);
			// Once an '=' is seen, only more padding may follow in that atom, so 'QQ=A' is
			// rejected.
			if (d < 0 || pad > 0) {
				throw new CodecException("Base64Decoder: bad character " + (char) c);
			}
			v[n++] = d;
		}
		// Example 'TWFu': the values 19, 22, 5, 46 give the bytes 77, 97, 110. The first byte
		// needs no mask because OutputStream.write keeps only the low eight bits.
		out.write((v[0] << 2) | (v[1] >>> 4));
		// Two '=' leave one byte, one '=' leaves two, and none leaves three; for example, 'QQ=='
		// yields the single byte 65.
		if (pad < 2) {
			out.write(((v[1] << 4) | (v[2] >>> 2)) & 0xff);
		}
		if (pad < 1) {
			out.write(((v[2] << 6) | v[3]) & 0xff);
		}
	}

	/**
	 * Maps a character to its 6-bit value in the standard alphabet, or to -1 for anything else,
	 * including '-' and '_'.
	 */
	private static int value(int c) {
		if (c >= 'A' && c <= 'Z') return c - 'A';
		if (c >= 'a' && c <= 'z') return c - 'a' + 26;
		if (c >= '0' && c <= '9') return c - '0' + 52;
		if (c == '+') return 62;
		if (c == '/') return 63;
		return -1;
	}

	public byte[] decode(String s) throws IOException {
		return decodeString(s);
	}
}
