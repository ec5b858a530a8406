/*
 * Stores a key version and up to five key strings under fixed preference names through
 * TerminalDataUtil. They are read back with a fallback to a properties file in the app's assets.
 * Getters return null when a value is empty in both places or when reading fails, and setters
 * print and swallow errors. GztMsgUtils takes the key version and keys 1 to 4 from here.
 */
package com.dalsanex.tsm.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class KeyManager {
	public static final String SP_KEY_VERSION = "SharePreferenceKeyVersion";// 密钥版本
	public static final String SP_KEY_INDEX1 = "SharePreferenceKey1";// 密钥索引1
	public static final String SP_KEY_INDEX2 = "SharePreferenceKey2";// 密钥索引2
	public static final String SP_KEY_INDEX3 = "SharePreferenceKey3";// 密钥索引3
	public static final String SP_KEY_INDEX4 = "SharePreferenceKey4";// 密钥索引4
	public static final String SP_KEY_INDEX5 = "SharePreferenceKey5";// 密钥索引5

	public static void setKeyVersion(Context context, String keyVersion) {
		try {
			TerminalDataUtil.setPrefenceString(context, SP_KEY_VERSION,
					keyVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getKeyVersion(Context context) {
		String str = null;
		try {
			// read has already tried the bundled properties, so "" here means the value is missing
			// in both places.
			str = read(context, SP_KEY_VERSION);
			if (str.equals(""))
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return str;
	}

	public static void setKey(Context context, int keyIndex, String keyStr) {
		try {
			// Indices outside 1..5 are ignored without any error.
			switch (keyIndex) {
			case 1:
				TerminalDataUtil.setPrefenceString(context, SP_KEY_INDEX1,
						keyStr);
				break;
			case 2:
				TerminalDataUtil.setPrefenceString(context, SP_KEY_INDEX2,
						keyStr);
				break;
			case 3:
				TerminalDataUtil.setPrefenceString(context, SP_KEY_INDEX3,
						keyStr);
				break;
			case 4:
				TerminalDataUtil.setPrefenceString(context, SP_KEY_INDEX4,
						keyStr);
				break;
			case 5:
				TerminalDataUtil.setPrefenceString(context, SP_KEY_INDEX5,
						keyStr);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getKey(Context context, int keyIndex) {
		String str = null;
		try {
			// Index n maps to SP_KEY_INDEXn. An empty result after the asset fallback, or any
			// index outside 1..5, becomes null.
			switch (keyIndex) {
			case 1:
				str = read(context, SP_KEY_INDEX1);
				if (str.equals(""))
					return null;
				break;
			case 2:
				str = read(context, SP_KEY_INDEX2);
				if (str.equals(""))
					return null;
				break;
			case 3:
				str = read(context, SP_KEY_INDEX3);
				if (str.equals(""))
					return null;
				break;
			case 4:
				str = read(context, SP_KEY_INDEX4);
				if (str.equals(""))
					return null;
				break;
			case 5:
				str = read(context, SP_KEY_INDEX5);
				if (str.equals(""))
					return null;
				break;
			default:
				return null;

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return str;
	}

	/** The stored value, or else the one the app ships in assets/tsm_keys.properties ("" if neither). */
	private static String read(Context context, String name) throws Exception {
		// Stored preferences take precedence; the assets file is opened and parsed on every lookup
		// they do not answer. A missing asset throws, and getKey and getKeyVersion catch that and
		// return null.
		String str = TerminalDataUtil.getPreferenceString(context, name);
		if (!str.equals(""))
			return str;
		Properties shipped = new Properties();
		// try-with-resources closes the asset stream even if load throws.
		try (InputStream in = context.getAssets().open("tsm_keys.properties")) {
			shipped.load(in);
		}
		return shipped.getProperty(name, "");
	}
}
