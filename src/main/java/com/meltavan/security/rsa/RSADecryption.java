/*
 * Decrypts Base64 text made by RSAEncryption, using an RSA private key given as Base64 PKCS#8
 * data. The constructor parses the key once, records the modulus length in bytes and initialises a
 * shared Cipher. decrypt Base64-decodes the input, splits it into blocks of that length, decrypts
 * each block and joins the results before decoding UTF-8.
 */
package com.meltavan.security.rsa;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA解密类
 */
public class RSADecryption {

    /**
     * The ciphertext block size in bytes is the modulus length, because each block that
     * RSAEncryption writes is this long.
     */
    private int maxDecryptBlock;

    private Cipher rsaDecryptCipher;

    private Cipher generateCipher(String privateKey) {
        try {
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);
            // Rounds the modulus bit length up to whole bytes: a 1024-bit modulus gives (1024 + 7)
            // / 8 = 128.
            maxDecryptBlock = (((RSAKey) privateK).getModulus().bitLength() + 7) / 8;
            rsaDecryptCipher = Cipher.getInstance(keyFactory.getAlgorithm());
            rsaDecryptCipher.init(Cipher.DECRYPT_MODE, privateK);
            return rsaDecryptCipher;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    public static RSADecryption getInstance(String privateKey) {
        return new RSADecryption(privateKey);
    }

    private RSADecryption(String privateKey) {
        // The return value is ignored because generateCipher sets both fields as a side effect.
        generateCipher(privateKey);
    }

    public String decrypt(String input) throws Exception {
        return this.decrypt(input, "UTF-8");
    }

    private String decrypt(String input, String charset) throws Exception {
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] result = subDecrypt(Base64.decodeBase64(input));
        return new String(result, charset);
    }

    private byte[] subDecrypt(byte[] data) throws Exception {
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > maxDecryptBlock) {
                cache = rsaDecryptCipher.doFinal(data, offSet, maxDecryptBlock);
            } else {
                cache = rsaDecryptCipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset moves in whole blocks: 256 bytes with a 128-byte block decrypt as [0,128)
            // then [128,256), and the loop ends at offset 256.
            offSet = i * maxDecryptBlock;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

}
