/*
 * Decodes the hex signature and IV, then passes them with the content bytes and a fixed hex key
 * string to AesCipher.verify. An IOException is reported as a failed check instead of being
 * thrown.
 */
package com.jalrodex.TQR.accountcodelib.sign;

import com.jalrodex.TQR.accountcodelib.crypto.aes.AesCipher;
import com.jalrodex.TQR.accountcodelib.crypto.aes.ByteUtil;

import java.io.IOException;

public class SignatureVerifier {

    public boolean verify(String content, String iv, String signature) {
        byte[] contentBytes = ByteUtil.toBytes(content);
        // The signature bytes are Base64-encoded here and decoded again in the call below, so
        // verify receives the same raw bytes that hexToBytes produced.
        String s=new String(org.bouncycastle.util.encoders.Base64.encode(ByteUtil.hexToBytes(signature)));
        byte[] ivBytes = ByteUtil.hexToBytes(iv);
        try {
            return AesCipher.verify(
            ByteUtil.hexToBytes("AES_KEY_HEX_PLACEHOLDER"),  org.bouncycastle.util.encoders.Base64.decode(s.getBytes()), contentBytes, ivBytes);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
