/*
 * Wraps one SharedPreferences file in static methods. getInstance must run first: every other
 * method uses the static sp and throws a NullPointerException until it is set. Calling it again
 * with another name switches all later reads and writes to that file. The stored type is chosen
 * from the value on write and from the default on read, so both sides must use the same type.
 */
package com.beltezo.medialib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The media library's key-value store: one preferences file opened by getInstance, values kept by
 * the type of their default; lists are stored as JSON.
 */
public class PandaSharedPreference {

    private static SharedPreferences sp;

    public static void getInstance(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long; any other value as its text. */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings, null and any other object are stored here as text; a Double, for example,
            // is kept as its toString form and must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background, so the value can be read at once in this process but may
        // not be on disk yet.
        editor.apply();
    }

    /** The stored value, read as the type of the default; the default when absent. */
    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // A String or null default reads the key as a string; reading a key stored as another type
        // throws ClassCastException.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void deleteKey(String key) {
        sp.edit().remove(key).apply();
    }

    public static <T> void putListData(String key, List<T> list) {
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** The stored list, or an empty list. */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = sp.getString(key, "");
        if (json == null || json.isEmpty()) {
            return list;
        }
        Gson gson = new Gson();
        // Stored text that is not a JSON array throws at getAsJsonArray.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
