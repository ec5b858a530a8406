/*
 * Share popup with five clickable rows, all wired to the one listener the caller supplies, so that
 * listener must tell the rows apart by view id. It fills the screen width, takes focus, animates
 * with popwin_anim_style and closes when a finger is lifted above the pop_layout panel.
 */
package com.dalsanex.zunyi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalsanex.zunyi.R;

public class SherePopupWindow extends PopupWindow {
	/**
	 * Inflated share_pop_view root, also read by the touch listener to find the panel's top edge.
	 */
	private View mMenuView;
	public SherePopupWindow(Activity context, View.OnClickListener itemsOnClick){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_pop_view, null);

		// layout and layoutId are declared below the constructor, but Java runs field initializers
		// before the constructor body, so both arrays are ready here.
		for(int i = 0; i < layoutId.length; i++){
			layout[i] = (LinearLayout) mMenuView.findViewById(layoutId[i]);
			layout[i].setOnClickListener(itemsOnClick);
		}

		//设置SherePopupWindow的View
		this.setContentView(mMenuView);
		//设置SherePopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置SherePopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		//设置SherePopupWindow弹出窗体可点击
		this.setFocusable(true);
		//设置SherePopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.popwin_anim_style);
		//设置SherePopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is relative to mMenuView, the same frame as event.getY, so y < height
				// means the touch ended above the panel.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()== MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, whether or not
				// it dismisses the popup.
				return true;
			}
		});

	}


	/**
	 * Parallel to layoutId: index i holds the row found for layoutId[i], so both arrays must keep
	 * the same length.
	 */
	private LinearLayout[] layout = new LinearLayout[5];
	private int[] layoutId = { R.id.shereQQ, R.id.shereQZno,
			R.id.shereWx, R.id.shereWxF, R.id.shereXl };


	@Override
	public void dismiss() {
		super.dismiss();
	}
}
