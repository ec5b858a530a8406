package com.dalsanex.tsm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog: a spinner with a message, and a title where one is given. One dialog is shown
 * at a time; hideProgress closes it.
 */
public class CustomProgress extends Dialog {
	private static CustomProgress dialog;

	public CustomProgress(Context context) {
		super(context);
	}

	public static CustomProgress showNoTitle(Context context, String message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		return show(context, null, message, cancelable, cancelListener);
	}

	public static CustomProgress showHasTitle(Context context, String message, String title, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		return show(context, title, message, cancelable, cancelListener);
	}

	private static CustomProgress show(Context context, String title, String message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		hideProgress();
		CustomProgress progress = new CustomProgress(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		if (title == null) {
			progress.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		} else {
			progress.setTitle(title);
		}
		progress.setContentView(layout);
		progress.setCancelable(cancelable);
		progress.setOnCancelListener(cancelListener);
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			progress.show();
		}
		dialog = progress;
		return progress;
	}

	public static void hideProgress() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
