/*
 * Decrypts Base64 text made by AESEncryption back into a UTF-8 string. The constructor builds one
 * Cipher in decrypt mode through the inherited generateCipher, and every later call reuses it. The
 * key and vector must match the ones used to encrypt.
 */
package com.meltavan.security.aes;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * AES解密类
 */
public class AESDecryption extends AESCipherFactory {

    private Cipher aesDecryptCipher;

    public static AESDecryption getInstance(String key) {
        return new AESDecryption(key, "ahhx965432123456");
    }

    public static AESDecryption getInstance(String key, String vector) {
        return new AESDecryption(key, vector);
    }

    private AESDecryption(String key, String vector) {
        aesDecryptCipher = generateCipher(Cipher.DECRYPT_MODE, key, vector);
    }

    public String decrypt(String input) throws Exception {
        return this.decrypt(input, "UTF-8");
    }

    private String decrypt(String input, String charset) throws Exception {
        // This mirrors encrypt, which returns "" for null or empty input, so an empty value
        // round-trips without touching the cipher.
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] result = aesDecryptCipher.doFinal(Base64.decodeBase64(input));
        return new String(result, charset);
    }

}
