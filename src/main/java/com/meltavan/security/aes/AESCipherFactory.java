/*
 * Creates an AES cipher in CBC mode with PKCS5 padding, ready for the requested mode, such as
 * Cipher.ENCRYPT_MODE, from a key and IV given as strings whose raw bytes are used directly.
 */
package com.meltavan.security.aes;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES密钥工厂类
 */
public class AESCipherFactory {

    private static final String ALGORITHM_AES = "AES";

    private static final String ALGORITHM_PADDING_AES = "AES/CBC/PKCS5Padding";

    public Cipher generateCipher(int mode, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_PADDING_AES);
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM_AES);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            // init rejects key bytes that are not 16, 24 or 32 long and IV bytes that are not 16
            // long; that or any other failure is printed and rethrown as IllegalArgumentException.
            cipher.init(mode, secretKey, ivParameterSpec);
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }
}
