/*
 * A task with no owner: start, error and cancel events go to its callback whenever one is set, and
 * the result goes only if the task was not cancelled. A flag can switch off its main-looper
 * messages, which TaskManager does for background-only helper tasks.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.lib.AbsTask;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DefaultTask<Result> extends AbsTask<Result> {
	/**
	 * Starts true, so messages are sent unless setEnableMainLooper(false) is called.
	 */
	private AtomicBoolean enableMainLooper = new AtomicBoolean(true);

	@Override
	protected void onCustomMainLooperMessage(int what, Object object) {

	}

	/** 设置主线程可用 */
	public void setEnableMainLooper(boolean enable){
		enableMainLooper.set(enable);
	}

	public boolean enableMainLooper(){
		return enableMainLooper.get();
	}

	@Override
	protected void onSuccess(Result result) {
		if(isCancelled())return;
		if(getCallBack() != null)getCallBack().post(result);
	}

	@Override
	protected void onError(String error, Throwable e) {
		if(getCallBack() != null)getCallBack().error(error , e);
	}

	@Override
	protected void onStart() {
		if(getCallBack() != null)getCallBack().pre();
	}

	@Override
	protected void onCancelled() {
		if(getCallBack() != null)getCallBack().canceled();
	}

	@Override
	public void sendMessageToMainLooper(int what, Object object) {
		// When the flag is off, the message is dropped here and never reaches the parent class.
		if(!enableMainLooper())return;
		super.sendMessageToMainLooper(what, object);
	}


}
