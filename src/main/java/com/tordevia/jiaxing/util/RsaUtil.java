/*
 * Loads an RSA public key from Base64 text. The key is then used to encrypt UTF-8 strings into
 * Base64 and to decrypt Base64 input back into a trimmed UTF-8 string. Both directions use
 * RSA/ECB/PKCS1Padding. loadPublicKey supplies the key the other two methods take, and every
 * failure surfaces as a checked exception.
 */
package com.tordevia.jiaxing.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.tordevia.jiaxing.codec.Base64Decoder;
import com.tordevia.jiaxing.codec.Base64Encoder;

public class RsaUtil {
    /**
     * rsa加密
     */
    public static String rsaEncrypt(RSAPublicKey publicKey, String orignContent)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Base64Encoder encoder = new Base64Encoder();
        Cipher cipher = null;
        // 使用默认RSA
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding takes 11 bytes of each block. With a 2048-bit key the UTF-8 input
        // may be at most 256 - 11 = 245 bytes, and longer input makes doFinal throw
        // IllegalBlockSizeException.
        byte[] output = cipher.doFinal(orignContent.getBytes("UTF-8"));
        return new String(encoder.encode(output));
    }

    /** 加载公匙 */
    public static RSAPublicKey loadPublicKey(String publicKeyStr)
            throws IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        Base64Decoder b64 = new Base64Decoder();
        // 使用默认RSA
        KeyFactory fac = KeyFactory.getInstance("RSA");
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding; other input throws
        // InvalidKeySpecException.
        RSAPublicKey pubKey = (RSAPublicKey) fac
                .generatePublic(new X509EncodedKeySpec(b64
                        .decode(publicKeyStr)));
        return pubKey;
    }

    /** 解密 */
    public static String rsaDecrypt(RSAPublicKey publicKey,
                                    String encryContent) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Base64Decoder decoder = new Base64Decoder();
        Cipher cipher = null;
        // 使用默认RSA
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // The input must decode to exactly one RSA block of the modulus length, for example 256
        // bytes for a 2048-bit key.
        byte[] output = cipher.doFinal(decoder.decode(encryContent));
        // trim strips leading and trailing characters up to and including the space code point
        // from the decrypted text.
        return (new String(output, "utf-8")).trim();
    }
}
