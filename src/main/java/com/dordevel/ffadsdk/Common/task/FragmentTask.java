/*
 * Ties a task's callbacks to a Fragment, delivering them only while the fragment is still
 * referenced and attached to an Activity.
 */
package com.dordevel.ffadsdk.Common.task;

import android.support.v4.app.Fragment;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public abstract class FragmentTask<Result> extends OwerTask<Fragment , Result> {

	public FragmentTask(Fragment ower) {
		super(ower);
	}
	
	public FragmentTask(Fragment ower,TaskCallBack<Result> callBack) {
		super(ower);
		setCallBack(callBack);
	}

	@Override
	protected boolean isOwerAlive() {
		Fragment f = getOwer();
		return f != null && f.getActivity() != null;
	}

}
