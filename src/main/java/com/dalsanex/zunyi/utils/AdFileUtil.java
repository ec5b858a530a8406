/*
 * Two download helpers: one asks a server for a file's size with a HEAD request, the other deletes
 * a file or a whole directory tree.
 */
package com.dalsanex.zunyi.utils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的工具：远程文件大小、删除文件或目录。
 */
public class AdFileUtil {

	/** 远程文件的字节数；取不到时为 0 */
	public static int getContentLengthFormUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Only a 200 reply counts. An unknown length, which getContentLength gives as -1, is
			// clamped to 0, so callers cannot tell unknown from empty.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? Math.max(conn.getContentLength(), 0) : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 删除文件，目录连同其内容 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because a directory is only removed once it is empty;
		// listFiles gives null for a plain file.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
