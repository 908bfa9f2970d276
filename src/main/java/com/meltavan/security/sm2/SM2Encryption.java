/*
 * Encrypts a string for an SM2 public key given as a Base64-encoded curve point. Each call draws k
 * and forms C1 as k times SM2Util.ecPoint, along with the shared point k·P. It stretches k·P into
 * a keystream with a KDF and XORs that with the UTF-8 bytes to get C2. It then hashes x2, the
 * plaintext and y2 into C3. The output is C1, C2 and C3 joined in URL-safe Base64.
 */
package com.meltavan.security.sm2;

import java.math.BigInteger;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.ShortenedDigest;
import org.bouncycastle.crypto.generators.KDF1BytesGenerator;
import org.bouncycastle.crypto.params.ISO18033KDFParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2加密类
 *
 */
public class SM2Encryption {

    private String publicKey;

    public static SM2Encryption getInstance(String publicKey) {
        return new SM2Encryption(publicKey);
    }

    private SM2Encryption(String publicKey) {
        this.publicKey = publicKey;
    }

    public String encrypt(String input) throws Exception {
        return this.encrypt(input, "UTF-8");
    }

    private String encrypt(String input, String charset) throws Exception {
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] inputBuffer = input.getBytes(charset);
        // The key is decoded on every call, so a malformed public key fails here in encrypt, not
        // in getInstance.
        ECPoint keyPoint = SM2Util.ecCurveFp.decodePoint(Base64.decodeBase64(publicKey));
        BigInteger k = SM2Util.random(SM2Util.n);

        // 计算椭圆曲线点C1
        ECPoint c1EcPoint = SM2Util.ecPoint.multiply(k);
        byte[] c1 = c1EcPoint.getEncoded(false);

        // 校验S
        BigInteger h = SM2Util.ecDomainParameters.getH();
        // If the cofactor multiple of the public key is the point at infinity, encryption stops
        // with an exception.
        ECPoint s = keyPoint.multiply(h);
        if (s.isInfinity()) {
            throw new Exception("S为无穷远点，加密失败");
        }
        ECPoint kpb = keyPoint.multiply(k).normalize();

        // 计算t
        DerivationFunction kdf = new KDF1BytesGenerator(new ShortenedDigest(new SHA256Digest(), 20));
        byte[] t = new byte[inputBuffer.length];
        kdf.init(new ISO18033KDFParameters(kpb.getEncoded(false)));
        kdf.generateBytes(t, 0, t.length);
        // 全为0的检测
        if (SM2Util.allZero(t)) {
            // An all-zero keystream re-runs encrypt from the start, which draws k again and
            // recomputes C1 and the keystream.
            return encrypt(input, charset);
        }

        // 计算C2
        byte[] c2 = new byte[inputBuffer.length];
        for (int i = 0; i < inputBuffer.length; i++) {
            c2[i] = (byte) (inputBuffer[i] ^ t[i]);
        }

        // 计算C3
        byte[] c3 = SM2Util.calculateHash(kpb.getXCoord().toBigInteger(), inputBuffer, kpb.getYCoord().toBigInteger());

        // 计算最终结果（C，C1，C2，C3）
        byte[] encryptResult = new byte[c1.length + c2.length + c3.length];
        // For a 5-byte plaintext the result is c1.length + 5 + c3.length bytes, since C2 is always
        // as long as the plaintext.
        System.arraycopy(c1, 0, encryptResult, 0, c1.length);
        System.arraycopy(c2, 0, encryptResult, c1.length, c2.length);
        System.arraycopy(c3, 0, encryptResult, c1.length + c2.length, c3.length);

        return Base64.encodeBase64URLSafeString(encryptResult);
    }
    
}
