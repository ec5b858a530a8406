/*
 * Opens an ad's click-through address, either in the system browser or in the in-app web screen. A
 * special game marker in the URL opens an H5 game screen instead. The model-based jump uses the
 * browser only when the model's browser field is "browser". Both its fallback and its default path
 * end in the string-based jump, which records the URL and checks for the game marker.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

/**
 * 跳转 内部 外部
 */
public class FFAdJumpMgr {

    private static volatile FFAdJumpMgr instance;

    public static FFAdJumpMgr getInstance() {
        if (instance == null) {
            instance = new FFAdJumpMgr();
        }
        return instance;
    }

    private FFAdJumpMgr() {
    }

    /**
     * Holds the URL of the latest string jump; each call overwrites it.
     */
    private String jumpUrl = null;
    private boolean isInner = true;

    /**
     * 获取到点击跳转
     *
     * @param context
     * @param clickModel
     */
    public void jump(Context context, FFAdClickModel clickModel) {
        if ("browser".equals(clickModel.getBrowser())) {
            // If the browser cannot be started, for example because no app handles the URI, the
            // in-app jump is used instead.
            try {
                Uri uri = Uri.parse(clickModel.getClickThrough());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
            } catch (Exception e) {
                FFAdLogger.e("ffadsdk inner jump" + e.getMessage());
                //跳转不成功的情况下进行内部处理
                jump(context, clickModel.getClickThrough());
            }
        } else {
            //内部跳转
            jump(context, clickModel.getClickThrough());
        }
    }

    /**
     * 内跳转
     *
     * @param context
     * @param jumpUrl
     */
    public void jump(final Context context, String jumpUrl) {
        this.jumpUrl = jumpUrl;
        if (context == null || TextUtils.isEmpty(this.jumpUrl)) {
            return;
        }
        // checKJumpByUrl returns false only after it has already opened the game screen, so the
        // web screen is skipped in that case.
        if (checKJumpByUrl(this.jumpUrl, context)) {
            try {
                FFJumpUtil.jumpWeb(context, jumpUrl);
            } catch (Exception e) {
                FFAdLogger.w("ffadsdk inner jump" + "context == " + context + "jumpUrl == " + jumpUrl);
            }
        }
    }

    private boolean checKJumpByUrl(String jumpUrl, Context context) {

        String jumpFlagStr = "#game://";
        int index = jumpUrl.indexOf(jumpFlagStr);
        FFAdLogger.d("index" + index);
        if (index == -1) {
            return true;
        }

        String h5Url = jumpUrl.substring(0, index);
        String gameUrl = jumpUrl.substring(index + jumpFlagStr.length());

        FFAdLogger.d("gameUrl" + gameUrl);
        FFAdLogger.d("h5url" + h5Url);


        String[] arr = gameUrl.split("/");
        // Fewer than three segments after the marker means the game part is incomplete, so the
        // whole URL is treated as an ordinary web link.
        if (arr.length <= 2) {
            return true;
        }

        try {
            String appId = arr[0];
            String gameId = arr[1];

            FFAdLogger.d("appId" + appId);
            FFAdLogger.d("adId" + gameId);
            FFAdLogger.d("screenOrientation" + arr[2]);

            // A value of "1" selects portrait; "2" and every other value select landscape.
            int screenOrientation =
                    arr[2].equals("2") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                            arr[2].equals("1") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            //开始跳转h5游戏
            FFJumpUtil.jumpRewardWeb(context, appId, gameId, h5Url, screenOrientation);
            return false;
        } catch (Exception e) {
            FFAdLogger.e(e.getMessage());
            return true;
        }
    }

}
