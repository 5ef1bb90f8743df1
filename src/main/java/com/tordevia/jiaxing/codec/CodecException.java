/*
 * IOException that carries a message about a codec error.
 */
package com.tordevia.jiaxing.codec;

import java.io.IOException;

public class CodecException extends IOException {
	public CodecException(String message) {
		super(message);
	}
}
