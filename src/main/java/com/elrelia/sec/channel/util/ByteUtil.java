package com.elrelia.sec.channel.util;

/**
 * Helpers for converting between byte arrays and integers.
 */
public class ByteUtil {

    /**
     * Reads the first two bytes as a big-endian unsigned value.
     */
    public static int parseFromByteArray(byte[] arr){

        // Only arr[0] and arr[1] are read; masking with 0xFF keeps sign bits out, so {0xFF,0xFF}
        // gives 65535, not -1.
        return ((arr[0] & 0xFF)<<8) + (arr[1] & 0xFF);
    }

    /**
     * Writes the value as two big-endian bytes.
     */
    public static byte[] intToByteArray(short intValue){
        // A negative short such as -2 is written as its two's-complement bytes {0xFF,0xFE}.
        byte[] arr = new byte[2];
        arr[0] = (byte) ((intValue >> 8) & 0xFF);
        arr[1] = (byte) (intValue & 0xFF);

        return arr;
    }


    /**
     * Copies len into data starting at startIndex.
     */
    public static byte[] fillByteArray(byte[] data, byte[] len, int startIndex){

        // Writes len.length bytes from startIndex; data must hold startIndex + len.length bytes or
        // the copy fails part way.
        for ( int i = 0, length = len.length; i < length; i ++) {
            data[i+startIndex] = len[i];
        }

        return data;
    }

    /**
     * Concatenates the given arrays.
     */
    public static byte[] addBytes(byte[] ... bs){
        // The total length is summed first so the result is allocated once; a null element fails
        // here.
        int size = 0;
        for (int i = 0; i < bs.length; i++) {
            size += bs[i].length;
        }
        byte[] addData = new byte[size];
        int pos = 0;
        for (int i = 0; i < bs.length; i++) {
            int len = bs[i].length;
            System.arraycopy(bs[i], 0, addData, pos, len);
            pos += len;
        }

        return addData;
    }

    /**
     * Increments the array in place as a big-endian counter (atc++).
     */
    public static byte[] arrayPlus(byte[] bs) throws Exception {
        int i = bs.length;
        // Carries into the previous byte only when a byte wraps to zero, e.g. {0x00,0xFF} becomes
        // {0x01,0x00}; all 0xFF wraps to all zero with no error.
        while ((i > 0) && (++bs[(i-1)] == (byte) 0x0000))
            i--;
        return bs;
    }
}
