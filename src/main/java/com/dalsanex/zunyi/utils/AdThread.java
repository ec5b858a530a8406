/*
 * Runs each item's get() in turn on a background thread. Only after all of them have finished does
 * it call each update() on the main thread, in the same order.
 */
package com.dalsanex.zunyi.utils;

import android.os.AsyncTask;

/**
 * 执行任务：各任务的 get() 在后台线程，完成后 update() 在主线程。
 */
public class AdThread extends AsyncTask<AdTaskItem, Void, AdTaskItem[]> {

	@Override
	protected AdTaskItem[] doInBackground(AdTaskItem... items) {
		for (AdTaskItem item : items) {
			if (item.listener != null) {
				item.listener.get();
			}
		}
		// Passing the same array on lets onPostExecute reach the same listeners.
		return items;
	}

	@Override
	protected void onPostExecute(AdTaskItem[] items) {
		for (AdTaskItem item : items) {
			if (item.listener != null) {
				item.listener.update();
			}
		}
	}
}
