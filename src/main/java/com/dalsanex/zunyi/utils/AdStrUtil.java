/*
 * Turns a byte count into short display text, switching units at 1024.
 */
package com.dalsanex.zunyi.utils;

import java.util.Locale;

/**
 * 文件大小的显示文字。
 */
public class AdStrUtil {

	/** 如 "512B"、"12.5K"、"3.20M" */
	public static String getSizeDesc(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Locale.US keeps the decimal mark a dot; 1536 gives "1.5K".
			return String.format(Locale.US, "%.1fK", size / 1024f);
		}
		return String.format(Locale.US, "%.2fM", size / (1024f * 1024f));
	}
}
