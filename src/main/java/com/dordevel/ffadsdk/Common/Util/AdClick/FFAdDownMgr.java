/*
 * Drives the download branch of an ad click. It first resolves the download link, optionally
 * through a server call that returns a redirect link and a click id. It then launches the app if
 * it is already installed, or downloads and installs the APK, or falls back to the click-through
 * page. The public down runs the lookup in a background task, and every outcome of that task ends
 * in the private down, so the listener is reached only from there. The mobile-network confirmation
 * dialog is controlled by a flag on the shared singleton, set through setAlertNoWifi.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.HttpConnector;
import com.dordevel.ffadsdk.Common.network.HttpResponse;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.NetWorkUtil;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.Common.network.tool.GetRequest;
import com.dordevel.ffadsdk.Common.task.DefaultTask;
import com.dordevel.ffadsdk.FFCore.R;

import java.io.File;

import org.json.JSONObject;

/**
 * 跳转下载
 */
public class FFAdDownMgr {

    private static volatile FFAdDownMgr instance;

    public static FFAdDownMgr getInstance() {
        if (instance == null) {
            instance = new FFAdDownMgr();
        }
        return instance;
    }

    private FFAdDownMgr() {

    }

    /**
     * Defaults to true, so a user on a non-Wi-Fi network is asked to confirm before an APK
     * download starts. Because the instance is shared, a change applies to every later call.
     */
    private boolean AlertNoWifi = true;

    /**
     * 设置非wifi网络弹出提示
     *
     * @param alertNoWifi
     */
    public void setAlertNoWifi(boolean alertNoWifi) {
        AlertNoWifi = alertNoWifi;
    }

    /**
     * 跳转下载（注意FFAdModel上获取的下载跳转地址可能为空）
     *
     * @param clickModel
     * @param context
     * @param durl
     * @param clickid
     */
    private void down(Context context, FFAdClickModel clickModel, String durl, String clickid, FFAdClickListener onClickListener) {
        String packageName = clickModel.getPackageName();
        // An installed app is launched instead of being downloaded again. If the package has no
        // launch intent, the code falls through to the download path.
        if (!TextUtils.isEmpty(packageName)) {
            if (FileDownloadUtils.checkApkExist(context, packageName)) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    if (onClickListener != null) {
                        onClickListener.onClick(clickid);
                    }
                    // NEW_TASK allows starting from a non-activity context. RESET_TASK_IF_NEEDED
                    // resets the app's existing task when it is brought to the front.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(durl)) {
            if (AlertNoWifi && NetWorkUtil.isNetworkNotOnWifiType(context)) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the button whose id equals R.id.dialog_ok starts the download and
                        // reports the click. Any other choice leaves the listener uncalled.
                        if (which == R.id.dialog_ok) {
                            startDownFile(context, durl, clickModel.getAppName());
                            if (onClickListener != null) {
                                onClickListener.onClick(clickid);
                            }
                        }
                    }
                };
                FileDownloadUtils.showNetWorkNotWifiDialog(context, listener);
            } else {
                // Without the dialog, the listener fires before the download starts. In the dialog
                // path it fires after.
                if (onClickListener != null) {
                    onClickListener.onClick(clickid);
                }
                startDownFile(context, durl, clickModel.getAppName());
            }
        } else {
            // With no download URL, the click is still reported and the click-through page opens
            // if one exists. The error is logged in both cases.
            if (onClickListener != null) {
                onClickListener.onClick(clickid);
            }

            if (!TextUtils.isEmpty(clickModel.getClickThrough())) {
                FFAdJumpMgr.getInstance().jump(context, clickModel);
            }

            FFAdLogger.e("发生错误，下载地址为null");
        }
    }

    /**
     * 获取最好的下载链接跳转
     *
     * @param clickModel
     * @param context
     * @param onClickListener
     */
    public void down(Context context, final FFAdClickModel clickModel, final FFAdClickListener onClickListener) {
        // Example: a model with down action "1" and a non-empty download URL sends a GET to that
        // URL first. Any other action, or an empty URL, goes straight to the private down with no
        // click id.
        final String durl = clickModel.getDownUrl();
        if (!"1".equals(clickModel.getDownAction()) || TextUtils.isEmpty(durl)) {
            down(context, clickModel, durl, null, onClickListener);
            return;
        }

        new DefaultTask<HttpResponse<JSONObject>>() {

            @Override
            public HttpResponse<JSONObject> doBackground() throws Throwable {
                GetRequest request = new GetRequest(durl);
                HttpConnector connector = new HttpConnector(context);
                return connector.sendJsonRequest(request);
            }

            @Override
            protected void onError(String msg, Throwable tr) {
                super.onError(msg, tr);
                // A failed lookup is not fatal: the original download URL is used, without a click
                // id.
                down(context, clickModel, durl, null, onClickListener);
            }

            @Override
            protected void onSuccess(HttpResponse<JSONObject> resp) {
                super.onSuccess(resp);
                try {
                    // The reply must carry resCode CODE_SUCCESS and a JSON field ret equal to 0.
                    // The nested data object then supplies dstlink as the address to download and
                    // clickid for the listener. A missing key makes getString throw, which lands
                    // in the catch and retries with the original URL.
                    if (resp.resCode == HttpResponse.CODE_SUCCESS
                            && resp.data.getInt("ret") == 0) {
                        JSONObject object = resp.data.getJSONObject("data");
                        String dstlink = object.getString("dstlink");
                        String clickid = object.getString("clickid");
                        down(context, clickModel, dstlink, clickid, onClickListener);
                    } else {
                        down(context, clickModel, durl, null, onClickListener);
                    }
                } catch (Exception e) {
                    FFAdLogger.e("down", e);
                    down(context, clickModel, durl, null, onClickListener);
                }
            }
        }.execute();
    }

    private void startDownFile(Context context, String apkUrl, String appName) {
        // While HttpUtils reports this URL as downloading, a repeated click only shows a toast and
        // no second download is started.
        if (HttpUtils.isDownloading(apkUrl)) {
            Toast.makeText(context, TextUtils.isEmpty(appName) ? "正在下载..." : ("正在下载" + appName), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context, "开始下载...", Toast.LENGTH_LONG).show();
        HttpUtils.doGetApkFile(context, apkUrl, new HttpCallbackModelListener<File>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinish(File file) {
                // Installation is attempted only when the download callback delivers a file.
                if (file == null) {
                    return;
                }
                FileDownloadUtils.installApk(context, file);
            }
        });
    }

}
