/*
 * Ties a task's callbacks to a View, delivering them only while the view is still referenced and
 * attached to a window, checked through ViewCompat.
 */
package com.dordevel.ffadsdk.Common.task;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public abstract class ViewTask<R> extends OwerTask<View, R> {

	public ViewTask(View ower) {
		super(ower);
	}

	public ViewTask(View ower, TaskCallBack<R> callBack) {
		super(ower);
		setCallBack(callBack);
	}

	@Override
	protected boolean isOwerAlive() {
		View v = getOwer();
		return v != null && ViewCompat.isAttachedToWindow(v);
	}

}
