/*
 * Decrypts Base64 text made by DESEncryption into a UTF-8 string, using one Cipher built in
 * decrypt mode by the inherited generateCipher. The key and vector must match those used to
 * encrypt.
 */
package com.meltavan.security.des;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * DES解密类
 */
public class DESDecryption extends DESCipherFactory {

    private Cipher desDecryptCipher;

    public static DESDecryption getInstance(String key) {
        // substring(0, 8) keeps the first 8 characters of the default vector, because DES CBC
        // needs an 8-byte IV.
        return new DESDecryption(key, "ahhx965432123456".substring(0, 8));
    }

    public static DESDecryption getInstance(String key, String vector) {
        return new DESDecryption(key, vector);
    }

    private DESDecryption(String key, String vector) {
        desDecryptCipher = generateCipher(Cipher.DECRYPT_MODE, key, vector);
    }

    public String decrypt(String input) throws Exception {
        return decrypt(input, "UTF-8");
    }

    private String decrypt(String input, String charset) throws Exception {
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] result = desDecryptCipher.doFinal(Base64.decodeBase64(input));
        return new String(result, charset);
    }

}
