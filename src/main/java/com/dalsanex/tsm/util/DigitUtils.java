package com.dalsanex.tsm.util;

/**
 * An int as the four bytes of a message's length field, high byte first, and back.
 */
public class DigitUtils {

    public static byte[] int2Bytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int bytes2Int(byte[] b) {
        int value = 0;
        for (int i = 0; i < b.length && i < 4; i++) {
            value = (value << 8) | (b[i] & 0xFF);
        }
        return value;
    }
}
