/*
 * Reads and writes small key-value settings through Android SharedPreferences, using the private
 * file "UserInfo" unless a file name is passed. One shared instance comes from getInstance. Every
 * call takes a Context and opens the preference file afresh, so nothing is cached except the
 * in-memory userid, which is never written to storage here.
 */
package com.dalsanex.buscard.utlis;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSpUtils {

	private static AppSpUtils instance;

	public static SharedPreferences sp = null;

	private String fileName = "UserInfo";

	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Synchronized so that two threads racing on first use still get the same instance.
	 */
	public static synchronized AppSpUtils getInstance() {
		if (instance == null) {
			instance = new AppSpUtils();
		}
		return instance;
	}

	public void save(Context ctx, String key, Object value) {
		SharedPreferences prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The put method is chosen by runtime type; any other type, or null, writes nothing.
		// commit writes synchronously before returning.
		if (value instanceof String) {
			prefs.edit().putString(key, (String) value).commit();
		} else if (value instanceof Integer) {
			prefs.edit().putInt(key, ((Integer) value).intValue()).commit();
		} else if (value instanceof Boolean) {
			prefs.edit().putBoolean(key, ((Boolean) value).booleanValue())
					.commit();
		}
	}

	public void save(Context ctx, String fileName, String key, Object value) {
		// The fileName parameter shadows the field, so the value goes into the named file rather
		// than "UserInfo".
		SharedPreferences prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (value instanceof String) {
			prefs.edit().putString(key, (String) value).commit();
		} else if (value instanceof Integer) {
			prefs.edit().putInt(key, ((Integer) value).intValue()).commit();
		} else if (value instanceof Boolean) {
			prefs.edit().putBoolean(key, ((Boolean) value).booleanValue())
					.commit();
		}
	}

	public String getString(Context ctx, String key, String defaultValue) {
		SharedPreferences prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public String getString(Context ctx, String fileName, String key,
			String defaultValue) {
		SharedPreferences prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public int getInt(Context ctx, String key, int defaultValue) {
		SharedPreferences prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Reading a key that was stored as a different type makes SharedPreferences throw
		// ClassCastException.
		return prefs.getInt(key, defaultValue);
	}

	public boolean getBoolean(Context ctx, String key, boolean defaultValue) {
		SharedPreferences prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	public void remove(Context ctx, String key) {
		SharedPreferences prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		prefs.edit().remove(key).commit();
	}
}
