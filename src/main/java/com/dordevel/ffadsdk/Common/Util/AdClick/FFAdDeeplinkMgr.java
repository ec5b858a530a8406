/*
 * Opens an ad's deep link, falling back to a download or a plain web jump when the target app is
 * missing or the link cannot be started. The fallbacks hand off to the download and jump managers
 * rather than doing the work here.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;

public class FFAdDeeplinkMgr {

    private static volatile FFAdDeeplinkMgr instance;

    public static FFAdDeeplinkMgr getInstance() {
        if (instance == null) {
            instance = new FFAdDeeplinkMgr();
        }
        return instance;
    }

    private FFAdDeeplinkMgr() {

    }

    /**
     * 跳转深度链接
     *
     * @param context
     * @param clickModel
     * @param listener 点击回调
     */
    public void deepLink(Context context, FFAdClickModel clickModel, FFAdClickListener listener) {
        String packageName = clickModel.getPackageName();
        // When a package name is given and that app is not installed, the download URL wins over
        // the click-through. If both are empty, the code still goes on to try the deep link below.
        if (!TextUtils.isEmpty(packageName)) {
            if (!FileDownloadUtils.checkApkExist(context, packageName)) {
                if (!TextUtils.isEmpty(clickModel.getDownUrl())) {
                    FFAdDownMgr.getInstance().down(context, clickModel, listener);
                    return;
                } else if (!TextUtils.isEmpty(clickModel.getClickThrough())) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                    FFAdJumpMgr.getInstance().jump(context, clickModel.getClickThrough());
                    return;
                }
            }
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(clickModel.getDeepLink()));
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
            // On every path through this method the listener gets a null click id; only the
            // download manager can report a real click id.
            if (listener != null) {
                listener.onClick(null);
            }
        } catch (Exception e) {
            // Any failure to start the deep link, such as no app handling the URI, falls back to
            // the download flow if a download URL exists. Otherwise it falls back to the
            // click-through page.
            if (!TextUtils.isEmpty(clickModel.getDownUrl())) {
                FFAdDownMgr.getInstance().down(context, clickModel, listener);
            } else {
                if (listener != null) {
                    listener.onClick(null);
                }
                if (!TextUtils.isEmpty(clickModel.getClickThrough())) {
                    FFAdJumpMgr.getInstance().jump(context, clickModel.getClickThrough());
                }
            }
        }
    }
}
