/*
 * Wraps Android's Base64 codec: encode gives one unbroken line (NO_WRAP), and decode reads the
 * text as US-ASCII bytes in DEFAULT mode.
 */
package com.prineno.tsm.fw.common.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text of bytes, as the framework's messages carry it.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/** Line breaks in the text are skipped. */
	public static byte[] decode(String text) throws UnsupportedEncodingException {
		return android.util.Base64.decode(text.getBytes("US-ASCII"), android.util.Base64.DEFAULT);
	}
}
