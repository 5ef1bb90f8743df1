/*
 * Signs and verifies with BouncyCastle's SM2Signer on the sm2p256v1 curve. Both directions mix the
 * given userId into the digest, so signer and verifier must pass identical ID bytes. verifySign
 * decodes the public key as an encoded curve point. sign takes the private scalar as raw
 * big-endian bytes. Each call rebuilds the domain parameters from the named curve, so nothing is
 * shared between calls.
 */
package com.jalrodex.TQR.couponlib.cipher.sm;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 签名与验签（曲线 sm2p256v1，SM3 摘要）
 */
public class SM2Utils {

    /**
     * @param userId     签名者ID
     * @param publicKey  公钥点（04||X||Y）
     * @param sourceData 原文
     * @param signData   DER 编码的签名 (r, s)
     */
    public static boolean verifySign(byte[] userId, byte[] publicKey, byte[] sourceData, byte[] signData) throws IOException {
        // A null or empty key, or null data or signature, returns false instead of throwing.
        // userId is not checked here.
        if (publicKey == null || publicKey.length == 0 || sourceData == null || signData == null) {
            return false;
        }
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = domain(x9);
        ECPublicKeyParameters key;
        try {
            // decodePoint throws IllegalArgumentException for a malformed encoding. Rethrowing it
            // as IOException lets callers tell a bad key apart from a signature that simply does
            // not match.
            key = new ECPublicKeyParameters(x9.getCurve().decodePoint(publicKey), domain);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad SM2 public key", e);
        }
        SM2Signer signer = new SM2Signer();
        // false selects verify mode. The ParametersWithID wrapper supplies the ID that goes into
        // the digest.
        signer.init(false, new ParametersWithID(key, userId));
        signer.update(sourceData, 0, sourceData.length);
        // SM2Signer returns false for a signature it cannot decode, rather than throwing.
        return signer.verifySignature(signData);
    }

    /**
     * @param userId     签名者ID
     * @param privateKey 私钥 d
     * @param sourceData 原文
     * @return DER 编码的签名 (r, s)
     */
    public static byte[] sign(byte[] userId, byte[] privateKey, byte[] sourceData) throws IOException {
        // The sign-magnitude 1 keeps a leading byte such as 0x80 from making d negative. d is not
        // checked against the curve order.
        ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(1, privateKey), domain(GMNamedCurves.getByName("sm2p256v1")));
        SM2Signer signer = new SM2Signer();
        // ParametersWithID must wrap ParametersWithRandom, in that order, for SM2Signer to find
        // both. The SecureRandom supplies a fresh nonce, so signing the same data twice gives
        // different but equally valid signatures.
        signer.init(true, new ParametersWithID(new ParametersWithRandom(key, new SecureRandom()), userId));
        signer.update(sourceData, 0, sourceData.length);
        try {
            return signer.generateSignature();
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }

    private static ECDomainParameters domain(X9ECParameters x9) {
        return new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
    }
}
