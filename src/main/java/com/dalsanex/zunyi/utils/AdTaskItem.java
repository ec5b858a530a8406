/*
 * Carries one listener for AdThread to run; an item with no listener is skipped.
 */
package com.dalsanex.zunyi.utils;

/**
 * AdThread 执行的一项任务。
 */
public class AdTaskItem {
	public AdTaskListener listener;
}
