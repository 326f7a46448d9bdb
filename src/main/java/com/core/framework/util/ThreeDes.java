/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding, using one fixed
 * key built into every instance. Encryption encrypts the UTF-8 bytes and Base64-encodes the
 * result, and decryption reverses those steps, so it expects text produced by encodeThreeDes.
 */
package com.core.framework.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密类
 */
public class ThreeDes {
	// 实现DES加密和解密
	// 密匙
	private static final String secretKey = "REPLACE_WITH_24BYTE_KEY!";
	// 指定加密算法
	private static final String Algorithm = "DESede";
	// 加密与解密
	private SecretKey deskey = null;
	private final static String encoding = "utf-8";
	// 密匙类型
	private static final String desType = "DESede/ECB/PKCS5Padding";

	/**
	 * 构造函数
	 */
	public ThreeDes() {
		// The key string's bytes become the DESede key; a byte length the provider rejects makes
		// cipher init fail, so both methods return null.
		deskey = new SecretKeySpec(secretKey.getBytes(), Algorithm);
	}

	/**
	 * 加密
	 * 
	 * @param source
	 *            加密字串（明文）
	 * @return 加密后的字串（密文）
	 */
	public String encodeThreeDes(String source) {
		String desStr = null;
		try {
			// Every failure, including a null source, is printed and yields null rather than being
			// thrown.
			Cipher c1 = Cipher.getInstance(desType);
			c1.init(Cipher.ENCRYPT_MODE, deskey); // 初始化为加密状态
			byte[] byteDesStr = c1.doFinal(source.getBytes(encoding)); // 加密
			desStr = Base64.encode(byteDesStr); // 获取加密后的字符串
		} catch (java.security.NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (javax.crypto.NoSuchPaddingException e2) {
			e2.printStackTrace();
		} catch (java.lang.Exception e3) {
			e3.printStackTrace();
		}

		return desStr;
	}

	/**
	 * 解密
	 * 
	 * @param desStr
	 *            加密字串（密文）
	 * @return 解密后的字串（明文）
	 */
	public String decodeThreeDes(String desStr) {
		byte[] c = null;
		String str = null;
		try {
			Cipher c2 = Cipher.getInstance(desType);
			c2.init(Cipher.DECRYPT_MODE, deskey); // 解密
			// A different key or altered ciphertext normally fails the padding check in doFinal,
			// which also ends in null.
			c = c2.doFinal(Base64.decode(desStr)); // 解密是base64解密
			str = new String(c, encoding);
		} catch (java.security.NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (javax.crypto.NoSuchPaddingException e2) {
			e2.printStackTrace();
		} catch (java.lang.Exception e3) {
			e3.printStackTrace();
		}
		return str;
	}
}
