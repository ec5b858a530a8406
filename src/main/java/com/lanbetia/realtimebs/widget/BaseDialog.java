/*
 * Wraps a supplied view in a titleless dialog with a transparent window background.
 */
package com.lanbetia.realtimebs.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title that shows the given view.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, View view) {
        super(context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Clears the default dialog background so only the supplied view's own drawing is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showDialog() {
        show();
    }
}
