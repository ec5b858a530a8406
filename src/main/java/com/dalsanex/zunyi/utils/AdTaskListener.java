/*
 * Default callbacks that do nothing; subclasses override whichever step they need.
 */
package com.dalsanex.zunyi.utils;

/**
 * 后台任务的回调：get() 在后台线程执行，update() 随后在主线程执行。
 */
public class AdTaskListener {
	public void get() {
	}

	public void update() {
	}
}
