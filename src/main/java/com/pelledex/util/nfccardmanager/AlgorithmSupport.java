package com.pelledex.util.nfccardmanager;

import com.pelledex.util.jwbaseutil.JWBaseUtil;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 联机通道的算法：RSA 公钥加密(模与指数为十六进制)，3DES(双倍长密钥，ECB，80 填充)加解密。
 */
public class AlgorithmSupport {

	/** RSA(PKCS#1 v1.5)加密十六进制数据，结果为十六进制；失败时为 null */
	public static String encryptPubKey(String dataHex, String modHex, String expHex) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new RSAPublicKeySpec(new BigInteger(modHex, 16), new BigInteger(expHex, 16)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return JWBaseUtil.byte2hex(cipher.doFinal(JWBaseUtil.hex2byte(dataHex)));
		} catch (Exception e) {
			return null;
		}
	}

	/** 3DES 加密：数据后补 80 再补 00 至 8 字节整数倍 */
	public static byte[] encDES3(byte[] data, byte[] key) {
		byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
		padded[data.length] = (byte) 0x80;
		return des3(Cipher.ENCRYPT_MODE, padded, key);
	}

	/** 3DES 解密并去掉 80 填充；失败时为 null */
	public static byte[] decDES3(byte[] data, byte[] key) {
		byte[] plain = des3(Cipher.DECRYPT_MODE, data, key);
		if (plain == null) {
			return null;
		}
		int end = plain.length - 1;
		while (end >= 0 && plain[end] == 0) {
			end--;
		}
		return end >= 0 && plain[end] == (byte) 0x80 ? Arrays.copyOf(plain, end) : plain;
	}

	private static byte[] des3(int mode, byte[] data, byte[] key) {
		try {
			byte[] k = key.length == 16 ? Arrays.copyOf(key, 24) : key;
			if (key.length == 16) {
				System.arraycopy(key, 0, k, 16, 8);
			}
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(k, "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
