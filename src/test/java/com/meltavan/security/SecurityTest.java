/*
 * Checks that AES, DES, SM4, RSA and SM2 each decrypt their own output back to the input, that an
 * altered SM2 ciphertext is refused, that SM3 HMAC and digest give fixed values, and that empty
 * input maps to empty text. Keys are fresh on each run, so round trips compare only the recovered
 * plaintext.
 */
package com.meltavan.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.Test;

import com.meltavan.security.aes.AESDecryption;
import com.meltavan.security.aes.AESEncryption;
import com.meltavan.security.des.DESDecryption;
import com.meltavan.security.des.DESEncryption;
import com.meltavan.security.rsa.RSADecryption;
import com.meltavan.security.rsa.RSAEncryption;
import com.meltavan.security.sm2.SM2Decryption;
import com.meltavan.security.sm2.SM2Encryption;
import com.meltavan.security.sm2.SM2Util;
import com.meltavan.security.sm3.SM3Encryption;
import com.meltavan.security.sm4.SM4Decryption;
import com.meltavan.security.sm4.SM4Encryption;

public class SecurityTest {

    /**
     * Mixes ASCII with Chinese characters, so the round trips cover characters that take more than
     * one byte.
     */
    private static final String TEXT = "Hello, 国密加解密测试!";

    @Test
    public void aesRoundTrip() throws Exception {
        String key = AESEncryption.generateKey();
        assertEquals(TEXT, AESDecryption.getInstance(key).decrypt(AESEncryption.getInstance(key).encrypt(TEXT)));
        // Sixteen ASCII characters give 16 bytes, the AES block length that a CBC initial vector
        // must have.
        String vector = "0123456789abcdef";
        String cipherText = AESEncryption.getInstance(key, vector).encrypt(TEXT);
        assertEquals(TEXT, AESDecryption.getInstance(key, vector).decrypt(cipherText));
    }

    @Test
    public void desRoundTrip() throws Exception {
        String key = DESEncryption.generateKey();
        assertEquals(TEXT, DESDecryption.getInstance(key).decrypt(DESEncryption.getInstance(key).encrypt(TEXT)));
    }

    @Test
    public void sm4RoundTrip() throws Exception {
        String key = SM4Encryption.generateKey();
        assertEquals(TEXT, SM4Decryption.getInstance(key).decrypt(SM4Encryption.getInstance(key).encrypt(TEXT)));
    }

    @Test
    public void rsaRoundTripInBlocks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Five copies are 145 bytes in UTF-8, more than the 64-byte and 128-byte moduli of the two
        // key sizes, so no single RSA block can hold the text.
        String text = TEXT + TEXT + TEXT + TEXT + TEXT;
        // 512位之外，更长的密钥按其模长分段解密
        for (int keySize : new int[] {512, 1024}) {
            generator.initialize(keySize);
            KeyPair pair = generator.generateKeyPair();
            String publicKey = Base64.encodeBase64String(pair.getPublic().getEncoded());
            String privateKey = Base64.encodeBase64String(pair.getPrivate().getEncoded());
            String cipherText = RSAEncryption.getInstance(publicKey).encrypt(text);
            assertEquals(text, RSADecryption.getInstance(privateKey).decrypt(cipherText));
        }
    }

    @Test
    public void sm2RoundTripAndTamperedCipherRefused() throws Exception {
        // d is a random private scalar in [1, n); the public key is d·G in uncompressed form,
        // which is 65 bytes: 0x04 followed by a 32-byte x and a 32-byte y.
        BigInteger d = SM2Util.random(SM2Util.n);
        String publicKey = Base64.encodeBase64String(SM2Util.ecPoint.multiply(d).getEncoded(false));
        String cipherText = SM2Encryption.getInstance(publicKey).encrypt(TEXT);
        SM2Decryption decryption = SM2Decryption.getInstance(d.toString());
        assertEquals(TEXT, decryption.decrypt(cipherText));

        byte[] tampered = Base64.decodeBase64(cipherText);
        // Flips the lowest bit of the 66th raw byte and re-encodes the bytes as URL-safe Base64;
        // decryption must then throw rather than return text.
        tampered[65] ^= 1;
        assertThrows(Exception.class, () -> decryption.decrypt(Base64.encodeBase64URLSafeString(tampered)));
    }

    @Test
    public void sm3Hmac() throws Exception {
        SM3Encryption hmac = SM3Encryption.getInstance("key");
        assertEquals("KOYyVufFoIex8HMmXcUwkhY_e4JylzXQbyjxCvnVI5M", hmac.encrypt("abc"));
        // A second call on the same instance must give the same value, so no state carries over
        // between calls.
        assertEquals("KOYyVufFoIex8HMmXcUwkhY_e4JylzXQbyjxCvnVI5M", hmac.encrypt("abc"));
    }

    @Test
    public void sm3Digest() throws Exception {
        assertEquals("Zsfw9GLu7dnR8tRr3BDk4kFnxIdc8veiKX2gK49LqOA", SM3Encryption.digest("abc"));
    }

    @Test
    public void emptyInputGivesEmptyText() throws Exception {
        assertEquals("", AESEncryption.getInstance(AESEncryption.generateKey()).encrypt(""));
        // A null ciphertext yields an empty string, here with the private key 1.
        assertEquals("", SM2Decryption.getInstance("1").decrypt(null));
    }
}
