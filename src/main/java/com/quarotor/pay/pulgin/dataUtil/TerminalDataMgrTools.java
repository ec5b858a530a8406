/*
 * Wraps Android SharedPreferences for the plugin. Every getter and setter opens the same private
 * preference file, writes with a synchronous commit and falls back to a fixed default when a key
 * is missing. The class also supplies debug logging switched by flag_DEBUG, which it reads from
 * SumaConstants by implementing that interface.
 */
package com.quarotor.pay.pulgin.dataUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.Set;

/**
 * 数据接口访问
 * 
 *
 */
public class TerminalDataMgrTools implements SumaConstants
{

	/**
	 * All helpers use this one file name, so keys from TerminalDataMgr and other callers share a
	 * single namespace and must not collide.
	 */
	private static final String SHARE_PREFERENCES_NAME="gycbbApp";
	// 测试使用的打印log接口
	public static void printLog(String str)
	{
		// flag_DEBUG is the constant true, so both helpers always log: printLog at debug level and
		// printLog1 at error level.
		if (flag_DEBUG)
		Log.d(SumaConstants.DEBUG_FILTER, str);
	}

	public static void printLog1(String str)
	{
		if (flag_DEBUG)
		Log.e(SumaConstants.DEBUG_FILTER, str);
	}
	/***
	 * 将密钥存储到SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @param value
	 *            密钥数值
	 * @throws Exception
	 */
	@SuppressLint("NewApi")
	public static void setPrefenceStringSet(Context context, String key, Set<String> value) throws Exception
	{

		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putStringSet(key, value);
		// commit writes before it returns, and its boolean success result is not checked.
		editor.commit();

	}

	/***
	 * 获取密钥从SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @return
	 * @throws Exception
	 */
	@SuppressLint("NewApi")
	public static String[] getPreferenceStringSet(Context context, String key) throws Exception
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		Set<String> value = sharedPreferences.getStringSet(key, null);
		if (value != null)
		{
			// The array does not keep any insertion order. An absent key gives null, not an empty
			// array.
			return value.toArray(new String[0]);
		}
		else
		{
			return null;
		}
	}

	/***
	 * 存储参数到SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @param value
	 *            密钥数值
	 */
	public static void setPrefenceString(Context context, String key, String value) throws Exception
	{
		// Each write prints the Context to standard output.
		System.out.println("context" + context);
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/***
	 * 获取密钥从SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @return
	 * @throws Exception
	 */
	public static String getPreferenceString(Context context, String key) throws Exception
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// A missing key reads as "". A key stored under another type makes getString throw
		// ClassCastException.
		return sharedPreferences.getString(key, "");

	}

	/***
	 * 存储参数到SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @param value
	 *            密钥数值
	 */
	public static void setPrefenceInt(Context context, String key, int value) throws Exception
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/***
	 * 获取密钥从SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @return
	 * @throws Exception
	 */
	public static int getPreferenceInt(Context context, String key) throws Exception
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// A missing key reads as 0, which looks the same as a stored 0.
		return sharedPreferences.getInt(key, 0);

	}

	/***
	 * 存储参数到SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @param value
	 *            密钥数值
	 */
	public static void setPrefenceBoolean(Context context, String key, Boolean value) throws Exception
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// value is unboxed here, so passing null throws NullPointerException before anything is
		// written.
		editor.commit();
	}

	/***
	 * 获取密钥从SharedPreferences
	 * 
	 * @param context
	 *            上下文数据
	 * @param key
	 *            密钥条目
	 * @return
	 * @throws Exception
	 */
	public static boolean getPreferenceBoolean(Context context, String key) throws Exception
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// A missing key reads as false.
		return sharedPreferences.getBoolean(key, false);

	}
}
