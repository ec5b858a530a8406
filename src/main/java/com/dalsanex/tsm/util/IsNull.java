/*
 * Treats null and the zero-length string as empty; whitespace such as " " counts as non-empty.
 */
package com.dalsanex.tsm.util;

public class IsNull {
    //判断该字符串是否为空
    public static boolean isNull(String text) {
        if (null == text) {
            return true;
        } else {
            return text.isEmpty();
        }
    }
}
