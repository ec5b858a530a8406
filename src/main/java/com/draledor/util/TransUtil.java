/*
 * Converts between bytes and upper-case hex, makes random hex strings, compares and XORs hex
 * values, and maps objects to and from JSON with Gson. GetRan and xor are built on the two hex
 * converters. Each JSON call uses a new Gson with default settings.
 */
package com.draledor.util;

import com.google.gson.Gson;

import java.security.SecureRandom;

public class TransUtil {

    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 字节数组转十六进制字符串（大写）
     */
    public static String Bytes2HexString(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte v : b) {
            // The mask is needed because bytes are signed: 0xAB is -85, -85 >> 4 is -6, and -6 &
            // 0x0F is 10, giving 'A'; the low nibble -85 & 0x0F is 11, giving 'B'.
            sb.append(HEX[(v >> 4) & 0x0F]).append(HEX[v & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] HexString2Bytes(String src) {
        if (src == null) {
            return new byte[0];
        }
        // An odd length drops the last character, so "ABC" gives the single byte 0xAB; a pair that
        // is not hex throws NumberFormatException.
        int len = src.length() / 2;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

    /**
     * 生成 len 个字节的随机数，以十六进制字符串返回
     */
    public static String GetRan(int len) {
        byte[] b = new byte[len];
        RANDOM.nextBytes(b);
        return Bytes2HexString(b);
    }

    public static boolean IsEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 字符串非空时为 true
     */
    public static boolean Judge(String str) {
        return !IsEmpty(str);
    }

    /**
     * 比较两个十六进制金额：余额不小于金额时为 true
     */
    public static boolean compare(String balance, String money) {
        // Both values are parsed as base-16 longs, so "0A" against "09" compares 10 ≥ 9 and gives
        // true; non-hex text or a value beyond Long.MAX_VALUE throws NumberFormatException.
        return Long.parseLong(balance, 16) >= Long.parseLong(money, 16);
    }

    /**
     * 两个等长十六进制字符串按位异或
     */
    public static String xor(String left, String right) {
        byte[] l = HexString2Bytes(left);
        byte[] r = HexString2Bytes(right);
        // The result has the left operand's length, and right must be at least as long; e.g. "0F"
        // xor "F0" gives "FF".
        for (int i = 0; i < l.length; i++) {
            l[i] ^= r[i];
        }
        return Bytes2HexString(l);
    }

    public static String transToJsonStr(Object bean) {
        return new Gson().toJson(bean);
    }

    /**
     * 非法的 JSON 返回 null
     */
    public static <T> T transToBean(String jsonStr, Class<T> clazz) {
        // Any parse error is swallowed and leaves t null, so callers cannot tell bad JSON from
        // JSON that maps to null.
        T t = null;
        try {
            t = new Gson().fromJson(jsonStr, clazz);
        } catch (Exception e) {
        }
        return t;
    }
}
