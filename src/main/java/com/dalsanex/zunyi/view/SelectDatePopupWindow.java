/*
 * A focusable drop-down whose items are the views listed in ITEM_IDS. A tap passes the item's text
 * and its index in that array to the opening activity's setDate, then closes the window.
 */
package com.dalsanex.zunyi.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.PersonSelectTradingActivity;
import com.dalsanex.zunyi.activity.SelectTradingActivity;

/**
 * 交易记录的时间筛选下拉框。选中第 i 项（0 一周、1 一个月、2 三个月、3 半年、4 一年）后交给打开它的页面的
 * setDate：flag 为 1 是 PersonSelectTradingActivity，2 是 SelectTradingActivity。
 */
public class SelectDatePopupWindow extends PopupWindow {
	private static final int[] ITEM_IDS = {R.id.date_week, R.id.date_month, R.id.date_three_month,
			R.id.date_half_year, R.id.date_year};

	public SelectDatePopupWindow(final Activity activity, final int flag) {
		// Inflated with no parent, so the window's WRAP_CONTENT size decides the layout. The last
		// argument makes the window focusable.
		super(LayoutInflater.from(activity).inflate(R.layout.select_date_popup, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		// With a background set and outside touches allowed, a tap outside the window dismisses
		// it.
		setOutsideTouchable(true);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			final int index = i;
			final TextView item = (TextView) getContentView().findViewById(ITEM_IDS[i]);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String label = item.getText().toString();
					// Any flag other than 1 is treated as SelectTradingActivity. The activity must
					// be of the class the flag names, or the cast throws.
					if (flag == 1) {
						((PersonSelectTradingActivity) activity).setDate(label, index);
					} else {
						((SelectTradingActivity) activity).setDate(label, index);
					}
					dismiss();
				}
			});
		}
	}
}
