/*
 * Converts between hex text and byte arrays, two characters per byte.
 */
package com.prineno.tsm.fw.common.script;

/**
 * 功能概要：字符串工具类
 */
public class StrUtil {
  /**
   * 功能概要：将十六进制字符串转换为字节数组
   */
  public static byte[] hexString2Bytes(String src) {
    // Output length is the byte count halved, so an odd trailing character is dropped: "0A1" gives
    // one byte, 0x0A.
    byte[] ret = new byte[src.getBytes().length / 2];
    byte[] tmp = src.getBytes();
    // 两个字节合成一个字节
    for (int i = 0; i < src.getBytes().length / 2; i++) {
      ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
    }
    return ret;
  }

  /**
   * 将两个ASCII字符合成一个字节；
   * 如："EF"--> 0xEF
   * @param src0 byte
   * @param src1 byte
   * @return byte
   */
  public static byte uniteBytes(byte src0, byte src1) {
    // Each character is decoded as one hex digit. For "EF", E gives 14, shifted to 0xE0, and XOR
    // with 0x0F yields 0xEF.
    byte b0 = Byte.decode("0x" + new String(new byte[] { src0 })).byteValue();
    b0 = (byte) (b0 << 4);
    byte b1 = Byte.decode("0x" + new String(new byte[] { src1 })).byteValue();
    return (byte) (b0 ^ b1);
  }

  /**
   * 功能概要：转换成16进制字符串
   *
   * @return String
   */
  public static String bytes2HexString(byte[] b) {
    String ret = "";
    for (int i = 0; i < b.length; i++) {
      // Masking with 0xFF keeps negative bytes positive, so -1 becomes "ff". Single digits are
      // zero-padded, so 5 becomes "05".
      String hex = Integer.toHexString(b[i] & 0xFF);
      if (hex.length() == 1) {
        hex = '0' + hex;
      }
      ret += hex.toUpperCase();
    }
    return ret;
  }
}
