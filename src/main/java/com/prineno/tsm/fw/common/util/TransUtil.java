/*
 * Thin wrappers over StrUtil and CheckUtil, plus a few direct conversions between hex, text,
 * numbers and shorts. Also makes random hex factors from one shared SecureRandom.
 */
package com.prineno.tsm.fw.common.util;

import java.security.SecureRandom;

/**
 * Conversions between hex text, bytes, ASCII text and numbers, and the string checks of the
 * framework.
 */
public class TransUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static byte[] HexString2Bytes(String hex) {
		return StrUtil.hexString2Bytes(hex);
	}

	/** Upper-case hex of the bytes. */
	public static String Bytes2HexString(byte[] b) {
		return StrUtil.bytes2HexString(b);
	}

	/** A random factor of len bytes, as hex. */
	public static String GetRan(int len) {
		byte[] b = new byte[len];
		RANDOM.nextBytes(b);
		// Each byte becomes two hex characters, so GetRan(8) gives 16 characters.
		return Bytes2HexString(b);
	}

	public static boolean IsEmpty(String str) {
		return CheckUtil.IsEmpty(str);
	}

	/** True where the string holds something. */
	public static boolean Judge(String str) {
		return !IsEmpty(str);
	}

	/** A number as upper-case hex of whole bytes, e.g. 5 gives "05", 300 gives "012C". */
	public static String ToHexString(int value) {
		String hex = Integer.toHexString(value).toUpperCase();
		// Negative values come out as eight digits, already even; -1 gives FFFFFFFF.
		return hex.length() % 2 == 0 ? hex : "0" + hex;
	}

	/** The hex of the string's bytes. */
	public static String StrToAcsii(String str) {
		// getBytes uses the platform default charset, so only ASCII text maps one character to one
		// byte.
		return Bytes2HexString(str.getBytes());
	}

	/** Hex of ASCII bytes back to the text. */
	public static String ascii2string(String hex) {
		return new String(HexString2Bytes(hex));
	}

	public static String ascii2String(byte[] data) {
		return data == null ? null : new String(data);
	}

	/** Two bytes, high byte first. */
	public static short bytesToShort(byte[] b) {
		// Needs at least two bytes. Masking keeps each byte unsigned, so {0x01, 0xFF} gives 511.
		return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
	}
}
