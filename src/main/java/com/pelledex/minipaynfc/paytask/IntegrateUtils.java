package com.pelledex.minipaynfc.paytask;

import com.pelledex.util.nfccardmanager.AlgorithmSupport;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 与主机建立会话的工具：随机密钥、长度字段、公钥加密与 3DES
 */
class IntegrateUtils {
	private static final SecureRandom RANDOM = new SecureRandom();

	/** length 个十六进制字符的随机串 */
	static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(Character.toUpperCase(Character.forDigit(RANDOM.nextInt(16), 16)));
		}
		return sb.toString();
	}

	/** 两字节大端长度 */
	static byte[] intToByteArray(short value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	/** 用主机的 RSA 公钥(X.509 编码)加密；失败时为 null */
	static byte[] encPK(byte[] data, byte[] publicKey) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] encDES3(byte[] data, byte[] key) {
		return AlgorithmSupport.encDES3(data, key);
	}

	static byte[] decDES3(byte[] data, byte[] key) {
		return AlgorithmSupport.decDES3(data, key);
	}
}
