/*
 * Encrypts bytes with DES, using a key built from the string's bytes in the platform default
 * charset, and returns null when any step throws.
 */
package com.solnovel.lightapp.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密
 *
 */
public final class DesUtil {

	public static byte[] encrypt(byte[] raw, String key) {
		try {
			SecureRandom sr = new SecureRandom();
			// DESKeySpec takes the first 8 key bytes and throws if fewer exist. That failure, or a
			// null key or raw, ends in null.
			DESKeySpec dks = new DESKeySpec(key.getBytes());

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

			SecretKey secretKey = keyFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
			byte[] enData = cipher.doFinal(raw);

			return enData;
		}catch (Throwable e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
