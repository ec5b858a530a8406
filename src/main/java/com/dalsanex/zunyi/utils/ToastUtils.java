/*
 * Shows a toast with the given text; the two shortcuts fix the duration at short or long.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        // As with any Toast, this must be called on a thread with a looper, normally the main
        // thread.
        Toast.makeText(context, text, duration).show();
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }
}
