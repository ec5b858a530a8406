/*
 * Ties a task's callbacks to an Activity: they are delivered only while the Activity still has a
 * window, is not finishing and is not destroyed.
 */
package com.dordevel.ffadsdk.Common.task;

import android.app.Activity;
import android.os.Build;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public abstract class ActivityTask<R> extends OwerTask<Activity , R>{

	public ActivityTask(Activity ower) {
		super(ower);
	}
	public ActivityTask(Activity ower , TaskCallBack<R> callBack){
		super(ower);
		setCallBack(callBack);
	}
	@Override
	protected boolean isOwerAlive() {
		Activity  activity = getOwer();
		// The destroyed check runs only on API 17 and later, since isDestroyed does not exist
		// below that level.
		return	activity != null
				&& activity.getWindow() != null
				&& !activity.isFinishing()
				&& (Build.VERSION.SDK_INT < 17 
				|| (Build.VERSION.SDK_INT >= 17 && !activity.isDestroyed()));
	}

}
