/*
 * Base for byte-to-text encoders. encodeBuffer reads the input in chunks of bytesPerLine bytes and
 * passes each chunk to encodeAtom in bytesPerAtom pieces. Each full chunk is followed by the line
 * suffix. encodeStart must run first because it creates the PrintStream that the suffix writes
 * through.
 */
package com.tordevia.jiaxing.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class CharacterEncoder {
	protected PrintStream out;

	protected abstract void encodeAtom(OutputStream outputstream, byte data[], int i, int j) throws IOException;

	protected abstract int bytesPerAtom();

	protected abstract int bytesPerLine();

	protected void encodeStart(OutputStream outputstream) {
		out = new PrintStream(outputstream);
	}

	protected void encodeEnd(OutputStream outputstream) {
	}

	protected void encodeLinePrefix(OutputStream outputstream, int i) {
	}

	protected void encodeLineSuffix(OutputStream outputstream) {
		out.println();
	}

	/**
	 * Fills the buffer from the start and returns how many bytes it read. It returns 0 at end of
	 * input.
	 */
	protected int readBuffer(InputStream inputstream, byte buffer[])
			throws IOException {
		for (int i = 0; i < buffer.length; i++) {
			int j = inputstream.read();

			if (j == -1) {
				return i;
			}

			buffer[i] = (byte) j;
		}

		return buffer.length;
	}

	public String encode(byte data[]) {
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
				data);
		try {
			encodeBuffer(bytearrayinputstream, bytearrayoutputstream);
			// The output is read back as ISO-8859-1, so each byte maps to one char. Any failure is
			// raised as an Error.
			return bytearrayoutputstream.toString("8859_1");
		} catch (Exception exception) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	public void encodeBuffer(InputStream inputstream, OutputStream outputstream)
			throws IOException {
		byte buffer[] = new byte[bytesPerLine()];
		encodeStart(outputstream);
		do {
			int i = readBuffer(inputstream, buffer);
			if (i == 0) {
				break;
			}
			encodeLinePrefix(outputstream, i);
			for (int j = 0; j < i; j += bytesPerAtom()) {
				if (j + bytesPerAtom() <= i) {
					encodeAtom(outputstream, buffer, j, bytesPerAtom());
				} else {
					encodeAtom(outputstream, buffer, j, i - j);
				}
			}

			// A short chunk means the input is done, so the last line gets no suffix. With 57-byte
			// lines and 60 input bytes, the first line ends with a newline and the 3-byte tail
			// does not. Input of exactly 57 bytes still gets its newline, and the next read of 0
			// ends the loop.
			if (i < bytesPerLine()) {
				break;
			}
			encodeLineSuffix(outputstream);
		} while (true);
		encodeEnd(outputstream);
	}
}
