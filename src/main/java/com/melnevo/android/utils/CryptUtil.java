/*
 * Computes MD5 digests and writes bytes as upper-case hex, two characters per byte, so a 16-byte
 * digest becomes 32 characters.
 */
package com.melnevo.android.utils;

import java.security.MessageDigest;

public class CryptUtil
{
  public CryptUtil() {}

  private static final String[] hexDigits = {
    "0", 
    "1", 
    "2", 
    "3", 
    "4", 
    "5", 
    "6", 
    "7", 
    "8", 
    "9", 
    "A", 
    "B", 
    "C", 
    "D", 
    "E", 
    "F" };
  
  public static byte[] md5Digest(byte[] b)
    throws Exception
  {
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    return md5.digest(b);
  }
  
  /**
   * MD5 of the string's bytes as upper-case hex.
   */
  public static String md5Digest(String s)
    throws Exception
  {
    // getBytes() uses the platform default charset, so the hash of non-ASCII text depends on it.
    return byteArrayToHexString(md5Digest(s.getBytes()));
  }
  
  public static String byteArrayToHexString(byte[] b)
  {
    StringBuffer resultSb = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
      resultSb.append(byteToHexString(b[i]));
    }
    return resultSb.toString();
  }
  
  private static String byteToHexString(byte b)
  {
    // Example: byte -1 becomes 255 after adding 256, which gives d1 15 and d2 15, so "FF"; byte 10
    // gives "0A".
    int n = b;
    if (n < 0)
      n += 256;
    int d1 = n / 16;
    n %= 16;
    int d2 = n;
    return hexDigits[d1] + hexDigits[d2];
  }

}
