/*
 * Holds the sm2p256v1 curve parameters and the helpers that SM2 encryption and decryption share:
 * drawing a random scalar, testing a buffer for all-zero bytes and hashing the point coordinates
 * around the message. The curve, base point, order and domain parameters are loaded once when the
 * class is initialised and are read through the public static fields.
 */
package com.meltavan.security.sm2;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.ShortenedDigest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

/**
 * SM2工具类：推荐曲线sm2p256v1的参数及加解密共用的计算
 */
public class SM2Util {

    private static final X9ECParameters x9ECParameters = GMNamedCurves.getByName("sm2p256v1");

    public static final ECCurve ecCurveFp = x9ECParameters.getCurve();

    public static final ECPoint ecPoint = x9ECParameters.getG();

    public static final BigInteger n = x9ECParameters.getN();

    public static final ECDomainParameters ecDomainParameters = new ECDomainParameters(x9ECParameters);

    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * 生成随机数k，1 <= k < n
     */
    public static BigInteger random(BigInteger n) {
        BigInteger k;
        do {
            // Draws a value in [0, 2^bitLength) and retries on 0 or anything at least n; for n = 5
            // the draws span 0..7, and 0, 5, 6 and 7 are retried.
            k = new BigInteger(n.bitLength(), secureRandom);
        } while (k.signum() == 0 || k.compareTo(n) >= 0);
        return k;
    }

    /**
     * 判断字节数组是否全为0
     */
    public static boolean allZero(byte[] buffer) {
        // An empty buffer has no non-zero byte, so it returns true.
        for (byte b : buffer) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算C3 = Hash(x2 || M || y2)
     */
    public static byte[] calculateHash(BigInteger x2, byte[] m, BigInteger y2) {
        // Keeps the first 20 of SHA-256's 32 output bytes, so C3 is 20 bytes long.
        Digest digest = new ShortenedDigest(new SHA256Digest(), 20);
        // Each coordinate is left-padded to 32 bytes, and a value that needs more than 32 bytes
        // makes this call throw.
        byte[] x2Bytes = BigIntegers.asUnsignedByteArray(32, x2);
        byte[] y2Bytes = BigIntegers.asUnsignedByteArray(32, y2);
        digest.update(x2Bytes, 0, x2Bytes.length);
        digest.update(m, 0, m.length);
        digest.update(y2Bytes, 0, y2Bytes.length);
        byte[] result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return result;
    }
}
