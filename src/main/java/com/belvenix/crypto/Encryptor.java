package com.belvenix.crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher for the request field {@code q} and the few encrypted server replies:
 * AES-128 (ECB, PKCS5 padding) under the MD5 of the key string, as standard Base64 text.
 */
public class Encryptor {

	private final SecretKeySpec key;

	public Encryptor(String key) {
		try {
			this.key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
		} catch (Exception e) { // MD5 and UTF-8 are always there
			throw new IllegalStateException(e);
		}
	}

	public String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
	}

	public String decrypt(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
	}
}
