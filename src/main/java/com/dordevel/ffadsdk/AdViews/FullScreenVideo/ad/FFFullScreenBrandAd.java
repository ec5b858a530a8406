/*
 * Shows a full-screen video ad whose content arrives as a JSON template in adData rather than from
 * a third-party SDK. loadAd parses the template, keeps the first data entry and a click model, and
 * downloads the video to a local file. It reports load right after the download starts and reports
 * the cache event when the file arrives. showAd opens a full-screen screen through FFJumpUtil,
 * passing the file path, the template and a per-instance uuid. That screen reports back through
 * local broadcasts, which the receiver turns into show, click, complete, close, error and skip
 * events.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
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

public class FFFullScreenBrandAd extends FFFullScreenAd {

    /**
     * First entry of the template's data array; showAd passes it as a string to the playing
     * screen.
     */
    private JSONObject data;

    /**
     * Absolute path of the downloaded video; it stays null until the download finishes, and while
     * it is null showAd does nothing.
     */
    private String videoPath;
    private FFAdClickModel clickModel;

    /**
     * Random for each instance and passed to the playing screen; broadcasts carrying another uuid
     * are ignored, so several ads can share one broadcast action.
     */
    private String uuid = UUID.randomUUID().toString();
    private BroadcastReceiver receiver;

    public FFFullScreenBrandAd(Context context, int maxShowNum, String adScene, String adUnionId, FFItemDataModel dataModel, FFFullScreenListener adListener) {
        super(context, maxShowNum, adScene, adUnionId, dataModel, adListener);
    }

    /**
     * Expects adData.getCode() to hold an object whose data array has at least one entry with a
     * video object. A missing key or bad JSON throws JSONException and ends the load with the
     * template error.
     */
    @Override
    protected void loadAd() {
        super.loadAd();
        String videoUrl;
        try {
            JSONObject root = new JSONObject(adData.getCode());
            data = root.getJSONArray("data").getJSONObject(0);
            JSONObject video = data.getJSONObject("video");
            videoUrl = video == null ? null : video.optString("url");
            // The click model is built from the whole template root, not only from the data entry.
            clickModel = new FFAdClickModel(root);
        } catch (JSONException e) {
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "模版解析失败"));
            return;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            adError(false, new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, "downloadurl is empty"));
            return;
        }

        // An url that is already downloading fails the load with error 10015.
        if (HttpUtils.isDownloading(videoUrl)) {
            adError(false, new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, "video is downloading"));
            return;
        }

        // The download runs through a callback: it only sets videoPath and signals the cache,
        // while load success is reported just after the request is made.
        HttpUtils.doGetAdVideo(context, videoUrl, null, new HttpCallbackModelListener<File>() {
            @Override
            public void onError(Exception e) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, e.getMessage()));
            }

            @Override
            public void onFinish(File data) {
                // A null file is handled the same way as a failed download.
                if (data == null) {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeDownloadVideoFailed, "download failed"));
                    return;
                }
                videoPath = data.getAbsolutePath();
                callOnFullScreenVideoCache();
            }
        });


        adLoadSuccess();
        callAdLoaded();
    }

    /**
     * Keeps at most one receiver at a time; the null check stops a second showAd from adding a
     * duplicate.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String callbackId = intent.getStringExtra("uuid");
                    if (uuid.equals(callbackId)) {
                        // The callback extra selects the event: 1 show, 2 click, 3 video end, 4
                        // close, 5 play error, 6 skip. A missing extra gives -1, which matches no
                        // case.
                        int callPosition = intent.getIntExtra("callback", -1);
                        switch (callPosition) {
                            case 1:
                                adExposure();
                                callOnAdShow();
                                break;
                            case 2:
                                // Touch-down and touch-up coordinates from the playing screen;
                                // each missing extra becomes -999.
                                final float dx = intent.getFloatExtra("dx", -999);
                                final float dy = intent.getFloatExtra("dy", -999);
                                final float ux = intent.getFloatExtra("ux", -999);
                                final float uy = intent.getFloatExtra("up", -999);

                                callAdClick();
                                if (clickModel != null) {
                                    clickModel.setClickXY(dx, dy, ux, uy);
                                    // The no-Wi-Fi download alert is switched off for this click
                                    // and switched back on as soon as the click call returns.
                                    FFAdDownMgr.getInstance().setAlertNoWifi(false);
                                    FFAdClickMgr.getInstance().click(FFFullScreenBrandAd.this.context, clickModel, new FFAdClickListener() {
                                        @Override
                                        public void onClick(String url) {
                                            // The click is recorded with the URL the click manager
                                            // resolved and the same coordinates.
                                            adClick(url, dx, dy, ux, uy);
                                        }
                                    });
                                    FFAdDownMgr.getInstance().setAlertNoWifi(true);
                                }
                                break;
                            case 3:
                                callOnVideoComplete();
                                break;
                            case 4:
                                // Close ends this show, so the receiver is removed here.
                                callAdClose();
                                unRegisterReceiver();
                                break;
                            case 5:
                                adError(new FFAdError(FFAdErrCode.ktErrorCodePlayVideoFailed, "play video failed!"));
                                break;
                            case 6:
                                callAdSkip();
                                break;
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("FFFullScreenVideoAd"));
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            // receiver is cleared, so a later registerReceiver registers again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Returns without showing or reporting anything while videoPath is still null, that is, before
     * the download has finished.
     */
    @Override
    protected void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        super.showAd(activity, listener);
        if (videoPath == null) return;
        if (data == null) {
            adError(false, new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "模版解析失败"));
            return;
        }

        // The receiver is registered before the screen is launched so that no broadcast it sends
        // is missed.
        registerReceiver();

        // Style 2 is used for H_FULL_SCREEN and style 1 for any other style, including a null one.
        int style = "H_FULL_SCREEN".equals(adData.getStyle()) ? 2 : 1;
        FFJumpUtil.jumpFullScreenVideo(context, videoPath, data.toString(), adData.getIconText(), uuid, style);
    }

    /**
     * Also unregisters the receiver, so a destroyed ad stops reacting to broadcasts.
     */
    @Override
    protected void destroy() {
        super.destroy();
        unRegisterReceiver();
    }
}
