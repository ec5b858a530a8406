/*
 * Converts between hex text and byte arrays, formats bytes as hex strings, reads small integers
 * out of byte buffers, and supplies a timestamp and a random hex string. The methods are static
 * and independent, except that decode looks digits up in hexString and getRandom formats its bytes
 * through dumpBytes.
 */
package com.torsazo.icoverairload.util;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Util {

	/**
	 * Digit table for decode: a character's index here is its nibble value, and only upper-case
	 * digits match, which is why decode upper-cases its input first.
	 */
	private static String hexString = "0123456789ABCDEF";
	private final static byte[] ivs = new byte[8];

	/**
	 * Reads only the first two bytes, low byte first, lifting each signed byte into 0..255 before
	 * shifting; {0x34, 0x12} gives 0x34 + (0x12 << 8) = 4660.
	 */
	public static int bytesToInt(byte[] data) {
		int value = 0;
		for (int i = 0; i < 2; i++) {
			int temp = data[i];
			if (temp < 0) {
				temp += 256;
			}
			value += temp << (8 * i);
		}
		return value;
	}


	/**
	 * Spaces, line breaks and tabs are stripped first; empty input gives null, and an odd digit
	 * count is padded with a trailing F, so "ABC" becomes {0xAB, 0xCF}. A pair that fails to parse
	 * stops the loop and leaves the remaining bytes zero.
	 */
	public static byte[] stringToByteArr(String string) {

		String str = string.replaceAll(" ", "");
		str = str.replaceAll(System.getProperty("line.separator"), "");
		str = str.replaceAll("\n", "");
		str = str.replaceAll("\t", "");
		byte[] bResult = null;
		if (str.length() == 0) {
			return null;
		} else if (str.length() % 2 != 0) {
			str += "F";
		}
		bResult = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i += 2) {
			String msg = str.substring(i, i + 2);
			int bData;
			try {
				if (msg.equalsIgnoreCase(null) || msg.equalsIgnoreCase("")) {
					break;
				}
				bData = Integer.parseInt(msg, 16);

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			bResult[i / 2] = (byte) (bData & 0xff);
		}
		return bResult;
	}

	/**
	 * An odd-length string's last digit becomes a byte on its own, so "ABC" gives {0xAB, 0x0C}.
	 */
	public static byte[] decode(String bytes) {
		ByteArrayOutputStream baos = null;
		if (bytes.length() % 2 != 0) {
			baos = new ByteArrayOutputStream((bytes.length() + 1) / 2);
		} else {
			baos = new ByteArrayOutputStream(bytes.length() / 2);
		}
		bytes = bytes.toUpperCase();
		for (int i = 0; i < bytes.length(); i += 2) {
			if (i == bytes.length() - 1) {
				baos.write(hexString.indexOf(bytes.charAt(i)));
			}
			if (i != bytes.length() - 1) {
				baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString
						.indexOf(bytes.charAt(i + 1))));
			}
		}
		return baos.toByteArray();
	}

	/**
	 * Each byte becomes exactly two upper-case hex digits, so {0x0A, (byte) 0xFF} gives "0AFF".
	 */
	public static String dumpBytes(byte[] data) {
		StringBuffer sb = new StringBuffer();
		int iValue = 0;
		for (int i = 0; i < data.length; i++) {
			iValue = data[i] >= 0 ? data[i] : 256 + data[i];
			String hexStr = Integer.toHexString(iValue);
			if (hexStr.length() < 2) {
				hexStr = "0" + hexStr;
			}
			if (hexStr.length() > 2) {
				hexStr = hexStr.substring(hexStr.length() - 2);
			}
			sb.append(hexStr);
		}
		return sb.toString().toUpperCase();
	}


	/**
	 * Same two-digit encoding as dumpBytes but lower-case; the high-nibble test supplies the
	 * leading zero, so 0x0A gives "0a".
	 */
	public static String ByteArrayToString(byte[] ba, int length) {
		String str = "";
		for (int i = 0; i < length; i++) {
			if ((ba[i] & 0xf0) == 0)
				str += '0' + Integer.toHexString((short) (ba[i] & 0xff));
			else
				str += Integer.toHexString((short) (ba[i] & 0xff));
		}
		return str;
	}


	public static String ByteArrayToString(byte[] ba, int offset, int length) {
		String str = "";
		for (int i = offset; i < (offset + length); i++) {
			if ((ba[i] & 0xf0) == 0)
				str += '0' + Integer.toHexString((short) (ba[i] & 0xff));
			else
				str += Integer.toHexString((short) (ba[i] & 0xff));
		}
		return str;
	}

	public static String getCurTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date now = new Date();
		return formatter.format(now);
	}

	/**
	 * Returns 2 * length upper-case hex digits, or null when length is below 1.
	 */
	public static String getRandom(int length) {

		if (length < 1) {
			return null;
		}
		byte[] a = new byte[length];
		new Random().nextBytes(a);

		return dumpBytes(a);
	}

	public static byte[] getByte(byte[] data, int from, int len) {
		if (data.length < (len)) {
			return null;
		}
		byte[] temp = new byte[len];
		System.arraycopy(data, from, temp, 0, len);
		return temp;
	}

	/**
	 * Reads a big-endian 16-bit value at from; the high byte keeps its sign, so {(byte) 0x80,
	 * 0x00} gives -32768.
	 */
	public static short getShort(byte[] tagPosInfoByteArray, short from) {

		return (short) ((tagPosInfoByteArray[from + 0] << 8) | (tagPosInfoByteArray[from + 1] & 0xff));

	}
}
