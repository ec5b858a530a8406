/*
 * Converts between byte arrays and hex text, two hex characters per byte going in and two
 * uppercase characters per byte coming out.
 */
package com.dalsanex.buscard.nfc;

public class StrUtil {
	public static byte[] hexString2Bytes(String src) {
		// An odd final character is ignored, because the length is halved with integer division.
		byte[] ret = new byte[src.getBytes().length / 2];
		byte[] tmp = src.getBytes();
		for (int i = 0; i < src.getBytes().length / 2; i++) {
			ret[i] = uniteBytes(tmp[(i * 2)], tmp[(i * 2 + 1)]);
		}
		return ret;
	}

	public static byte uniteBytes(byte src0, byte src1) {
		// Each character is parsed on its own as a hex digit, and the high one is shifted left
		// four bits and XORed with the low one; 'A','F' gives -96 ^ 15 = 0xAF. A non-hex character
		// throws NumberFormatException.
		byte b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();
		b0 = (byte) (b0 << 4);
		byte b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();
		return (byte) (b0 ^ b1);
	}

	public static String bytes2HexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret = ret + hex.toUpperCase();
		}
		return ret;
	}
}
