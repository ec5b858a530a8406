/*
 * Receives group events from TaskManager; the three codes are the message values TaskManager sends
 * for multiPre, finishAll and failed.
 */
package com.dordevel.ffadsdk.Common.task.callback;

public abstract class MultipleTaskCallBack {
	public static int MSG_WHAT_ON_MULTIPRE = 600 ;
	public static int MSG_WHAT_ON_FINISHEDALL = 601 ;
	public static int MSG_WHAT_ON_FAILED = 602 ;

	public abstract void finishAll() ;
	public abstract void multiPre();
	public abstract void failed(Throwable e);
}
