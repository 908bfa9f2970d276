/*
 * Builds random alphanumeric strings for use as keys, drawing each character independently and
 * uniformly from a 62-symbol alphabet with one shared SecureRandom.
 */
package com.meltavan.security;

import java.security.SecureRandom;

/**
 * 安全工具类
 */
public class SecurityUtil {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成指定长度的随机字符串（字母和数字），用作密钥
     */
    public static String getRandomString(int length) {
        // A length of 0 returns an empty string, while a negative length makes the StringBuilder
        // constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return sb.toString();
    }
}
