/*
 * Plays a self-served reward video described by a JSON template in adData.getCode(). loadAd parses
 * the first entry of the template's data array, keeps its video URL and a click model, downloads
 * the video and stores the local path. showAd opens the player screen through FFJumpUtil with that
 * path, the template JSON and a per-instance uuid, then listens for local broadcasts from that
 * screen. The receiver matches events by uuid, so several instances can share the
 * "FFRewardVideoAd" action, and it is unregistered on close or destroy.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdDownMgr;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FFRewardVideoBrandAd extends FFRewardVideoAd {

    /**
     * First object of the template's data array; it is also passed whole to the player screen as
     * JSON text.
     */
    private JSONObject data;

    /**
     * Absolute path of the downloaded video; showAd does nothing while it is null, so showing
     * before the download finishes has no effect.
     */
    private String videoPath;

    private FFAdClickModel clickModel;

    /**
     * Random id fixed per instance; it is sent to the player and compared with each broadcast's
     * uuid extra so that only this ad's events are handled.
     */
    private String uuid = UUID.randomUUID().toString();

    /**
     * Non-null only while registered; registerReceiver and unRegisterReceiver check it to avoid
     * registering or unregistering twice.
     */
    private BroadcastReceiver receiver;

    public FFRewardVideoBrandAd(Context context, int sdkSn, String slotSn, String slotId, FFItemDataModel adData, FFRewardVideoListener adListener) {
        super(context, sdkSn, slotSn, slotId, adData, adListener);
    }

    public void showAd(Activity activity) {
        if (videoPath != null) {
            if (data == null) {
                adError(false, new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "模版解析失败"));
                return;
            }
            // Registered before the jump so that the first events from the player screen are not
            // missed.
            registerReceiver();
            // Scale 2 is used only for the style H_REWARD_VIDEO; any other style, including null,
            // gives 1, because the constant string is the receiver of equals.
            int scale = "H_REWARD_VIDEO".equals(adData.getStyle()) ? 2 : 1;
            FFJumpUtil.jumpRewardVideo(context, videoPath, data.toString(), adData.getIconText(), uuid, scale);
            callADShow();
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String downUrl = null;

        //解析模板
        try {
            // getJSONArray and getJSONObject throw when a key is absent, so a template without
            // data or video, or code that is not JSON, ends here as a template error.
            JSONObject jsonContents = new JSONObject(adData.getCode());
            data = jsonContents.getJSONArray("data").getJSONObject(0);
            final JSONObject video = data.getJSONObject("video");
            // A missing url is rejected by the isEmpty check below.
            downUrl = video != null ? video.optString("url") : null;
            clickModel = new FFAdClickModel(jsonContents);
        } catch (JSONException e) {
            adError(false, new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "模版解析失败"));
            return;
        }

        // Two guards stop before downloading: an empty URL, and a URL that HttpUtils already
        // reports as in progress; both report through adError(false, ...).
        if (TextUtils.isEmpty(downUrl)) {
            adError(false, new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, "downloadurl is empty"));
            return;
        } else if (HttpUtils.isDownloading(downUrl)) {
            adError(false, new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, "video is downloading"));
            return;
        }

        //下载视频
        HttpUtils.doGetAdVideo(context, downUrl, null, new HttpCallbackModelListener<File>() {
            @Override
            public void onFinish(File file) {
                // A null file from the callback is treated as a failed download.
                if (file == null) {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, "download failed"));
                    return;
                }

                // Setting videoPath is what lets showAd open the player.
                videoPath = file.getAbsolutePath();
                callVideoCached();
            }

            @Override
            public void onError(Exception e) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, e.getMessage()));
            }
        });

        // Load success is reported right after the download is started, without waiting for it;
        // readiness to play is reported separately by callVideoCached in onFinish.
        adLoadSuccess();
        callADLoad();
    }

    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    String tmpUUID = intent.getStringExtra("uuid");

                    if (uuid.equals(tmpUUID)) {
                        // Callback codes from the player: 1 exposure, 2 click with touch
                        // coordinates, 3 completion and reward, 4 close, 5 play failure; an absent
                        // code defaults to -1 and is ignored.
                        switch (intent.getIntExtra("callback", -1)) {
                            case 1:
                                adExposure();
                                callADExpose();
                                break;
                            case 2:
                                // Down and up coordinates default to -999 when the extras are
                                // absent.
                                float dx = intent.getFloatExtra("dx", -999), dy = intent.getFloatExtra("dy", -999),
                                        ux = intent.getFloatExtra("ux", -999), up = intent.getFloatExtra("up", -999);
                                callADClick();
                                if (clickModel != null) {
                                    clickModel.setClickXY(dx, dy, ux, up);
                                    // The no-WiFi download alert is turned off for the duration of
                                    // the click call and switched back on right after it returns.
                                    FFAdDownMgr.getInstance().setAlertNoWifi(false);
                                    FFAdClickMgr.getInstance().click(FFRewardVideoBrandAd.this.context, clickModel, new FFAdClickListener() {
                                        @Override
                                        public void onClick(String msg) {
                                            // The click is reported with the message from the
                                            // click manager plus the same coordinates.
                                            adClick(msg, dx, dy, ux, up);
                                        }
                                    });
                                    FFAdDownMgr.getInstance().setAlertNoWifi(true);
                                }
                                break;
                            case 3:
                                callVideoComplete();
                                callReward();
                                break;
                            case 4:
                                callADClose();
                                // Closing the player ends this ad's session, so the receiver is
                                // dropped; a later showAd registers a new one.
                                unRegisterReceiver();
                                break;
                            case 5:
                                adError(new FFAdError(FFAdErrCode.ktErrorCodePlayVideoFailed, "play video failed!"));
                                break;
                        }
                    }
                }
            };
            // LocalBroadcastManager keeps delivery inside this app's process.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("FFRewardVideoAd"));
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null){
            // Clearing the field lets registerReceiver register again later.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Destroy also unregisters, covering the case where the player never sent a close event.
        unRegisterReceiver();
    }
}
