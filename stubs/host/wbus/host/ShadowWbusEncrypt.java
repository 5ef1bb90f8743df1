/*
 * Host stand-in for the native library (libwbuscrypt) of com.pelbevo.encrypt.WbusEncrypt, which
 * is not part of this tree: the class loads no library, and Encrypt applies a plain reversible
 * stand-in cipher, each byte of the text XOR 0x5A, which the stand-in server undoes (BusRoutes,
 * the live-bus path). The app hands Encrypt its Context and the bytes of the text.
 */
package wbus.host;

import com.pelbevo.encrypt.WbusEncrypt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WbusEncrypt.class)
public class ShadowWbusEncrypt {

    private static final int MASK = 0x5A;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] Encrypt(Object context, byte[] text) {
        byte[] sealed = new byte[text.length];
        for (int i = 0; i < text.length; i++) {
            sealed[i] = (byte) (text[i] ^ MASK);
        }
        return sealed;
    }
}
