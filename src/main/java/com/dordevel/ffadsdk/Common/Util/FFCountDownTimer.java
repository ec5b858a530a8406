/*
 * Counts down a fixed duration on the main looper, calling onTick about once per interval and
 * onFinish when the time is up. start fixes the end time from SystemClock.elapsedRealtime and
 * posts the first message. Each handled message recomputes the time left from that end time, so
 * slow callbacks don't make the count drift. cancel removes pending messages and sets a flag that
 * stops further rescheduling.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class FFCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private Context mContext;
    private long mStopTimeInFuture;
    private Handler mHandler;
    private static final int MSG = 1;
    private boolean mCancelled = false;

    public FFCountDownTimer(Context context, long millisInFuture, long countDownInterval) {
        mContext = context;
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        // With or without a context, the handler runs on the main looper, so onTick and onFinish
        // always run on the main thread.
        Looper looper = mContext == null ? Looper.getMainLooper() : mContext.getMainLooper();
        mHandler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                synchronized (FFCountDownTimer.this) {
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < mCountdownInterval) {
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                        while (delay < 0) delay += mCountdownInterval;
                        if (!mCancelled) {
                            sendMessageDelayed(obtainMessage(MSG), delay);
                        }
                    }
                }
            }
        };
    }

    public final void cancel() {
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized FFCountDownTimer start() {
        // A zero or negative duration calls onFinish right away on the calling thread and posts
        // nothing.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        mCancelled = false;
        return this;
    }
}
