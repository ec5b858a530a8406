/*
 * Adds BCD packing, GBK decoding of hex, cent-to-yuan formatting and big-endian shorts to the
 * inherited conversions. The GBK decode reuses the inherited stringToByteArr.
 */
package com.quarotor.pay.pulgin.dataUtil;

import java.nio.charset.Charset;

/**
 * 数据转换：十六进制与字节见卡层的 ConversionTools，这里加上 BCD 压缩、GBK 文本、金额与短整型。
 */
public class ConversionTools extends com.dalsanex.tsm.util.ConversionTools {

	/** 十六进制文本按 GBK 解码 */
	public static String GBKtoSring(String hex) {
		return new String(stringToByteArr(hex), Charset.forName("GBK"));
	}

	/**
	 * 把 len 个十六进制字符两两压缩为一个字节(存于 out 的 char 中)，字节数写入 outLen[0]；
	 * 有非十六进制字符或长度为奇数时返回 false
	 */
	public static boolean StringToBCD(char[] src, int len, char[] out, int[] outLen) {
		// Odd length, or an output too small for len / 2 bytes, is refused before anything is
		// written.
		if (len % 2 != 0 || len / 2 > out.length) {
			return false;
		}
		for (int i = 0; i < len; i += 2) {
			int high = Character.digit(src[i], 16);
			int low = Character.digit(src[i + 1], 16);
			if (high < 0 || low < 0) {
				return false;
			}
			// The first digit fills the upper nibble, so "1A" packs to 0x1A, 26. A bad digit later
			// on leaves the earlier bytes written and outLen untouched.
			out[i / 2] = (char) ((high << 4) | low);
		}
		outLen[0] = len / 2;
		return true;
	}

	/** 以分为单位的数字文本(如 BCD 余额 "000000001050")转为元，保留两位小数："10.50" */
	public static String format2Amount(String fen) {
		long value = Long.parseLong(fen.trim());
		// "000000001050" parses to 1050, which splits into 10 and 50, giving "10.50".
		return String.format("%d.%02d", value / 100, value % 100);
	}

	/** 从 offset 起两个字节的大端短整型 */
	public static short getShort(byte[] data, short offset) {
		return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
	}
}
