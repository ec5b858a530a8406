/*
 * Adds progress reporting to an owned task: a main-looper message with the progress code is handed
 * to the callback's progress method when the callback is a ProgressTaskCallBack.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.callback.ProgressTaskCallBack;

public abstract class ProgressTask<Ower, Result> extends
		OwerTask<Ower, Result> {

	public ProgressTask() {
		super();
	}

	public ProgressTask(Ower ower) {
		super(ower);
	}

	@Override
	protected void onCustomMainLooperMessage(int what, Object object) {
		if (what == ProgressTaskCallBack.MSG_WHAT_ON_PROGRESS) {
			onProgress(object);
		}
	}

	/**
	 * Unlike the other callbacks, progress is not gated on isOwerAlive.
	 */
	protected void onProgress(Object object) {
		if (getCallBack() != null
				&& getCallBack() instanceof ProgressTaskCallBack)
			((ProgressTaskCallBack) getCallBack()).progress(object);
	}

}
