/*
 * Handles a WebView download request by logging the URL and passing it to a new DownLoadApp. That
 * object gets the Handler and Context and does the work: its progress display is shown first, then
 * the download starts.
 */
package com.dalsanex.zunyi.webhelper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.DownloadListener;

import com.dalsanex.zunyi.utils.DownLoadApp;
import com.dalsanex.zunyi.utils.LogUtils;

public class MyDownLoadListener implements DownloadListener {
    private Handler handler;
    private Context context;


    public MyDownLoadListener(Handler handler,Context context){
        this.handler =handler;
        this.context = context;

    }
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        //指定下载地址
        Uri uri = Uri.parse(url);
        LogUtils.logi("MainActivity::onDownloadStart","url::"+url);
        // Only the URL goes on; the user agent, content disposition, MIME type and length are
        // ignored.
        loadingApp(url);
    }



    private void loadingApp(String url) {
        // A new DownLoadApp is built for every download, so two requests produce two independent
        // downloads.
        DownLoadApp downLoadApp = new DownLoadApp(url,handler,context);
        downLoadApp.showDownLoadProgress();
        downLoadApp.start();
    }
}
