/*
 * Downloads one file from apkUrl on its own thread into a fixed folder on external storage, then
 * hands the file to the system to open. showDownLoadProgress must run on the UI thread before
 * start(), because run updates and dismisses the dialog it creates. Progress and completion pass
 * from the worker thread to mHandler. mHandler redraws the bar and, when the stream ends, launches
 * the intent from FileOpenHelper.openFile and finishes the host, so the context must be an
 * Activity.
 */
package com.dalsanex.zunyi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadApp extends Thread {

    /**
     * Message codes that run sends to mHandler.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;

    private static final String savePath = "/sdcard/gztupdate/";//apk保存
    // 路径
    private static final String saveFileName = savePath + "myFile";

    private Context context;
    private ProgressBar mProgress;// 下载进度条
    /**
     * A percentage written by run and read by mHandler when DOWN_UPDATE arrives.
     */
    private int progress;// 进度
    /**
     * Checked after each written chunk; when it is true the loop stops and the partial file stays
     * on disk.
     */
    private boolean interceptFlag = false;
    private String apkUrl = "";
    /**
     * Full path of the saved file, set by run and read by mHandler and installApk.
     */
    private String apkFile;
    private Dialog downloadDialog;
    private Handler handler;

    // 成功跳转下载程序界面
    private Handler mHandler = new Handler() {
        // The Handler is built without an explicit Looper, so messages are handled on the thread
        // that constructed this object, and that thread must have a Looper.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // 安装应用程序

                    Intent i = FileOpenHelper.openFile(apkFile);
                    context.startActivity(i);
                    ((Activity)context).finish();
                    // 引导用户跳转到系统安装程序界面

                    break;

                default:
                    break;
            }

        }

        ;
    };

    public DownLoadApp(Context context) {
        this.context = context;
    }

    public DownLoadApp(String apkUrl, Handler handler, Context context) {
        this.apkUrl = apkUrl;
        this.handler = handler;
        this.context = context;
    }
    // 显示下载进度
    public void showDownLoadProgress() {

        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载中，请稍后......");
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        builder.setView(v);
        // 显示
        downloadDialog = builder.create();
        downloadDialog.show();
        // Neither outside touches nor the back key close the dialog, so it stays up until run
        // dismisses it.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);

    }


    public void run() {

        try {

                URL url = new URL(apkUrl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                try {
                    conn.connect();
                }catch (RuntimeException e){
                    LogUtils.loge("", "erroMsg: "+e.getMessage());
                }

                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();

                // Makes sure the target folder exists before the output file is opened in it.
                File file = new File(savePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                } else {
                    file.delete();
                    file.mkdir();
                }
                int index = apkUrl.lastIndexOf(".");
                String AppName = apkUrl.substring(index);
                apkFile = saveFileName + AppName;
                File apkFile1 = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(apkFile1);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    count += numread;

                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at the end of the stream, which sends DOWN_OVER and leaves
                    // the loop.
                    if (numread <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        downloadDialog.dismiss();

                        // 取消下载对话框显示
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载.

                fos.close();
                is.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (downloadDialog != null) downloadDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            if (downloadDialog != null) downloadDialog.dismiss();

        }
    }

    /**
     * Another way to open the saved file, with an explicit package-archive type. apkFile is set
     * only once run has named the file, and FLAG_ACTIVITY_NEW_TASK allows the start from a
     * non-Activity context.
     */
    public void installApk() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

}
