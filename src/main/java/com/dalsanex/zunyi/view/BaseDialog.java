/*
 * Lets this package's screens use the real-time bus screens' dialog under their own name, passing
 * the context and view unchanged.
 */
package com.dalsanex.zunyi.view;

import android.content.Context;
import android.view.View;

/**
 * A dialog without a title showing the given view; the same dialog as the real-time bus screens'.
 */
public class BaseDialog extends com.lanbetia.realtimebs.widget.BaseDialog {

    public BaseDialog(Context context, View view) {
        super(context, view);
    }
}
