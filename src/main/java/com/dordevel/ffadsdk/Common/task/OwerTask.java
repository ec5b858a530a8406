/*
 * Holds the task's owner through a weak reference, so the task does not keep it alive, and gates
 * every callback on the subclass's isOwerAlive check. A collected or never-set owner makes getOwer
 * return null, which each shown subclass treats as not alive.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.lib.AbsTask;

import java.lang.ref.WeakReference;

public abstract class OwerTask<Ower, Result> extends AbsTask<Result> {
	protected WeakReference<Ower> ower;

	public OwerTask(Ower ower) {
		super();
		// A null owner leaves the reference null rather than wrapping null; getOwer handles that
		// case.
		if (ower != null)
			this.ower = new WeakReference<Ower>(ower);
	}

	public void setOwer(Ower ower) {
		// Passing null keeps whatever owner was set before.
		if (ower != null)
			this.ower = new WeakReference<Ower>(ower);
	}

	public OwerTask() {
		super();
	}

	protected abstract boolean isOwerAlive();

	public Ower getOwer() {
		if(ower == null)return null;
		return ower.get();
	}

	@Override
	protected void onSuccess(Result result) {
		if (!isOwerAlive() || getCallBack() == null)
			return;
		getCallBack().post(result);
	}

	@Override
	protected void onError(String error, Throwable e) {
		if (!isOwerAlive() || getCallBack() == null)
			return;
		getCallBack().error(error, e);
	}

	@Override
	protected void onStart() {
		if (!isOwerAlive() || getCallBack() == null)
			return;
		getCallBack().pre();
	}

	@Override
	protected void onCancelled() {
		if (!isOwerAlive() || getCallBack() == null)
			return;
		getCallBack().canceled();
	}

	/**
	 * Custom looper messages are ignored unless a subclass overrides this, as ProgressTask does.
	 */
	@Override
	protected void onCustomMainLooperMessage(int what, Object object) {

	}

}
