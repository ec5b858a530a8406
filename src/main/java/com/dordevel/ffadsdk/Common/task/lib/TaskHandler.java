/*
 * Main-looper dispatcher that turns AbsTask messages into callback calls. The message's what picks
 * the lifecycle hook, and obj must be a TaskResult naming the task.
 */
package com.dordevel.ffadsdk.Common.task.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TaskHandler extends Handler {
    public static final int MSG_WHAT_ON_START = 502;

    public static final int MSG_WHAT_ON_SUCCESS = 503;

    public static final int MSG_WHAT_ON_ERROR = 504;

    public static final int MSG_WHAT_ON_CANCEL = 506;

    TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a TaskResult that holds a task are ignored.
        if (msg.obj == null) return;
        TaskResult result = null;
        if (msg.obj instanceof TaskResult) result = (TaskResult) msg.obj;
        if (result == null) return;
        AbsTask absT = result.task;
        if (absT == null) return;
        try {
            switch (msg.what) {
                case MSG_WHAT_ON_START:
                    absT.onStart();
                    break;
                case MSG_WHAT_ON_SUCCESS:
                    absT.onSuccess(absT.getResult());
                    break;
                case MSG_WHAT_ON_ERROR:
                    Throwable throwable = absT.getError();
                    // A generic RuntimeException is used when no error was stored, so onError
                    // always gets a non-null Throwable.
                    if (throwable == null)
                        throwable = new RuntimeException("uncaught error");
                    absT.onError(throwable.getMessage(), throwable);
                    break;
                case MSG_WHAT_ON_CANCEL:
                    // Filters out cancel messages posted for a task whose flag is not set.
                    if (absT.isCancelled()) absT.onCancelled();
                    break;
                default:
                    absT.onCustomMainLooperMessage(msg.what, result.data);
                    break;
            }
        } catch (Throwable e) {
            // An exception thrown by a callback is passed to onError with an empty message. The
            // exception is not re-sent when onError itself threw, which avoids looping.
            if (msg.what != MSG_WHAT_ON_ERROR) absT.onError("", e);
        }
    }

}
