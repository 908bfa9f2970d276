/*
 * Builds a Cipher initialised for DES in CBC mode with PKCS5 padding for the DES encryption and
 * decryption subclasses. The key and IV are the default-charset bytes of the given strings.
 */
package com.meltavan.security.des;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES密钥工厂类
 */
public class DESCipherFactory {

    private static final String ALGORITHM_DES = "DES";

    private static final String ALGORITHM_PADDING_DES = "DES/CBC/PKCS5Padding";

    public Cipher generateCipher(int mode, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_PADDING_DES);
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM_DES);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            // A DES CBC IV must be 8 bytes, so a vector of any other byte length makes init throw,
            // and the caller sees IllegalArgumentException.
            cipher.init(mode, secretKey, ivParameterSpec);
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }
}
