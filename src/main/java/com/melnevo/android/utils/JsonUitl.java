/*
 * Converts JSON text to and from Java objects through Gson.
 */
package com.melnevo.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUitl {

    private static Gson mGson;

    static {
        mGson = new Gson();
    }

    /**
     * 将json字符串转化为实体类对象
     * 
     * @param json
     * @param c
     * @return
     */
    public static Object stringToObject(String json, Class c) {
        return mGson.fromJson(json, c);
    }

    /**
     * 将单个数据组成一个json数据
     * 
     * @param object
     * @return
     */
    public static <T> String objectToString(T object) {
        return mGson.toJson(object);
    }

    /**
     * 将json字符串转化为实体类对象组成的List集合
     * 
     * @param json
     * @param cls
     * @return
     */
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        // The input must be a JSON array: getAsJsonArray throws IllegalStateException for an
        // object or primitive, and an empty array gives an empty list. Each element is converted
        // with cls, a type that erasure would lose if the whole array were read as a List.
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

}
