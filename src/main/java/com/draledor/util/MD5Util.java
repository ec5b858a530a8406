/*
 * Produces lowercase hex MD5 digests of strings. byteToHexString maps each digest byte to two
 * characters from hexDigits, and byteArrayToHexString joins them, giving 32 characters for the
 * 16-byte digest.
 */
package com.draledor.util;

import java.security.MessageDigest;

/**
 * @explain MD5加密类
 *
 */
public class MD5Util {
    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }

        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        // Turns the signed byte into its unsigned value, so -1 becomes 255. That splits into 15
        // and 15, giving "ff".
        if (n < 0)
            n = 256 + n;

        int d1 = n / 16;

        int d2 = n % 16;

        return hexDigits[d1] + hexDigits[d2];

    }

    /**
     * Hashes the UTF-8 bytes. If hashing throws, the input is returned unchanged, and a null input
     * returns null.
     */
    public static String MD5Encode(String origin) {
        String resultString = null;

        try {

            resultString = origin;
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(resultString.getBytes("utf-8")));
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return resultString;
    }

    public static String MD5Encode(String origin, String charsetname) {

        String resultString = null;

        try {

            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");

            // A null or empty charset name falls back to the platform default encoding. An unknown
            // name makes the exception path below silently return a copy of the input.
            if (charsetname == null || "".equals(charsetname)) {
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            } else  {
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
            }
        } catch (Exception ex) {

        }
        return resultString;
    }


    /**
     * The class is only initialized after this array is set, so the static methods above can read
     * it.
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4","5", "6", "7", "8", "9", "a", "b", "c", "d", "e","f"};

}
