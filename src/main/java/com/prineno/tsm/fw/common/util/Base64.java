package com.prineno.tsm.fw.common.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text of bytes, as the framework's messages carry it.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** Line breaks in the text are skipped. */
	public static byte[] decode(String text) throws UnsupportedEncodingException {
		return java.util.Base64.getMimeDecoder().decode(text.getBytes("US-ASCII"));
	}
}
