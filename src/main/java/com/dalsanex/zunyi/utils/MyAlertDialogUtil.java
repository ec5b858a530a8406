/*
 * Shows a platform alert dialog with a title, a message and two buttons, and reports which button
 * was pressed to one listener held by the helper. The listener is read when a button is tapped, so
 * it can be set or replaced after show.
 */
package com.dalsanex.zunyi.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：标题、内容和两个按钮，点击结果交给 OnDialogClickListener
 */
public class MyAlertDialogUtil {

    public interface OnDialogClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final Context context;
    private OnDialogClickListener listener;

    public MyAlertDialogUtil(Context context) {
        this.context = context;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds and shows a new dialog. Nothing keeps a reference to it, so it cannot be
     * closed from this helper.
     */
    public void show(String title, String message, String positive, String negative) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, a tap only closes the dialog, since AlertDialog
                        // buttons dismiss it themselves.
                        if (listener != null) {
                            listener.onPositiveClick();
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegativeClick();
                        }
                    }
                }).show();
    }
}
