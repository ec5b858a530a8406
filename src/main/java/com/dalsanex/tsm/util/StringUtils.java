/*
 * Small string helpers that tolerate null.
 */
package com.dalsanex.tsm.util;

public class StringUtils {
    /**
     * 判断两个字符串是否相等，str1为null时返回false
     */
    public static boolean equeal(String str1, String str2){
        if(str1==null)
            return false;
        return str1.equals(str2);
    }

    public static String subString(String str, int begin, int end){
        String result="";
        // Returns an empty string when str is null or empty or when end is past its length. For
        // example, subString("abcdef", 1, 3) gives "bc" but subString("abc", 0, 5) gives "". A
        // negative begin, or a begin above end, still throws.
        if(!isEmpty(str) && end <= str.length()){
            result = str.substring(begin, end);
        }
        LogUtils.logi("subString", result);
        return result;
    }

    public static boolean isEmpty(String in_str){
        if(in_str == null)
            return true;
        return in_str.isEmpty();
    }
}
