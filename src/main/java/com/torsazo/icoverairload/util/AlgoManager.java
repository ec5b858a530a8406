/*
 * Encrypts fields of an over-the-air load message. Hex data goes through DES or 3DES in ECB mode,
 * and text and PINs are encrypted under the session key SK1 followed by SK2 from KeyManager. The
 * MAC comes from 3DES in CBC mode over the fields plus the submit time. Cipher failures become
 * null rather than exceptions.
 */
package com.torsazo.icoverairload.util;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 空中圈存报文的算法：DES/3DES(ECB，十六进制数据与密钥)，以会话密钥 SK1+SK2 加密字段与 PIN，
 * 以及字段的 3DES CBC MAC。
 */
public class AlgoManager {

	/** 单倍长 DES；数据须为 8 字节整数倍；失败时为 null */
	public static String DesCryption(String keyHex, String dataHex, boolean encrypt, boolean hexKey) {
		return crypt("DES", "DES/ECB/NoPadding", Util.stringToByteArr(keyHex), dataHex, encrypt);
	}

	/** 双倍长 3DES；数据须为 8 字节整数倍；失败时为 null */
	public static String TDesCryption(String keyHex, String dataHex, boolean encrypt, Boolean hexKey) {
		byte[] key = Util.stringToByteArr(keyHex);
		// A 16-byte double-length key K1K2 becomes K1K2K1 for DESede: bytes 0 to 15 are copied,
		// then the first 8 are written again at offset 16.
		byte[] k24 = Arrays.copyOf(key, 24);
		System.arraycopy(key, 0, k24, 16, 8);
		return crypt("DESede", "DESede/ECB/NoPadding", k24, dataHex, encrypt);
	}

	private static String crypt(String algorithm, String transform, byte[] key, String dataHex, boolean encrypt) {
		try {
			Cipher cipher = Cipher.getInstance(transform);
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm));
			byte[] out = cipher.doFinal(Util.stringToByteArr(dataHex));
			return Util.ByteArrayToString(out, out.length);
		} catch (Exception e) {
			// With NoPadding, data that is not a multiple of 8 bytes throws here, and the caller
			// gets null.
			return null;
		}
	}

	/** 文本字段以会话密钥加密：UTF-8 字节补 80 至 8 字节整数倍 */
	public static String encryptGeneral(String plain) {
		return TDesCryption(sessionKey(), pad(plain.getBytes(Charset.forName("UTF-8"))), true, false);
	}

	/** PIN 以会话密钥加密：格式0 的 PIN block(不含卡号) */
	public static String encryptPin(String pin) {
		// The block is the length as two decimal digits, then the PIN, filled with F to 16
		// characters; "123456" gives "06123456FFFFFFFF".
		StringBuilder block = new StringBuilder(String.format("%02d", pin.length())).append(pin);
		while (block.length() < 16) {
			block.append('F');
		}
		return TDesCryption(sessionKey(), block.toString(), true, false);
	}

	/** 前 count 个字段与提交时间的 3DES CBC MAC(前 4 字节)；没有会话密钥时为 null */
	public static String caculateMAC(String[] fields, int count, String submitTime) {
		String key = sessionKey();
		// 32 hex characters make a 16-byte double-length key; any other length gives no MAC.
		if (key == null || key.length() != 32) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; i++) {
			text.append(fields[i] == null ? "" : fields[i]);
		}
		text.append(submitTime);
		try {
			byte[] k = Util.stringToByteArr(key);
			byte[] k24 = Arrays.copyOf(k, 24);
			System.arraycopy(k, 0, k24, 16, 8);
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			// The IV is all zeros. Only the final CBC block depends on every input byte, which is
			// why the result is read from out.length - 8.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k24, "DESede"), new IvParameterSpec(new byte[8]));
			byte[] out = cipher.doFinal(Util.stringToByteArr(pad(text.toString().getBytes(Charset.forName("UTF-8")))));
			return Util.ByteArrayToString(out, out.length - 8, 4);
		} catch (Exception e) {
			return null;
		}
	}

	private static String sessionKey() {
		return KeyManager.getSK1() == null || KeyManager.getSK2() == null ? null : KeyManager.getSK1() + KeyManager.getSK2();
	}

	private static String pad(byte[] data) {
		// Padding always adds at least the 0x80 byte: 5 bytes grow to 8, and 8 bytes grow to 16
		// with 0x80 then seven zeros.
		byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
		padded[data.length] = (byte) 0x80;
		return Util.ByteArrayToString(padded, padded.length);
	}
}
