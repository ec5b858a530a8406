/*
 * Shows toasts, either on the application's context or on a given context with a chosen duration.
 */
package com.dalsanex.buscard.utlis;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** A short toast on the application's context. */
    public static void showToast(String msg) {
        // Uses the context from ContextUtil.getContext(). As with any Toast, it must be called on
        // a thread that has a Looper, usually the main thread.
        Toast.makeText(ContextUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(Context context, int duration, String msg) {
        Toast.makeText(context, msg, duration).show();
    }
}
