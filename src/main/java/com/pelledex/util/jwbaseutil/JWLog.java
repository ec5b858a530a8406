package com.pelledex.util.jwbaseutil;

import android.util.Log;

/**
 * 卡片库日志
 */
public class JWLog {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
