/*
 * Reads and writes small values in SharedPreferences through a singleton created on first use. The
 * default methods use a preference file named by ContextUtil.getUserId_2, which is looked up on
 * every call, so a change of user switches files with no reset here. The overloads that take a
 * fileName use that file instead. Every write commits synchronously.
 */
package com.dalsanex.buscard.utlis;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {

    public static final String IS_FIRSET = "is_firset";
    private static SpUtils instance;

    private SpUtils() {
    }

    /**
     * The argument is ignored; both getInstance variants return the same shared instance.
     */
    public synchronized static SpUtils getInstance(String usename) {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public synchronized static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public void save(String key, Object value) {
        // Only String, Integer and Boolean values are stored; any other type, or null, is silently
        // dropped.
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(), Context.MODE_PRIVATE);
        if (value instanceof String) {
            // commit writes to disk on the calling thread before it returns.
            preferences.edit().putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).commit();
        }
    }

    public String getString(String key, String defValue) {
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(), Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(), Context.MODE_PRIVATE);
        // Reading a key that was saved with another type throws ClassCastException, as the
        // SharedPreferences contract specifies.
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(), Context.MODE_PRIVATE);

        return preferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(), Context.MODE_PRIVATE);

        preferences.edit().remove(key).commit();
    }

    /**
     * The same lookups and writes against an explicitly named file, independent of the current
     * user.
     */
    public String getString(String fileName, String key, String defValue) {
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }


    public void save(String fileName, String key, Object value) {
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (value instanceof String) {
            preferences.edit().putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).commit();
        }
    }


}
