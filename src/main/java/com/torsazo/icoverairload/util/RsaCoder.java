/*
 * Encrypts one block under an RSA public key and returns hex, or null on any failure.
 */
package com.torsazo.icoverairload.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密：公钥为 X.509 编码，或只有模(指数 65537)；结果为十六进制，失败时为 null
 */
public class RsaCoder {

	public static String encryptByPublicKey(byte[] data, byte[] key) {
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			PublicKey publicKey;
			try {
				publicKey = factory.generatePublic(new X509EncodedKeySpec(key));
			} catch (Exception notEncoded) {
				// Bytes that are not an X.509 key are read as an unsigned big-endian modulus with
				// exponent 65537.
				publicKey = factory.generatePublic(new RSAPublicKeySpec(new BigInteger(1, key), BigInteger.valueOf(65537)));
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// One block only: with PKCS#1 padding, data longer than the modulus length less 11
			// bytes throws here, and null is returned.
			byte[] out = cipher.doFinal(data);
			return Util.ByteArrayToString(out, out.length);
		} catch (Exception e) {
			return null;
		}
	}
}
