/*
 * Builds RSA keys from Base64 text and runs data through a PKCS#1 cipher one block at a time. The
 * two public methods only parse the key and pick the mode, and run does the chunking. Data
 * encrypted with the private key is decrypted with the public key over the joined blocks.
 */
package com.prineno.tsm.fw.common.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding, keys given as Base64 (X.509 public, PKCS#8 private). Data longer than
 * one block is handled block by block.
 */
public class RSAUtils {
	private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
		return run(Cipher.DECRYPT_MODE, key, data, false);
	}

	public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
		return run(Cipher.ENCRYPT_MODE, key, data, true);
	}

	private static byte[] run(int mode, Key key, byte[] data, boolean encrypt) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, key);
		// Block size in bytes is the modulus length rounded up. A 1024-bit key gives 128, so
		// encryption takes 117-byte chunks because PKCS#1 padding needs 11 bytes, while decryption
		// reads whole 128-byte blocks.
		int blockBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
		int step = encrypt ? blockBytes - 11 : blockBytes;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Empty data never enters the loop and yields an empty array.
		for (int off = 0; off < data.length; off += step) {
			out.write(cipher.doFinal(data, off, Math.min(step, data.length - off)));
		}
		return out.toByteArray();
	}
}
