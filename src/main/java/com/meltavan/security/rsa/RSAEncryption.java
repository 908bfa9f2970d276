/*
 * Encrypts a string with an RSA public key given as Base64 X.509 data. The constructor parses the
 * key and initialises one shared Cipher. encrypt converts the text to UTF-8 bytes, encrypts them
 * in chunks of at most MAX_ENCRYPT_BLOCK bytes, joins the output blocks and returns URL-safe
 * Base64 for RSADecryption.
 */
package com.meltavan.security.rsa;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA加密类
 */
public class RSAEncryption {

    /**
     * This is the number of plaintext bytes per RSA operation. Each chunk yields one ciphertext
     * block as long as the modulus, which is the unit RSADecryption splits on.
     */
    private static final int MAX_ENCRYPT_BLOCK = 53;

    private Cipher rsaEncryptCipher;

    private Cipher generateCipher(String publicKey) {
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decodeBase64(publicKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Key publicK = keyFactory.generatePublic(x509KeySpec);
            rsaEncryptCipher = Cipher.getInstance(keyFactory.getAlgorithm());
            rsaEncryptCipher.init(Cipher.ENCRYPT_MODE, publicK);
            return rsaEncryptCipher;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    public static RSAEncryption getInstance(String publicKey) {
        return new RSAEncryption(publicKey);
    }

    private RSAEncryption(String publicKey) {
        // The return value is unused; generateCipher stores the initialised Cipher in the field.
        generateCipher(publicKey);
    }

    public String encrypt(String input) throws Exception {
        return this.encrypt(input, "UTF-8");
    }

    private String encrypt(String input, String charset) throws Exception {
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] result = subEncrypt(input.getBytes(charset));
        return Base64.encodeBase64URLSafeString(result);
    }

    private byte[] subEncrypt(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        int inputLen = data.length;
        int offSet = 0;
        byte[] cache;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = rsaEncryptCipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = rsaEncryptCipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // For example, 120 input bytes are encrypted as chunks of 53, 53 and 14 bytes, giving
            // three modulus-length blocks. The input therefore need not be a multiple of 53.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] result = out.toByteArray();
        out.close();
        return result;
    }

}
