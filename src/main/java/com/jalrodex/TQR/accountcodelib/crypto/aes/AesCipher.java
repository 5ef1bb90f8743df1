/*
 * Checks a signature by encrypting content with AES/CBC/PKCS5Padding under the given key and IV,
 * then comparing the whole ciphertext with the supplied bytes.
 */
package com.jalrodex.TQR.accountcodelib.crypto.aes;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 签名：内容经 AES/CBC/PKCS5Padding 加密的结果即为签名
 */
public class AesCipher {

    /**
     * 用 key 和 iv 重新计算内容的签名，与给出的签名比较
     */
    public static boolean verify(byte[] key, byte[] signature, byte[] content, byte[] iv) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key must be 16, 24 or 32 bytes and the IV 16 bytes. Other sizes throw a
            // GeneralSecurityException, which is rethrown as IOException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // PKCS5 padding always adds one block, so 16 bytes of content encrypt to 32. isEqual
            // returns false when the lengths differ.
            return MessageDigest.isEqual(cipher.doFinal(content), signature);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
