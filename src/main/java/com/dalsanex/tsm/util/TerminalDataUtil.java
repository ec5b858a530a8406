/*
 * Provides debug logging gated by flag_DEBUG, plus typed getters and setters over a private
 * SharedPreferences file named gycbbApp. Each call opens the file through the given context. Each
 * setter writes with commit, which blocks until the value is on disk. Getters return fixed
 * defaults when a key is missing.
 */
package com.dalsanex.tsm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

public class TerminalDataUtil implements SumaConstants {
    private final static String SHARE_PREFERENCES_NAME = "gycbbApp";

    /**
     * flag_DEBUG is a constant false in SumaConstants, so this method and printLog_red log
     * nothing; a null string would be replaced by an empty one.
     */
    public static void printLog(String str) {
        if (str == null)
            str = "";
        if (flag_DEBUG) {
            Log.d(DEBUG_FILTER, str);
        }
    }
    public static void printLog_red(String str) {
        if (str == null)
            str = "";
        if (flag_DEBUG) {
            Log.e(DEBUG_FILTER, str);
        }
    }

    public static void setPrefenceStringSet(Context context, String key, Set<String> value)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static String[] getPreferenceStringSet(Context context, String key)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);

        Set<String> set = sharedpreferences.getStringSet(key, null);
        if(set == null)
            return null;

        // Returns null when the key was never set; the order of the array follows the set's
        // iteration order, which is not fixed.
        return set.toArray(new String[0]);
    }

    public static void setPrefenceString(Context context, String key, String value)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreferenceString(Context context, String key)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key gives an empty string, so an unset value cannot be told apart from one
        // saved as "".
        return sharedpreferences.getString(key, "");
    }

    public static void setPrefenceInt(Context context, String key, int value)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getPreferenceInt(Context context, String key)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a stored zero.
        return sharedpreferences.getInt(key, 0);
    }

    /**
     * value is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setPrefenceBoolean(Context context, String key, Boolean value)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getPreferenceBoolean(Context context, String key)
            throws Exception {
        SharedPreferences sharedpreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sharedpreferences.getBoolean(key, false);
    }
}
