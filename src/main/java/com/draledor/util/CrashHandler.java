/*
 * Installs itself as the process-wide handler for uncaught exceptions. init must run first,
 * because both hooking in and writing the log need it and the Context it stores. On a crash it
 * logs to Logcat and reads the whole crash log. It then writes the log back with a timestamped
 * stack trace appended and hands the exception to the handler that was in place before.
 */
package com.draledor.util;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常的处理：把异常写进应用的崩溃日志（crash.log），再交给系统原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Created when the class loads, so every getInstance call returns this same object.
     */
    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // A second init keeps the handler found by the first, so it never hands on to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaughtException in " + thread.getName(), ex);
        try {
            String old = FilesUtil.readFiles(context, "crash.log");
            FilesUtil.writeFiles(context, "crash.log", old + "[" + TimeUtil.getCurrentDateString() + "] "
                    + thread.getName() + ": " + Log.getStackTraceString(ex) + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
