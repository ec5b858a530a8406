/*
 * Pads text with leading zeros.
 */
package com.dalsanex.buscard.utlis;

/**
 * 字符串左补0
 */
public class LeftAdd {

    /**
     * 不足 length 位时左边补0
     */
    public static String addZeroLeft(String str, int length) {
        StringBuilder sb = new StringBuilder();
        // "abc" with length 5 gives "00abc". Input already at or over length is returned whole,
        // never cut.
        for (int i = str.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(str).toString();
    }
}
