package com.melnevo.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页选图片时的选择框：拍照发 1002，选择文件发 1003，取消发 1001 给 handler
 */
public class SelectDialog {

	private static Dialog dialog;

	public static void showDialog(Context context, final Handler handler) {
		setDialog();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor(Comms.white));
		String[] names = { "拍照", "选择文件", "取消" };
		final int[] codes = { 1002, 1003, 1001 };
		for (int i = 0; i < names.length; i++) {
			TextView item = new TextView(context);
			item.setText(names[i]);
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(Color.parseColor(Comms.titleTextcolor));
			final int code = codes[i];
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.setOnCancelListener(null);
					dialog.dismiss();
					handler.sendEmptyMessage(code);
				}
			});
			layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					Comms.px2dip(context, Comms.viewHith)));
		}
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				handler.sendEmptyMessage(1001);
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}

	/** 关闭并丢弃选择框 */
	public static void setDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
