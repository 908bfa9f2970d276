/*
 * Builds JCE ciphers for SM4 in CBC mode with PKCS5 padding, which the encryption and decryption
 * subclasses create once and keep. The static block registers the Bouncy Castle provider before
 * any cipher is requested, so that the transformation name can be resolved.
 */
package com.meltavan.security.sm4;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**   
 * Class Name: SM4CipherFactory
 * Description: 国密SM4数据加解密工厂类
 *
 */
@SuppressWarnings("restriction")
public class SM4CipherFactory {
	private final static String ALGORITHM_SM4 = "SM4";
	private final static String ALGORITHM_PADDING_SM4 = "SM4/CBC/PKCS5Padding";

	static {
		Security.addProvider(new BouncyCastleProvider());
	}

	/**   
	 * MethodName: generateCipher
	 * param: 
	 * 		mode 		工作模式（加密或者解密）
	 * 		secretKey	秘钥
	 * 		iv			偏移量
	 * return: Cipher 密码器
	 *
	 */
	public Cipher generateCipher(int mode, String secretKey, String iv) {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance(ALGORITHM_PADDING_SM4);
			// SM4 uses a 128-bit key and block, so the key and iv strings must each encode to 16
			// bytes or init throws.
			Key sm4Key = new SecretKeySpec(secretKey.getBytes(), ALGORITHM_SM4);
			IvParameterSpec sm4Iv = new IvParameterSpec(iv.getBytes());
			cipher.init(mode, sm4Key, sm4Iv);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		return cipher;
	}
}
