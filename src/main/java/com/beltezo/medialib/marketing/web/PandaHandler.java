/*
 * Delivers messages on the main thread to one listener, and skips them once the owning activity is
 * gone or finishing.
 */
package com.beltezo.medialib.marketing.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the web page's bridge calls: each message goes to the listener while its
 * activity is alive.
 */
public class PandaHandler extends Handler {

    public interface HandleMsgListener {
        void handleMsg(Message msg, int what);
    }

    /**
     * A weak reference, so that queued messages do not keep a closed activity in memory.
     */
    private final WeakReference<Activity> activity;
    private HandleMsgListener listener;

    public PandaHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    public void setListener(HandleMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity host = activity.get();
        // Messages that arrive while no listener is set are dropped, not queued.
        if (host == null || host.isFinishing() || listener == null) {
            return;
        }
        listener.handleMsg(msg, msg.what);
    }
}
