/*
 * Gathers static helpers for downloaded files and apps. They pick a cache directory, trim cached
 * files by count or by age, measure free space, install an APK, check whether a package is
 * installed, and hash strings with MD5. Others delete task files and ask before downloading off
 * Wi-Fi. getVideoSaveRootPath builds on getDiskCacheDir, which builds on getDefaultSaveRootPath,
 * so every cache path shares one root choice. No state is kept. clearCache and clearVideoByTime
 * are synchronized on the class, so the two cleanups never run at the same time.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordevel.ffadsdk.FFCore.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class FileDownloadUtils {

	public static String getDefaultSaveRootPath(Context context) {
		// External cache is used only when it exists, storage is mounted with free space, and
		// write permission is granted. Otherwise the app's internal cache directory is returned.
		if (context.getExternalCacheDir() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
				Environment.getExternalStorageDirectory().getFreeSpace() > 0
				&& checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
			return context.getExternalCacheDir().getAbsolutePath();
		} else {
			return context.getCacheDir().getAbsolutePath();
		}
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath = getDefaultSaveRootPath(context);
		return new File(cachePath, uniqueName);
	}

	public static String getVideoSaveRootPath(Context context) {
		File cacheDir = getDiskCacheDir(context, "ifeng_v_cache");
		// The result of mkdirs is not checked; the path is returned either way.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir.getAbsolutePath();
	}

	public static long getUsableSpace(File path) {
		// From API 18 StatFs reports block values as longs; older versions use
		// File.getUsableSpace.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			StatFs stats = new StatFs(path.getPath());
			return stats.getBlockSizeLong() * stats.getAvailableBlocksLong();
		}
		return path.getUsableSpace();
	}

	public static synchronized void clearCache(String cachePath, int maxFiles) {
		File dir = new File(cachePath);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}
			// Below maxFiles entries nothing is removed. At or above it, the first maxFiles/2
			// entries in listFiles order are deleted, skipping directories, e.g. maxFiles 10 with
			// 12 entries deletes at most 5. Since the array has at least maxFiles entries here,
			// those indexes are in range.
			if (files.length < maxFiles) {
				return;
			}
			int removeFactor = maxFiles / 2;
			for (int i = 0; i < removeFactor; i++) {
				if (files[i].isFile()) {
					files[i].delete();
				}
			}
		}
	}


	/**
	 * 默认清除限设置天数前的视屏
	 */
	public static synchronized void clearVideoByTime(String cachePath, int clearV_duration){
		File dir = new File(cachePath);
		try {
			if (dir.exists() && dir.isDirectory()) {
				File[] files = dir.listFiles();
				if(files==null){return;}
				long currentTime = System.currentTimeMillis();
				// The 1000L keeps the day-to-millisecond product in long arithmetic, e.g. 3 days
				// gives 259,200,000 ms. Files last modified longer ago than that are deleted.
				long minTime = clearV_duration*1000L*60*60*24;
				for (File file:files) {
					if (file.isFile() && (currentTime - file.lastModified()) > minTime){
						file.delete();
					}
				}
			}
		}catch (Exception e){
			FFAdLogger.e(e.getMessage());
		}
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FFFileProvider", file);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}

	public static boolean checkApkExist(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data.
			// Only NameNotFoundException is caught here.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void showNetWorkNotWifiDialog(Context context, final DialogInterface.OnClickListener listener) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.ff_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(rootView).create();
		TextView tvMessage = (TextView) rootView.findViewById(R.id.dialog_message);
		tvMessage.setText("当前网络为非wifi环境，继续下载将消耗流量，是否继续？");
		// The listener receives the layout's R.id values as its which argument, not
		// DialogInterface button constants. Each button dismisses the dialog before reporting.
		rootView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.onClick(dialog, R.id.dialog_ok);
			}
		});
		rootView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.onClick(dialog, R.id.dialog_cancel);
			}
		});
		// Cancelling the dialog, e.g. with the back key, is reported with the cancel button's id.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (listener != null)
					listener.onClick(d, R.id.dialog_cancel);
			}
		});
		dialog.show();
	}

	public static String md5(String string) {
		byte[] hash;
		try {
			// If MD5 or UTF-8 is unavailable, the input is returned unhashed.
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return string;
		} catch (UnsupportedEncodingException e) {
			return string;
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Bytes below 0x10 get a leading zero, so each byte becomes two lowercase hex digits
			// and the 16-byte digest yields 32 characters.
			if ((b & 0xFF) < 0x10) hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	public static long getFreeSpaceBytes(String path) {
		StatFs statFs = new StatFs(path);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return statFs.getAvailableBytes();
		} else {
			// The block count is widened to long before the multiply, so the product can't
			// overflow int.
			return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
		}
	}

	public static boolean checkPermission(Context context, String permissionName) {
		return context.checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
	}

	public static void deleteTaskFiles(String targetPath, String tempPath) {
		// The temp file is deleted first, then the target; null paths are skipped and delete
		// results are ignored.
		deleteTempFile(tempPath);
		deleteTargetFile(targetPath);
	}

	public static void deleteTempFile(String tempPath) {
		if (tempPath == null) {
			return;
		}
		File file = new File(tempPath);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void deleteTargetFile(String targetPath) {
		if (targetPath == null) {
			return;
		}
		File file = new File(targetPath);
		if (file.exists()) {
			file.delete();
		}
	}

	private static boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm == null) {
			return false;
		}
		// A screen that is off or not interactive counts as background, even when the process is
		// marked foreground.
		if (Build.VERSION.SDK_INT > 19) {
			if (!pm.isInteractive()) {
				return false;
			}
		} else {
			if (!pm.isScreenOn()) {
				return false;
			}
		}

		final String packageName = context.getApplicationContext().getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process whose name equals the package name exactly, with FOREGROUND
			// importance, counts; an app process with a suffixed name does not match.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

}
