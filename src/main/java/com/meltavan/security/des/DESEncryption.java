/*
 * Encrypts a string's UTF-8 bytes with a DES Cipher built once in encrypt mode and returns
 * URL-safe Base64 for DESDecryption. The default vector is cut to 8 characters to fit the DES IV
 * size.
 */
package com.meltavan.security.des;

import com.meltavan.security.SecurityUtil;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * DES加密类
 */
public class DESEncryption extends DESCipherFactory {

    private Cipher desEncryptCipher;

    public static DESEncryption getInstance(String key) {
        return new DESEncryption(key, "ahhx965432123456".substring(0, 8));
    }

    public static DESEncryption getInstance(String key, String vector) {
        return new DESEncryption(key, vector);
    }

    private DESEncryption(String key, String vector) {
        desEncryptCipher = generateCipher(Cipher.ENCRYPT_MODE, key, vector);
    }

    public static String generateKey() {
        // Eight characters is the DES key length when each character encodes to one byte in the
        // default charset.
        return SecurityUtil.getRandomString(8);
    }

    public String encrypt(String input) throws Exception {
        return this.encrypt(input, "UTF-8");
    }

    private String encrypt(String input, String charset) throws Exception {
        if (input == null || input.equals("")) {
            return "";
        }
        byte[] result = desEncryptCipher.doFinal(input.getBytes(charset));
        // The output uses the URL-safe Base64 alphabet without padding, which Base64.decodeBase64
        // in DESDecryption accepts.
        return Base64.encodeBase64URLSafeString(result);
    }

}
