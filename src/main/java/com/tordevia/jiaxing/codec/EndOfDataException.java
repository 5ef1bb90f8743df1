/*
 * Thrown by decodeAtom to end CharacterDecoder's decoding loop normally.
 */
package com.tordevia.jiaxing.codec;

import java.io.IOException;

public class EndOfDataException extends IOException {

	public EndOfDataException() {
		super();
	}

}
