/*
 * Shows a modal countdown over an Activity and reports its outcome to a DJSDialogCallback.
 * showDialog builds or reuses the static djsDialog, resets the counter and starts a Timer whose
 * thread posts message 1 every second. The Handler then updates the number and fires backSelect,
 * success or notif. closeDia only sets a flag, which the next tick acts on, and each ending of the
 * countdown tears the dialog down through setDialog.
 */
package com.melnevo.android.utils;

import static com.melnevo.android.utils.Comms.px2dip;
import static com.melnevo.android.utils.Comms.white;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class DJSDialog {

	/** Countdown start value in seconds. */
	private int timeNum = 11;

	private DJSDialogCallback callback;

	public static Dialog djsDialog;

	private TextView dialogTitle;

	private boolean flag;

	/**
	 * Made with the no-argument constructor, so it runs on the looper of the thread that created
	 * this object; that thread must have a looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					if (flag == true) {
						timer.cancel();
						timer.purge();
						timer = null;
						setDialog();
						callback.notif();
					}else {
						// Trace from 11: the tick at time 0 shows 10, the tick near 4 s shows 6
						// and fires backSelect, 0 shows near 10 s, and near 11 s the count reaches
						// -1 and success fires.
						timeNum--;
						if (timeNum < 0) {
							timer.cancel();
							timer.purge();
							timer = null;
							setDialog();
							callback.success();
						}else {
							dialogTitle.setText(""+timeNum);
							if (timeNum == 6) {
								callback.backSelect();
							}
						}
					}
				} catch (Exception e) {

					// Any exception while handling a tick is reported as backSelect.
					callback.backSelect();
				}
			}
		}
	};
	@SuppressLint("NewApi")
	public  void showDialog(Context context,
			DJSDialogCallback callback) {
		this.callback = callback;

		// A showing dialog is torn down and rebuilt. timeNum and flag are reset, so a second
		// countdown on the same object starts again from the beginning.
		if (djsDialog != null && djsDialog.isShowing()) {
			setDialog();
		}

		if (context == null) {
			return;
		}

		timeNum = 11;
		flag = false;

		// dialogTitle belongs to this object while djsDialog is static, so a new object or a
		// cleared dialog forces a rebuild.
		if (djsDialog == null || dialogTitle == null) {

			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			LinearLayout mainLayout = new LinearLayout(context);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setGravity(Gravity.CENTER_VERTICAL);
			mainLayout.setBackgroundColor(Color.parseColor(white));

			LinearLayout.LayoutParams mpLayoutParams = new LinearLayout.LayoutParams(
					px2dip(context, 170), LinearLayout.LayoutParams.WRAP_CONTENT);
			mpLayoutParams.topMargin = px2dip(context, 10);
			djsDialog = new Dialog(context);
			djsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			djsDialog.setCanceledOnTouchOutside(false);
			djsDialog.setCancelable(false);

			dialogTitle= new TextView(context);
			dialogTitle.setText(""+timeNum);
			dialogTitle.setTextSize(35);
			dialogTitle.setGravity(Gravity.CENTER);
			mainLayout.addView(dialogTitle, mpLayoutParams);

			dialogTitle.setTextColor(Color.parseColor("#2d81ec"));

			TextView tvConding = new TextView(context);
			tvConding.setTextSize(18);
			tvConding.setGravity(Gravity.CENTER);
			tvConding.setText("\u5904\u7406\u4e2d...");
			tvConding.setTextColor(Color.parseColor("#FFA7A7A7"));
			mpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mpLayoutParams.topMargin = px2dip(context, 10);
			mainLayout.addView(tvConding, mpLayoutParams);
			layout.addView(mainLayout, new LinearLayout.LayoutParams(px2dip(context, 170), px2dip(context, 170)));

			djsDialog.setContentView(layout);
		}
		if (context != null) {

			Activity ac = (Activity) context;
			if (!ac.isDestroyed() && !ac.isFinishing()) {
				djsDialog.setOwnerActivity(ac);
				djsDialog.show();
			}
		}

		// Runs even if the dialog was not shown. Each call replaces any earlier ticking task.
		startTimer();
	}


	public static  void hideDialog() {
		if (djsDialog != null && djsDialog.isShowing()) {
			djsDialog.dismiss();
		}
		// Same effect as setDialog; neither one stops the timer, so ticks and callbacks continue
		// unless closeDia ends them.
		djsDialog = null;
	}

	public static void setDialog(){
		if (djsDialog != null) {
			if (djsDialog.isShowing()) {
				djsDialog.dismiss();
			}
			djsDialog = null;
		}
	}

	private Timer timer = null;

	/**
	 * Cancelling the old Timer and removing queued message 1 keeps an earlier countdown's ticks
	 * out of the new one; the first tick has no delay.
	 */
	private void startTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		handler.removeMessages(1);
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				handler.sendEmptyMessage(1);
			}
		}, 0, 1000);
	}

	public void closeDia(){

		// Takes effect on the next tick, within about a second: the timer stops, the dialog is
		// cleared and notif fires instead of the count going on.
		flag = true;
	}
}
