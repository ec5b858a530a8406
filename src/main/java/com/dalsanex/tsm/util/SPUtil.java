/*
 * Wraps one private SharedPreferences file named cache_ad behind a lazily created singleton, with
 * put and get that dispatch on type. put picks the editor method from the runtime type of the
 * value, and get picks the reader from the type of the default. A key should therefore be read
 * with a default of the same type it was written with. Both methods are synchronized on the
 * singleton and print, then swallow, any exception.
 */
package com.dalsanex.tsm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 描    述：SP工具类
 */
public class SPUtil {
    /**
     * These strings are the actual preference names in the cache_ad file, used as keys for put and
     * get.
     */
    public final static String KeyStartUpAd = "ad_splash";
    public final static String KeyIsShowMS_Splash = "ad_is_show_ms";
    public final static String KeyIsShowMS_Home = "ad_is_show_ms_home";
    public final static String KeyIsShowMS_Cloud = "ad_is_show_ms_cloud";
    public final static String KeyIsShowMS_Code = "ad_is_show_ms_code";
    public final static String KeyIsShowMS_Amount = "ad_is_show_ms_amount";
    // 名为cache_ad的SharedPreferences
    private final SharedPreferences sp;
    // SPUtil单利
    @SuppressLint("StaticFieldLeak")
    private static volatile SPUtil instance;

    // 私有的构造函数
    private SPUtil(Context context) {
        sp = context.getSharedPreferences("cache_ad", Context.MODE_PRIVATE);
    }

    /**
     * 获取SPUtil单利
     */
    public static SPUtil getInstance(Context context) {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to other threads, and only the first caller's context is used to open the
        // preferences.
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * 描    述：保存数据的方法，我们需要拿到保存数据的具体类型；然后根据类型调用不同的保存方法
     */
    public synchronized void put(String key, Object object) {
        // Null or empty keys are ignored without any error.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null object fails every instanceof test and reaches toString, which throws; the catch
        // prints the exception and nothing is written.
        try {
            // 创建Editor
            SharedPreferences.Editor editor = sp.edit();
            // 获取对象的类型
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                // 其他类型按字符串保存
                editor.putString(key, object.toString());
            }
            // 提交
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 描    述：得到保存数据的方法，根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, T defaultObject) {
        try {
            // If the stored value has a different type than the default, SharedPreferences throws
            // ClassCastException, which is caught so the default is returned. A null default, or
            // one of another type such as Double, also just comes back unchanged.
            if (defaultObject instanceof String) {
                return (T) sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return (T) (Integer) sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return (T) (Boolean) sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return (T) (Float) sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return (T) (Long) sp.getLong(key, (Long) defaultObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultObject;
    }

}
