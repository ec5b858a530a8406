/*
 * Saves one app's package to files/download under a name made from the MD5 of its url, so a later
 * download of the same url resumes the same file. download starts a DownloadThread and blocks
 * until it ends. Meanwhile the thread calls append with the total size, and append updates the
 * item and, unless muted by setFlag(false), the listener.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;

import com.dalsanex.zunyi.bean.ElementAppItems;

import java.io.File;
import java.security.MessageDigest;

/**
 * 下载一个应用的安装包到应用的 download 目录，按已下载字节数回报进度；可暂停后续传。
 */
public class FileDownloader {
	private final ElementAppItems item;
	private final String url;
	private final File file;
	private DownloadThread threads;
	private AdDownloadProgressListener listener;
	private volatile boolean flag = true;

	public interface AdDownloadProgressListener {
		void onDownloadSize(int size);
	}

	/** threadNum：下载线程数，这里按一个线程续传 */
	public FileDownloader(Context context, ElementAppItems item, int threadNum) {
		this.item = item;
		this.url = item.getApp().getApk().getText();
		File dir = new File(context.getFilesDir(), "download");
		dir.mkdirs();
		this.file = new File(dir, MD5(url) + ".apk");
		// The item learns its path at construction, before any byte is written.
		item.setDownPath(file.getPath());
	}

	public void download(AdDownloadProgressListener listener) throws InterruptedException {
		this.listener = listener;
		threads = new DownloadThread(this, url, file.getPath());
		threads.start();
		// join makes download return only when the thread ends, whether by completion, failure or
		// its own flag.
		threads.join();
	}

	/** 下载线程回报已下载的字节数 */
	void append(int size) {
		item.setDownLength(size);
		// The item's length is always updated. This flag only mutes the listener and does not stop
		// the thread; getThreads().setFlag(false) does that.
		if (flag && listener != null) {
			listener.onDownloadSize(size);
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public DownloadThread getThreads() {
		return threads;
	}

	/** 32 位小写十六进制 MD5 */
	public static String MD5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Each byte becomes two hex digits, so the 16-byte digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
