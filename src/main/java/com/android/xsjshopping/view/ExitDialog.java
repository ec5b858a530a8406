/*
 * Subclasses BaseDialog without change, taking a context and a content view, so callers here can
 * use a local name.
 */
package com.android.xsjshopping.view;

import android.content.Context;
import android.view.View;

import com.lanbetia.realtimebs.widget.BaseDialog;

/**
 * The dialog of com.lanbetia.realtimebs.widget.BaseDialog, under this package's name.
 */
public class ExitDialog extends BaseDialog {
    public ExitDialog(Context context, View view) {
        super(context, view);
    }
}
