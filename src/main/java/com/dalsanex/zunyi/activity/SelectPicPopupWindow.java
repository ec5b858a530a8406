/*
 * Bottom popup for changing the avatar. Each choice is passed straight to the running
 * PersonActivity, and the popup always closes afterwards.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalsanex.zunyi.R;

/**
 * 更换头像的底部弹窗：拍照或从相册选择，结果交给 PersonActivity 处理。
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_popup_window);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// If PersonActivity.activity is null, the choice is dropped. Code 1 asks for the camera
		// and code 2 for the album; cancel only closes the popup.
		if (PersonActivity.activity != null) {
			if (v.getId() == R.id.btn_take_photo) {
				PersonActivity.activity.getPhoto(1);
			} else if (v.getId() == R.id.btn_pick_photo) {
				PersonActivity.activity.getPhoto(2);
			}
		}
		finish();
	}
}
