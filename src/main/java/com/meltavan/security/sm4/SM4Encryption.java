package com.meltavan.security.sm4;

import com.meltavan.security.SecurityUtil;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**   
 * Class Name: SM4Encryption
 * Description: 国密SM4数据加密类
 *
 */
public class SM4Encryption extends SM4CipherFactory {
	private Cipher sm4EncryptCipher;
	
	public static SM4Encryption getInstance(String secretKey) {
		return new SM4Encryption(secretKey, "ahhx965432123456");
	}
	
	public static SM4Encryption getInstance(String secretKey, String iv) {
		return new SM4Encryption(secretKey, iv);
	}
	
    private SM4Encryption(String secretKey, String iv) {
    	sm4EncryptCipher = generateCipher(Cipher.ENCRYPT_MODE, secretKey, iv);
    }

    /**   
     * MethodName: generateKey
     * Description: 获取国密秘钥
     * return: String
     *
     */
    public static String generateKey() {
    	return SecurityUtil.getRandomString(16);
    }
    
    /**   
     * MethodName: encrypt
     * Description: 使用指定秘钥加密
     * param: 
     * 		content 	加密内容
     * throws: Exception
     * return: String
     *
     */
    public String encrypt(String content) throws Exception{
    	return encrypt(content, "UTF-8");
    }
    
    /**   
     * MethodName: encrypt
     * Description: 使用指定秘钥加密
     * param: 
     * 		content 	加密内容
     * 		charset		字符编码
     * throws: Exception
     * return: String
     *
     */
    private String encrypt(String content, String charset) throws Exception {
    	if(content != null && !content.equals("")) {
	        byte[] result = sm4EncryptCipher.doFinal(content.getBytes(charset));
	        return Base64.encodeBase64URLSafeString(result);
    	}else {
    		return "";
    	}
    }
}
