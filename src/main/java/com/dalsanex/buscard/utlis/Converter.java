/*
 * Turns the first len bytes of an array into uppercase hex text, two characters per byte, by
 * looking each nibble up in HEX_CHAR_TABLE.
 */
package com.dalsanex.buscard.utlis;

public class Converter {
	// 十六进制字符表
	private static final byte[] HEX_CHAR_TABLE = { (byte) '0', (byte) '1',
			(byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
			(byte) '7', (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
			(byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F' };

	public static String getHexString(byte[] raw, int len) {
		// The output is sized from len, not from raw.length. If raw is shorter, the unfilled slots
		// stay zero and the string ends in NUL characters; for example, {0x1F} with len 2 gives
		// "1F" followed by two NULs.
		byte[] hex = new byte[2 * len];
		int index = 0;
		int pos = 0;
		for (byte b : raw) {
			if (pos >= len)
				break;
			pos++;
			int v = b & 0xFF;
			hex[index++] = HEX_CHAR_TABLE[v >>> 4];
			hex[index++] = HEX_CHAR_TABLE[v & 0xF];
		}
		return new String(hex);
	}
}
