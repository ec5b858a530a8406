/*
 * Shows a white, wrap-content, focusable popup built from the select_type_pop layout with two
 * choices. Tapping the lx or zd view passes the fixed string "路线" or "站点" to the TypePopupClick
 * given at construction, then dismisses the popup. A touch released above the top of pop_layout
 * dismisses it without reporting a choice.
 */
package com.lanbetia.realtimebs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbetia.realtimebs.R;

public class SelectTypePopupWindow extends PopupWindow implements
		View.OnClickListener {

	private View mMenuView;
	private TypePopupClick popupClick;
	private String[] types;

	public SelectTypePopupWindow(Activity context, final TypePopupClick itemsOnClick) {
		super(context);
		// Stored before the listeners are attached, because both click handlers read this field
		// when a choice is made.
		this.popupClick = itemsOnClick;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.select_type_pop, null);
		TextView lx = (TextView) mMenuView.findViewById(R.id.lx);
		TextView zd = (TextView) mMenuView.findViewById(R.id.zd);
		lx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupClick.onClick("路线");
				dismiss();
			}
		});
		zd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupClick.onClick("站点");
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个白色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the release point's y in mMenuView coordinates with pop_layout's top
				// edge: with a top of 120, a release at y 80 dismisses and a release at y 200 does
				// not.
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true marks every touch that reaches mMenuView as handled, whether or
				// not it dismisses.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Receives the chosen type string, once per tap on lx or zd, just before the popup dismisses.
	 */
	public interface  TypePopupClick{
		public void onClick(String type);
	}

}
