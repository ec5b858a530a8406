/*
 * Counts null and whitespace-only strings, such as "  ", as empty.
 */
package com.draledor.util;

public class StrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
