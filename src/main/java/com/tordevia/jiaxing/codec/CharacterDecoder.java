/*
 * Base for text-to-bytes decoders that work line by line and atom by atom. decodeBuffer calls
 * getLineLength for each line and splits it into atoms of bytesPerAtom bytes, each passed to
 * decodeAtom. It keeps looping until decodeAtom throws EndOfDataException, and then calls
 * decodeEnd. The default decodeAtom throws at once, so a working subclass must override it.
 */
package com.tordevia.jiaxing.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class CharacterDecoder {
	
	protected abstract int bytesPerAtom();

	protected abstract int bytesPerLine();

	protected void decodeEnd(PushbackInputStream pushbackinputstream, OutputStream outputstream) {
	}

	protected int getLineLength(PushbackInputStream pushbackinputstream, OutputStream outputstream) {
		return bytesPerLine();
	}

	protected void decodeLineEnd(PushbackInputStream pushbackinputstream, OutputStream outputstream) {
	}

	protected void decodeStart(PushbackInputStream pushbackinputstream, OutputStream outputstream) {
	}

	protected void decodeAtom(PushbackInputStream pushbackinputstream, OutputStream outputstream, int i) throws IOException {
		throw new EndOfDataException();
	}

	/**
	 * Returns -1 only when no byte could be read at all. At end of input after some bytes it
	 * returns that partial count.
	 */
	protected int readBytes(InputStream inputstream, byte buffer[], int offset, int length) throws IOException {
		for (int j = 0; j < length; j++) {
			int l = inputstream.read();

			if (l == -1) {
				return j != 0 ? j : -1;
			}

			buffer[j + offset] = (byte) l;
		}

		return length;
	}

	public byte[] decodeString(String s) throws IOException {
		byte data[] = new byte[s.length()];
		// This String.getBytes overload keeps only the low eight bits of each char, so each
		// character becomes one byte.
		s.getBytes(0, s.length(), data, 0);
		ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
				data);
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		decodeBuffer(bytearrayinputstream, bytearrayoutputstream);
		return bytearrayoutputstream.toByteArray();
	}

	public void decodeBuffer(InputStream inputstream, OutputStream outputstream)
			throws IOException {
		int j = 0;
		PushbackInputStream pushbackinputstream = new PushbackInputStream(
				inputstream);
		decodeStart(pushbackinputstream, outputstream);
		try {
			for (;;) {
				int l = getLineLength(pushbackinputstream, outputstream);
				int k;
				// With line length 10 and atoms of 4, this loop decodes atoms at 0 and 4 and stops
				// at j=8. The branch below then decodes the last 2 bytes.
				for (j = 0; j + bytesPerAtom() < l; j += bytesPerAtom()) {
					decodeAtom(pushbackinputstream, outputstream,
							bytesPerAtom());
					k = bytesPerAtom();
				}

				// An exact fit, such as 72 with atoms of 4, ends here with a full atom. Anything
				// shorter is passed as the leftover count.
				if (j + bytesPerAtom() == l) {
					decodeAtom(pushbackinputstream, outputstream, bytesPerAtom());
					k = bytesPerAtom();
				} else {
					decodeAtom(pushbackinputstream, outputstream, l - j);
				}
				decodeLineEnd(pushbackinputstream, outputstream);
			}
		} catch (EndOfDataException e) {
			decodeEnd(pushbackinputstream, outputstream);
		}
	}
}
