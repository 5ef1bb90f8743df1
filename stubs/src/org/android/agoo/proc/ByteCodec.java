package org.android.agoo.proc;

/**
 * Stand-in for the byte codec of the Agoo push process (org.android.agoo.proc), which no registry
 * serves. Without that process there is no codec to apply, so transform hands the bytes back as a
 * copy.
 */
public class ByteCodec {

    public static byte[] transform(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
