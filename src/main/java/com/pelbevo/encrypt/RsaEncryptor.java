/*
 * RSA-encrypts a byte array under a public key that arrives as a string. The string is decoded by
 * StringDecoder and parsed as an X.509 public key, then used with PKCS#1 v1.5 padding in a single
 * doFinal call.
 */
package com.pelbevo.encrypt;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaEncryptor extends StringDecoder {
    public static byte[] encryptWithPublicKey(byte[] keyBytes, String byteStr)
            throws Exception {
        // byteStr supplies the key and keyBytes is the data being encrypted, whatever the
        // parameter names suggest.
        byte[] publicKeyBytes = StringDecoder.decode(byteStr);
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
                publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS#1 padding limits keyBytes to the modulus size minus
        // 11, e.g. 245 bytes for a 2048-bit key.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        return cipher.doFinal(keyBytes);
    }
}
