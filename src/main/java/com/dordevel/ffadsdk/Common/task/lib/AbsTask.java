/*
 * Base for background jobs. executeOnExecutor wraps doBackground in a prioritised TaskRunnable and
 * posts lifecycle messages to one shared main-looper TaskHandler, which calls onStart, onSuccess,
 * onError, onCancelled or onCustomMainLooperMessage on the main thread. The result and the error
 * are left in fields so the handler can read them when the message arrives. Cancellation is a flag
 * checked before and after doBackground; it does not interrupt the work.
 */
package com.dordevel.ffadsdk.Common.task.lib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsTask<Result> {

    /**
     * One pool is shared by every task that uses execute(), so all those tasks compete by priority
     * in one queue.
     */
    private static final TaskExecutor sDefaultExecutor = new TaskExecutor();

    private static TaskHandler sHandler;

    private Throwable throwable;

    protected TaskRunnable mRunnable;

    protected Result result;

    private AtomicBoolean isCancelled = new AtomicBoolean(false);

    private AtomicBoolean isExecuted = new AtomicBoolean(false);

    private int priority = TaskPriority.NORMAL;

    protected TaskCallBack callBack ;

    public void setCallBack(TaskCallBack callBack){
        this.callBack = callBack;
    }

    public TaskCallBack getCallBack(){
        return this.callBack;
    }

    /**
     * The handler is created lazily, once, under the class lock, and it is bound to the main
     * looper whichever thread calls first.
     */
    private static Handler getHandler() {
        synchronized (AbsTask.class) {
            if (sHandler == null) {
                sHandler = new TaskHandler(Looper.getMainLooper());
            }
            return sHandler;
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        // Values outside 0..4 fall back to NORMAL. For example, 7 or -1 becomes 2.
        if (priority > TaskPriority.IMMEDIALTELY || priority < 0) priority = TaskPriority.NORMAL;
        this.priority = priority;
    }

    /**
     * Only the first cancel posts the cancel message. A doBackground already running keeps going,
     * but the checks in the runnable drop its success or error.
     */
    public synchronized void cancel() {
        if (!isCancelled.get()) {
            isCancelled.compareAndSet(false, true);
            sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_CANCEL);
        }
    }

    public abstract Result doBackground() throws Throwable;

    protected abstract void onCancelled();

    protected abstract void onStart();

    protected abstract void onSuccess(Result result);

    protected abstract void onError(String message, Throwable tr);

    protected abstract void onCustomMainLooperMessage(int what, Object data);

    public final void execute() {
        executeOnExecutor(sDefaultExecutor);
    }

    public final void execute(int priority) {
        setPriority(priority);
        executeOnExecutor(sDefaultExecutor);
    }

    public void executeOnExecutor(Executor executor) {
        // Once isExecuted is set, later calls return early, so a task instance is not reused.
        if (isExecuted() || isCancelled()) return;
        isExecuted.compareAndSet(false, true);
        // This message waits its turn on the main looper, so onStart can run after doBackground
        // has already begun on a worker thread.
        sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_START);
        // The priority is read here, so setPriority after this point does not change the order in
        // the queue.
        mRunnable = new TaskRunnable(getPriority(), new Runnable() {
            @Override
            public void run() {
                try {
                    if (isCancelled()) return;
                    result = doBackground();
                    if (isCancelled()) return;
                    sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_SUCCESS);
                } catch (Throwable e) {
                    // Failures that end after cancellation are dropped without reaching onError.
                    if(isCancelled()) return ;
                    throwable = e;
                    e.printStackTrace();
                    sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_ERROR);
                }
            }
        });

        executor.execute(mRunnable);
    }

    protected void sendMessageToMainLooper(int what) {
        sendMessageToMainLooper(what, null);
    }

    public void sendMessageToMainLooper(int what, Object obj) {
        // The TaskResult carries this task so that the single shared handler knows whose callbacks
        // to call.
        getHandler().obtainMessage(what, new TaskResult(this, obj)).sendToTarget();
    }


    public final boolean isCancelled() {
        return isCancelled.get();
    }

    public final boolean isExecuted() {
        return isExecuted.get();
    }

    public final Result getResult() {
        return result;
    }

    public final Throwable getError() {
        return throwable;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setError(Throwable throwable) {
        this.throwable = throwable;
    }
}
