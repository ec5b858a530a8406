/*
 * Adds a progress method, which ProgressTask calls for message code 610.
 */
package com.dordevel.ffadsdk.Common.task.callback;

public abstract class ProgressTaskCallBack<R> extends DefaultCallBack<R> {

	public static int MSG_WHAT_ON_PROGRESS = 610;

	public abstract void progress(Object object);

}
