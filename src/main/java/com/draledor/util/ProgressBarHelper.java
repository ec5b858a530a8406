/*
 * Offers static helpers for three kinds of dialog. A static field tracks the waiting dialog:
 * showProgress first hides any old one, then shows a new one that the user cannot cancel.
 * hideProgress dismisses it and clears the field. The two-button and one-button dialogs are not
 * tracked. They cannot be cancelled either, and each button closes its dialog before calling back.
 */
package com.draledor.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 等待框与提示框。同一时间只有一个等待框。
 */
public class ProgressBarHelper {

    /**
     * Android dialogs are shown and dismissed on the UI thread, so this field is only touched from
     * there.
     */
    private static ProgressDialog progressDialog;

    public interface OnDialogClick {
        void onPositiveClick();

        void onNegativeClick();
    }

    public interface OnClickListener {
        void onClick();
    }

    public static void showProgress(String msg, Context context) {
        // Hiding first keeps the field from losing a dialog that is still on screen.
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // dismiss can throw once the dialog's window is gone; the error is printed and
                // ignored, so the field is still cleared below.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressDialog = null;
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 两个按钮的选择框
     */
    public static void chosseDialog(Context context, String msg, String positive, String negative, final OnDialogClick onDialogClick) {
        // Each button dismisses the dialog before its callback runs; onDialogClick must be
        // non-null or the click throws.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onDialogClick.onPositiveClick();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onDialogClick.onNegativeClick();
                    }
                })
                .show();
    }

    /**
     * 一个按钮的提示框
     */
    public static void showDialog(Context context, String title, String msg, String button, final OnClickListener onClickListener) {
        // Title, message and button text are shown as given; onClickListener runs after dismissal
        // and must be non-null.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onClickListener.onClick();
                    }
                })
                .show();
    }
}
