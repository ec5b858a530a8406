/*
 * Downloads url into the file at path on its own thread, resuming after whatever bytes the file
 * already holds, and reports the growing size to the FileDownloader after each write. The volatile
 * flag lets another thread stop the loop between reads.
 */
package com.dalsanex.zunyi.utils;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：从已下载的位置续传到文件末尾，setFlag(false) 后停止。
 */
public class DownloadThread extends Thread {
	private final String url;
	private final String path;
	private final FileDownloader downloader;
	private volatile boolean flag = true;

	public DownloadThread(FileDownloader downloader, String url, String path) {
		this.downloader = downloader;
		this.url = url;
		this.path = path;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
			long from = file.length();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// An empty file asks for the whole body; otherwise a Range starting at the current
			// length asks only for the rest.
			if (from > 0) {
				conn.setRequestProperty("Range", "bytes=" + from + "-");
			}
			int code = conn.getResponseCode();
			boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
			// Only a 206 reply continues where the file ends. A full reply is written from the
			// start, and the old bytes are cut so no stale tail remains.
			file.seek(partial ? from : 0);
			// Error replies leave the file as it is; getInputStream then throws, and the exception
			// is only printed.
			if (!partial && code < HttpURLConnection.HTTP_BAD_REQUEST) {
				file.setLength(0);
			}
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; flag && (n = in.read(buffer)) > 0; ) {
					file.write(buffer, 0, n);
					// The file pointer equals the total bytes on disk: 1000 existing bytes plus
					// 8192 read reports 9192. The value is cast to int.
					downloader.append((int) file.getFilePointer());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
