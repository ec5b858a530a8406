/*
 * String and hex helpers registered with Script under the name "StringUtil". Most methods take hex
 * text, convert it to bytes with StrUtil, transform the bytes, and return uppercase hex.
 */
package com.prineno.tsm.fw.common.script;

import com.prineno.tsm.fw.common.util.TransUtil;

/*
 * 功能概要：字符串工具类
 */

public class StringUtil {

	StringUtil() {

	}

	// 截取子串
	String substr(String str, Integer start, Integer end) {
		// The end index is exclusive, so ("ABCDEF", 1, 3) gives "BC". Indexes out of range throw.
		return str.substring(start, end);
	}

	// 判断长度算法
	Integer len(String str) {
		return str.length();
	}

	// 异或一方为字符串方法
	String xor(String str1, String str2) {
		// XORs byte by byte over str1's length. str2 must decode to at least as many bytes,
		// otherwise the indexing throws.
		byte[] b1 = StrUtil.hexString2Bytes(str1);
		byte[] b2 = StrUtil.hexString2Bytes(str2);
		for (int i = 0; i < b1.length; i++) {
			b1[i] ^= b2[i];
		}
		return StrUtil.bytes2HexString(b1);
	}

	// 将数组前半部分与后半部分异或
	byte[] xor(byte[] b) {
		byte[] b2 = new byte[b.length / 2];

		for (short i = 0; i < b.length / 2; ++i) {
			// Pairs each byte in the first half with the byte half the length later. For four
			// bytes, b[0]^b[2] and b[1]^b[3].
			b2[i] = (byte) (b[i] ^ b[i + b.length / 2]);
		}
		return b2;
	}
	//按位异或取反
	String negate(String str) {
		byte[] b = StrUtil.hexString2Bytes(str);
		for (int i = 0; i < b.length; i++) {
			// XOR with all ones complements every byte, so "00FF" becomes "FF00".
			b[i] ^= 0xFFFFFFFF;
		}
		return StrUtil.bytes2HexString(b);
	}
	// 16进制字符串转换为整数
	Integer hexstrtoint(String hexFormat) {
		// "FF" gives 255. Non-hex text throws NumberFormatException.
		return Integer.parseInt(hexFormat, 16);
	}
	// 整数转换为10进制字符串
	String int2string(Integer i, Integer format) {
		return i.toString();
	}
	// 整数转换为16进制字符串
	String int2hexstring(Integer i, Integer format) {
		// format sets the zero-padded width, so 10 with format 4 gives "000A".
		return String.format("%0" + format + "X", i);
	}

	// 字符串ascii码转化为16进制字符串,需注意
	String string2ascii(String str) {
		StringBuffer Ascii = new StringBuffer();
		try {
			byte[] bt = str.getBytes("US-ASCII");
			for (int i = 0; i < bt.length; i++) {
				if (i == bt.length - 1) {
					Ascii.append(Integer.toHexString(bt[i]));
				} else {
					Ascii.append(Integer.toHexString(bt[i]));
				}
			}
			return Ascii.toString();
		} catch (Exception e) {
			return "";
		}
	}

	// Ascii码的16进制转换为字符串
	String ascii2string(String ascii) {
		StringBuffer strBuffer = new StringBuffer();
		String[] str;
		str = new String[ascii.length() / 2];
		// Splits the text into two-character hex pairs, each becoming one char, so "4142" gives
		// "AB".
		for (int i = 0; i < ascii.length() / 2; ++i) {
			str[i] = ascii.substring(i * 2, i * 2 + 2);
		}
		for (int i = 0; i < str.length; ++i) {
			strBuffer.append((char) Integer.parseInt(str[i], 16));
		}
		return strBuffer.toString();
	}

	// 奇校验：按高7位中1的个数设置最低位
	// 输入字符串返回校验后字串
	String ParityCheck(String str) {
		byte[] b = StrUtil.hexString2Bytes(str);
		for (int i = 0; i < b.length; ++i) {
			int num = 0;
			// Counts the set bits in positions 1 to 7, then sets bit 0 so the byte has an odd
			// total. For example 0x00 becomes 0x01, and 0x03 becomes 0x02.
			for (int j = 1; j < 8; j++) {
				if ((((b[i]) >> j) & 1) == 1) {
					num++;
				}
			}
			if (num % 2 == 0) {
				b[i] |= 1;
			}else{
				 b[i]&=0xFE;
			}
		}
		return StrUtil.bytes2HexString(b);
	}
	/**
	 * @param str
	 *            ：待转换的字符串
	 * @return 转换结果
	 */
	public String StrToAcsii(String str) {
		// Delegates to TransUtil.
		return TransUtil.StrToAcsii(str);
	}

	/**
	 * @param str
	 *            ：待转换的acsii字符串，
	 * @return 转换后的字符串
	 */
	public String AcsiiToStr(String str) {
		return TransUtil.ascii2string(str);
	}
}
