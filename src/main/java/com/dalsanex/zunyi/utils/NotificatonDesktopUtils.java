/*
 * Broadcasts the unread count for the app icon's badge, naming this package and its launcher
 * activity. Only launchers that listen for this action show it.
 */
package com.dalsanex.zunyi.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：把未读消息数告诉桌面（桌面广播 BADGE_COUNT_UPDATE）。
 */
public class NotificatonDesktopUtils {

	public static void setBadgeCount(Context context, int count) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName launcher = launch == null ? null : launch.getComponent();
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		// Negative counts are sent as 0; for example, -3 becomes 0.
		intent.putExtra("badge_count", Math.max(count, 0));
		intent.putExtra("badge_count_package_name", context.getPackageName());
		// Empty when the package has no launch activity.
		intent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getClassName());
		context.sendBroadcast(intent);
	}
}
