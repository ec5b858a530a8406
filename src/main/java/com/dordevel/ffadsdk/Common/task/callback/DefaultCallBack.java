/*
 * A TaskCallBack whose four methods do nothing, so subclasses override only the events they need.
 */
package com.dordevel.ffadsdk.Common.task.callback;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public class DefaultCallBack<R> implements TaskCallBack<R> {

	@Override
	public void post(R result) {
	}

	@Override
	public void error(String error, Throwable e) {
	}

	@Override
	public void pre() {
	}

	@Override
	public void canceled() {
	}

}
