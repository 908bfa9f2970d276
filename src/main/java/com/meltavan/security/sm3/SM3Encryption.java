/*
 * Turns text into unpadded URL-safe Base64 strings with SM3: instances compute a keyed HMAC, while
 * the static digest computes a plain hash. An instance keeps one HMac, set up once with the key
 * bytes; null or empty content returns an empty string.
 */
package com.meltavan.security.sm3;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

public class SM3Encryption {
    private HMac hmac;

	public static SM3Encryption getInstance(String key) {
		return new SM3Encryption(key);
	}
	
    private SM3Encryption(String key) {
    	this.hmac = new HMac(new SM3Digest());
        hmac.init(new KeyParameter(key.getBytes()));
    }

    public String encrypt(String content) throws Exception {
    	return encrypt(content, "UTF-8");
    }
    
    private String encrypt(String content, String charset) throws Exception {
    	if(content != null && !content.equals("")) {
	        byte[] contentData = content.getBytes(charset);
	        hmac.update(contentData, 0, contentData.length);
	        byte[] result = new byte[hmac.getMacSize()];
	        // doFinal also resets the HMac to its keyed start, so the next encrypt call on this
	        // instance begins afresh.
	        hmac.doFinal(result, 0);
	        return Base64.encodeBase64URLSafeString(result);
    	}else {
    		return "";
    	}
    }
    
    public static String digest(String content) throws Exception {
    	if(content != null && !content.equals("")) {
	        byte[] contentData = content.getBytes("UTF-8");
	        SM3Digest digest = new SM3Digest();
	        digest.update(contentData, 0, contentData.length);
	        // SM3 gives 32 bytes, so the Base64 text is 43 characters.
	        byte[] result = new byte[digest.getDigestSize()];
	        digest.doFinal(result, 0);
	        return Base64.encodeBase64URLSafeString(result);
    	}else {
    		return "";
    	}
    }
}
