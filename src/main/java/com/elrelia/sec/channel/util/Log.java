/*
 * Thin gate in front of android.util.Log. Each of the five static methods logs only when its fixed
 * severity is at or above the LEVEL threshold. The location is appended to the tag.
 */
package com.elrelia.sec.channel.util;

public class Log {

    private final static int ERROR_LEVEL = 5;
    private final static int WARN_LEVEL = 4;
    private final static int INFO_LEVEL = 3;
    private final static int DEBUG_LEVEL = 2;
    private final static int VERBOSE_LEVEL = 1;
    /**
     * Threshold compared with each method's severity. At VERBOSE_LEVEL (1) every call logs; set to
     * 4, only w and e would pass.
     */
    private static int LEVEL = VERBOSE_LEVEL;

    public static void e(String TAG,String location,String Message){
        if (ERROR_LEVEL>=LEVEL){
            android.util.Log.e(TAG + ": " + location, Message);
        }
    }

    public static void w(String TAG,String location,String Message){
        if (WARN_LEVEL>=LEVEL){
            android.util.Log.w(TAG + ": " + location, Message);
        }
    }

    public static void i(String TAG,String location,String Message){
        if (INFO_LEVEL>=LEVEL){
            android.util.Log.i(TAG + ": " + location, Message);
        }
    }

    public static void d(String TAG,String location,String Message){
        if (DEBUG_LEVEL>=LEVEL){
            android.util.Log.d(TAG + ": " + location, Message);
        }
    }

    public static void v(String TAG,String location,String Message){
        if (VERBOSE_LEVEL>=LEVEL){
            android.util.Log.v(TAG + ": " + location, Message);
        }
    }
}
