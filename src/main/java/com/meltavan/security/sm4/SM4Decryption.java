package com.meltavan.security.sm4;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**   
 * Class Name: SM4Decryption
 * Description: 国密SM4数据解密类
 *
 */
public class SM4Decryption extends SM4CipherFactory {
	private Cipher sm4DecryptCipher;
	
	public static SM4Decryption getInstance(String secretKey) {
		return new SM4Decryption(secretKey, "ahhx965432123456");
	}
	
	public static SM4Decryption getInstance(String secretKey, String iv) {
		return new SM4Decryption(secretKey, iv);
	}
	
    private SM4Decryption(String secretKey, String iv) {
    	sm4DecryptCipher = generateCipher(Cipher.DECRYPT_MODE, secretKey, iv);
    }

    /**   
     * MethodName: decrypt
     * Description: 使用指定秘钥解密
     * param: 
     * 		content 	解密内容
     * throws: Exception
     * return: String
     *
     */
    public String decrypt(String content) throws Exception{
    	return decrypt(content, "UTF-8");
    }
    
    /**   
     * MethodName: decrypt
     * Description: 使用指定秘钥解密
     * param: 
     * 		content 	解密内容
     * 		charset		字符编码
     * throws: Exception
     * return: String
     *
     */
    private String decrypt(String content, String charset) throws Exception {
    	if(content != null && !content.equals("")) {
	        byte[] result = sm4DecryptCipher.doFinal(Base64.decodeBase64(content));
	        return new String(result, charset);
    	}else {
    		return "";
    	}
    }
}
