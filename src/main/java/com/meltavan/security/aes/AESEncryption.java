/*
 * Encrypts a string's UTF-8 bytes with a Cipher that the inherited generateCipher builds once in
 * encrypt mode. It returns the ciphertext as URL-safe Base64, which AESDecryption reverses given
 * the same key and vector.
 */
package com.meltavan.security.aes;

import com.meltavan.security.SecurityUtil;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * AES加密类
 */
public class AESEncryption extends AESCipherFactory {

    private Cipher aesEncryptCipher;

    public static AESEncryption getInstance(String key) {
        return new AESEncryption(key, "ahhx965432123456");
    }

    public static AESEncryption getInstance(String key, String vector) {
        return new AESEncryption(key, vector);
    }

    private AESEncryption(String key, String vector) {
        aesEncryptCipher = generateCipher(Cipher.ENCRYPT_MODE, key, vector);
    }

    public static String generateKey() {
        return SecurityUtil.getRandomString(16);
    }

    public String encrypt(String input) throws Exception {
        return this.encrypt(input, "UTF-8");
    }

    private String encrypt(String input, String charset) throws Exception {
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] result = aesEncryptCipher.doFinal(input.getBytes(charset));
        // URL-safe Base64 uses - and _ and omits padding. Base64.decodeBase64 on the decrypt side
        // accepts this alphabet, so the text passes through unchanged.
        return Base64.encodeBase64URLSafeString(result);
    }

}
