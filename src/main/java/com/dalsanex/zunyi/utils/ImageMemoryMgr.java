/*
 * Replaces an image view's drawable with a resource, dropping the old drawable first.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 设置图片资源前先释放旧的图片，避免重复设置按钮图片时占用内存。
 */
public class ImageMemoryMgr {

	public static void ImageViewSetImage(Context context, ImageView img, int resId) {
		// Clearing first releases the view's hold on the old drawable before the new one is
		// loaded.
		img.setImageDrawable(null);
		img.setImageDrawable(context.getResources().getDrawable(resId));
	}
}
