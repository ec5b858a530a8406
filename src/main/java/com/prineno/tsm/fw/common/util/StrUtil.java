package com.prineno.tsm.fw.common.util;

public class StrUtil {
	
	/**
	 * 16进制字符串转字节数组
	 * @param strHex
	 * @return
	 */
	public static byte[] hexString2Bytes(String strHex){
		// Byte count comes from getBytes() in the platform charset, so an odd-length string drops
		// its last character, e.g. "ABC" gives one byte.
		byte[] retBytes = new byte[strHex.getBytes().length/2];
		byte[] src0 = strHex.getBytes();
		for( int i=0; i<strHex.getBytes().length/2; i++){
			int j=i*2;
			byte tgt =   uniteBytes( src0[j], src0[j+1]);
			
			retBytes[i] = tgt;
		}
		return retBytes;
	}

	/**
	 * 将调用uniteBytes为两个字节描述的16进制字符的二进制转换
	 * @param src0 byte
	 * @param src1 byte
	 * @return byte
	 */
	public static byte uniteBytes(byte src0, byte src1) {
		// Byte.decode accepts only 0x00 to 0x7F, so one hex digit always fits; a non-hex character
		// throws NumberFormatException.
		byte b0 = Byte.decode("0x" + new String( new byte[] { src0 })).byteValue();
		b0 = (byte) (b0 << 4);
		byte b1 = Byte.decode("0x" + new String( new byte[] { src1 } )).byteValue();
		// XOR here acts as OR because b0 has only its high four bits set and b1 only its low four.
		return (byte) (b0 ^ b1);
	}


	/**
	 * 字节数字转16进制字符串
	 * @param byte[] b 参数为byte字节数组 eg: 0x11 0x22 0x33 0x44 0x55
	 * @return String 返回16进制字符串  eg: 1122334455
	 */
	public static String bytes2HexString(byte[] b) {
		String ret = "";
		
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF turns negative bytes into 0 to 255, so 0xF3 prints "f3" and not
			// "fffffff3".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				// Pads to two digits so every byte gives exactly two characters, e.g. 0x05 becomes
				// "05".
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

}
