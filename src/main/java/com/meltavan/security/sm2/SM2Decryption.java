/*
 * Reverses SM2Encryption by Base64-decoding the input and splitting it into C1, C2 and C3. The
 * shared point d·C1 seeds a KDF whose output is XORed with C2 to give the plaintext. A hash over
 * x2, the plaintext and y2 must equal C3 before the UTF-8 text is returned. Every failed check
 * throws Exception.
 */
package com.meltavan.security.sm2;

import java.math.BigInteger;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.ShortenedDigest;
import org.bouncycastle.crypto.generators.KDF1BytesGenerator;
import org.bouncycastle.crypto.params.ISO18033KDFParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2解密类
 *
 */
public class SM2Decryption {

    private BigInteger privateKey;

    public static SM2Decryption getInstance(String privateKey) {
        // The private key must be a decimal integer string; anything else makes the BigInteger
        // constructor throw NumberFormatException.
        return new SM2Decryption(new BigInteger(privateKey));
    }

    private SM2Decryption(BigInteger privateKey) {
        this.privateKey = privateKey;
    }

    public String decrypt(String input) throws Exception {
        return this.decrypt(input, "UTF-8");
    }

    private String decrypt(String input, String charset) throws Exception {
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] inputBuffer = Base64.decodeBase64(input);
        // 获取C1
        byte[] C1Byte = new byte[65];
        System.arraycopy(inputBuffer, 0, C1Byte, 0, C1Byte.length);
        ECPoint c1 = SM2Util.ecCurveFp.decodePoint(C1Byte).normalize();

        // 校验S
        BigInteger h = SM2Util.ecDomainParameters.getH();
        ECPoint s = c1.multiply(h);
        if (s.isInfinity()) {
            throw new Exception("S为无穷远点，解密失败");
        }
        ECPoint dBC1 = c1.multiply(privateKey).normalize();

        // 获取C2
        int klen = inputBuffer.length - C1Byte.length - 20;

        // 计算t
        byte[] dBC1Bytes = dBC1.getEncoded(false);
        // This must match SM2Encryption exactly: KDF1 with SHA-256 cut to 20 bytes, seeded with
        // the uncompressed encoding of the shared point. Otherwise t differs and the C3 check
        // fails.
        DerivationFunction kdf = new KDF1BytesGenerator(new ShortenedDigest(new SHA256Digest(), 20));
        // C2 is what remains after the 65-byte C1 and the 20-byte C3, so a 100-byte buffer gives
        // klen = 15. Inputs under 85 bytes make klen negative or fail the earlier copy, and an
        // exception is thrown.
        byte[] t = new byte[klen];
        kdf.init(new ISO18033KDFParameters(dBC1Bytes));
        kdf.generateBytes(t, 0, t.length);
        // 全为0的检测
        if (SM2Util.allZero(t)) {
            throw new Exception("t全部为0，解密失败");
        }

        // 计算明文
        byte[] m = new byte[klen];
        for (int i = 0; i < m.length; i++) {
            m[i] = (byte) (inputBuffer[C1Byte.length + i] ^ t[i]);
        }

        // 获取C3
        byte[] c3 = new byte[20];
        System.arraycopy(inputBuffer, inputBuffer.length - c3.length, c3, 0, c3.length);

        // 校验Hash(x2,M,y2)与c3是否一致
        byte[] u = SM2Util.calculateHash(dBC1.getXCoord().toBigInteger(), m, dBC1.getYCoord().toBigInteger());
        if (!Arrays.equals(u, c3)) {
            throw new Exception("U != C3，解密失败");
        }
        return new String(m, charset);
    }

}
