package com.melnevo.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付中的等待框，同一时间只显示一个
 */
public class ProgressDialogView {
	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context, String msg) {
		dismiss();
		dialog = ProgressDialog.show(context, null, msg, false, false);
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
