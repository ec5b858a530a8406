/*
 * Shows a fixed two-button prompt over an Activity and reports the answer to a caller's Handler.
 * After dismissing, the confirm button posts message 13 and the other button posts 14. The dialog
 * and the Handler it was built for are both held in static fields, and showDialog compares them
 * with its arguments to choose between reuse and rebuilding. hideDialog only dismisses, while
 * setDialog also drops the dialog so the next show rebuilds it.
 */
package com.melnevo.android.utils;

import static com.melnevo.android.utils.Comms.lineColor;
import static com.melnevo.android.utils.Comms.px2dip;
import static com.melnevo.android.utils.Comms.titleTextcolor;
import static com.melnevo.android.utils.Comms.white;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HintDialog {
	
	public static Dialog hintDialog;

	/**
	 * Handler the current buttons post to; kept so showDialog can tell when a different handler
	 * needs new listeners.
	 */
	private static Handler hintHandler;
	

	
	@SuppressLint("NewApi")
	public static void showDialog(Context context,
			final Handler handler) {
		
			

		// The existing dialog is reused only for the same activity and handler; otherwise it is
		// rebuilt so its buttons post to the current handler.
		if (hintDialog != null && hintDialog.isShowing()) {
			hintDialog.dismiss();
		}
		// The owner Activity is set only when a show goes ahead, so after a skipped show it is
		// null, never equals context, and the dialog is rebuilt; a null context skips this check.
		if (hintDialog != null && context != null
				&& (hintDialog.getOwnerActivity() != context || hintHandler != handler)) {
			hintDialog = null;
		}

		if (hintDialog == null) {
			LinearLayout mainLayout = new LinearLayout(context);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			mainLayout.setBackgroundColor(Color.parseColor(white));

			LinearLayout.LayoutParams mpLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, px2dip(context,80));


			hintDialog = new Dialog(context);
			// Recorded with the dialog so the listeners below, which capture this call's handler,
			// stay matched to it.
			hintHandler = handler;
			hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			hintDialog.setCanceledOnTouchOutside(false);
			hintDialog.setCancelable(false);
			TextView tvTitle= new TextView(context);
			tvTitle.setText("\u60a8\u662f\u5426\u5df2\u7ecf\u5b8c\u6210\u652f\u4ed8?");
			tvTitle.setTextSize(18);
			tvTitle.setGravity(Gravity.CENTER);
			mainLayout.addView(tvTitle, mpLayoutParams);

			tvTitle.setTextColor(Color.parseColor(titleTextcolor));



			View line = new View(context);
			line.setBackgroundColor(Color.parseColor(lineColor));

			tvTitle.setBackgroundColor(Color.parseColor(white));

			mpLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, px2dip(context,0.6f));
			mainLayout.addView(line, mpLayoutParams);

			LinearLayout bottomLayout = new LinearLayout(context);

			TextView noText = new TextView(context);
			noText.setText("\u672a\u652f\u4ed8");
			noText.setTextColor(Color.parseColor(titleTextcolor));
			noText.setGravity(Gravity.CENTER);
			noText.setTextSize(15);
			noText.setBackgroundColor(Color.parseColor(white));
			LinearLayout.LayoutParams nolp = new LinearLayout.LayoutParams(
					0, px2dip(context,50));
			nolp.weight = 1;
			// Both buttons have width 0 and weight 1, so they split the row equally on either side
			// of the divider.
			bottomLayout.addView(noText, nolp);



			View line2 = new View(context);
			line2.setBackgroundColor(Color.parseColor(lineColor));
			mpLayoutParams = new LinearLayout.LayoutParams(
					px2dip(context,0.6f), LayoutParams.MATCH_PARENT);

			bottomLayout.addView(line2, mpLayoutParams);



			TextView yesText = new TextView(context);
			yesText.setText("\u652f\u4ed8\u5b8c\u6210");
			yesText.setTextSize(15);
			yesText.setGravity(Gravity.CENTER);
			yesText.setTextColor(Color.parseColor("#10aae6"));
			yesText.setBackgroundColor(Color.parseColor(white));


			nolp = new LinearLayout.LayoutParams(
					0, px2dip(context,50));

			nolp.weight = 1;
			bottomLayout.addView(yesText, nolp);
			mpLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, px2dip(context,50));
			mainLayout.addView(bottomLayout, mpLayoutParams);

			noText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses before posting; the dialog object stays stored for reuse.
					hintDialog.dismiss();

					handler.sendEmptyMessage(14);
				}
			});

			yesText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hintDialog.dismiss();

					handler.sendEmptyMessage(13);


				}
			});



			hintDialog.setContentView(mainLayout);

		}
		if (context != null) {

			// Cast without a check, so context must be an Activity; a finishing or destroyed one
			// gets no show.
			Activity ac = (Activity) context;
			if (!ac.isDestroyed() && !ac.isFinishing()) {
				hintDialog.setOwnerActivity(ac);
				hintDialog.show();
			}

		}

	}
	/**
	 * Keeps the dialog and hintHandler, so a later show with the same Activity and handler reuses
	 * it.
	 */
	public  static void hideDialog() {
		if (hintDialog != null && hintDialog.isShowing()) {
			hintDialog.dismiss();
		}
	}
	public  static void setDialog() {
		if (hintDialog != null) {
			if (hintDialog.isShowing()) {
				hintDialog.dismiss();
			}
			hintDialog = null;
		}
	}
	


}
