/*
 * Checks that RsaEncryptor.encryptWithPublicKey takes a public key as MIME Base64 text of its
 * X.509 encoding and seals bytes that a standard RSA/ECB/PKCS1Padding cipher opens with the
 * matching private key.
 */
package com.pelbevo.encrypt;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

/** RsaEncryptor: a key sealed under a public key given as its X.509 text. */
@RunWith(RobolectricTestRunner.class)
public class RsaEncryptorTest {

    @Test
    public void aKeySealedUnderThePublicKeyTextOpensWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // getEncoded gives the X.509 SubjectPublicKeyInfo bytes, and the MIME encoder splits a
        // 2048-bit key's text into lines, so the text passed in contains line breaks.
        String publicKey = Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded());
        byte[] key = "3f9a-session-key".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = RsaEncryptor.encryptWithPublicKey(key, publicKey);

        // Decrypts with PKCS#1 v1.5 padding; the round trip passes only if the encryptor sealed
        // with the same padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(key, cipher.doFinal(sealed));
    }
}
