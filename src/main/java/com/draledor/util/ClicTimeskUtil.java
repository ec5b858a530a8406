/*
 * Reports whether calls to isFastClick come within a given number of milliseconds of each other,
 * using one timestamp shared across the process.
 */
package com.draledor.util;

public class ClicTimeskUtil {

	private static long lastClickTime = System.currentTimeMillis();

	public static boolean isFastClick(int time) {

		boolean flag = false;

		long curClickTime = System.currentTimeMillis();

		flag = (curClickTime - lastClickTime) <= time ? true : false;

		// The timestamp is updated even when true is returned. Clicks 100 ms apart with time 300
		// therefore keep reporting fast, however long the series runs.
		lastClickTime = curClickTime;

		return flag;
	}

}
