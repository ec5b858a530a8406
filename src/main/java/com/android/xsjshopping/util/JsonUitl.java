/*
 * Converts JSON text to beans and to lists of beans, and beans back to text, using one shared Gson
 * instance.
 */
package com.android.xsjshopping.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans and back, with Gson.
 */
public class JsonUitl {
    private static final Gson gson = new Gson();

    /**
     * A JSON array to a list of beans of the given class.
     */
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Each element is decoded with the class token because the element type of List<T> is
        // erased at runtime; text that is not a JSON array throws here.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }
}
