package com.dalsanex.tsm.util;

import java.io.UnsupportedEncodingException;

/**
 * Hex, byte and UTF-8 conversions used by the card and message code.
 */
public class ConversionTools {

	/** Hex text (spaces and line breaks allowed) to bytes; an odd length is completed with F. */
	public static byte[] stringToByteArr(String string) {
		String str = string.replaceAll("\\s", "");
		if (str.length() == 0) {
			return null;
		} else if (str.length() % 2 != 0) {
			str += "F";
		}
		byte[] result = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i += 2) {
			result[i / 2] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
		}
		return result;
	}

	/** The first length bytes as upper-case hex. */
	public static String ByteArrayToString(byte[] ba, int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = 0; i < length; i++) {
			sb.append(Character.forDigit((ba[i] >> 4) & 0x0f, 16));
			sb.append(Character.forDigit(ba[i] & 0x0f, 16));
		}
		return sb.toString().toUpperCase();
	}

	/** A string as the hex of its UTF-8 bytes. */
	public static String string2UTF8(String str) throws UnsupportedEncodingException {
		byte[] bytes = str.getBytes("UTF-8");
		return ByteArrayToString(bytes, bytes.length);
	}

	/** The hex of UTF-8 bytes back to the string. */
	public static String UTF82String(String hex) throws UnsupportedEncodingException {
		byte[] bytes = stringToByteArr(hex);
		return bytes == null ? "" : new String(bytes, "UTF-8");
	}
}
