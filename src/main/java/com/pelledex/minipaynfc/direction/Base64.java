package com.pelledex.minipaynfc.direction;

/**
 * Base64 编码(不换行)
 */
class Base64 {
	static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}
}
