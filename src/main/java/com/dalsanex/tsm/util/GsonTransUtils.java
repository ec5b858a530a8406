/*
 * Converts an object to JSON and JSON to an instance of a class, using a new default Gson on each
 * call; transToBean returns null instead of throwing on malformed input.
 */
package com.dalsanex.tsm.util;

import com.google.gson.Gson;

public class GsonTransUtils {


    public static String transToJsonStr(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }


    /***
     * 防止数据的不规范。如果解析失败，直接返回null。
     */
    public static <T> T transToBean(String jsonStr, Class<T> clazz) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
        }

        return t;
    }

}
