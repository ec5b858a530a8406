/*
 * Turns one ad's JSON payload into a single FFNativeInfo and reports it through the load
 * callbacks. The card is either a muted autoplay video or an image, group-image or title card. For
 * the video style, loadAd builds an FFVideoView, and setSurfaceTextureListener creates a Handler
 * that runs player events (message codes 1 to 5) on the thread that ran loadAd. On Wi-Fi the
 * player is created once the texture surface is available; otherwise only a play button and the
 * cover are shown. A local broadcast receiver, keyed by this instance's uuid, lets the video
 * detail screen trigger a click, finish playback or unregister. renderAd relies on clickModel,
 * style and videoView, so it must run after loadAd has succeeded.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdDownMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.Common.network.NetWorkUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayer;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayerListener;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;
import com.dordevel.ffadsdk.fffengfei.R;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌广告
 */

public class FFNativeBrandAd extends FFNativeAd {

    /**
     * Random id passed to the video detail screen and compared in the broadcast receiver, so
     * broadcasts meant for another ad instance are ignored.
     */
    private String uuid = UUID.randomUUID().toString();
    /**
     * cover is kept so showNext can reload the cover image after playback ends or fails.
     */
    private String style, titile, btnText, cover;
    private FFVideoView videoView;
    private FFAdClickModel clickModel;
    private Handler handler;
    private ProgressBar progressBar;
    private ImageView playBtn;
    private FFMediaPlayer mediaPlayer;
    /**
     * currentPosition is the furthest position reported so far and only moves forward;
     * videoduration is 0 until message 5 arrives, then the duration, then PLAY_COMPLETED once
     * playback finishes.
     */
    private int currentPosition, videoduration;
    /**
     * Sentinel stored in videoduration to mark completion; it stops the once-a-second polling and
     * makes completion handling run only once.
     */
    private static final int PLAY_COMPLETED = -1;

    public FFNativeBrandAd(Context context, int adspace_sn, String show_url, String ad_sn, FFItemDataModel adData, FFNativeLoadListener loadListener) {
        super(context, adspace_sn, show_url, ad_sn, adData, loadListener);
    }

    /**
     * Builds exactly one FFNativeInfo from the JSON in adData.getCode(). The finally block
     * delivers it only when nativeInfo is still non-null, so every error path sets it to null
     * before reporting the error.
     */
    @Override
    protected void loadAd() {
        super.loadAd();

        FFNativeInfo nativeInfo = new FFNativeInfo();
        try {
            // Malformed JSON throws here and ends in the catch, which reports a template error
            // instead of a load.
            JSONObject jo = new JSONObject(adData.getCode());
            clickModel = new FFAdClickModel(jo);
            JSONArray jsonArray = jo.optJSONArray("data");

            style = adData.getStyle();

            ArrayList<String> imgList = new ArrayList<String>();

            // The video style reads only the first entry of the "data" array.
            if("I_SINGLE_VIDEO_FLOW".equals(style)){
                final JSONObject json = jsonArray.optJSONObject(0);
                // The null fallback makes a missing "videourl" key yield null, which
                // TextUtils.isEmpty rejects just like an empty string.
                final String url = json.optString("videourl", null);

                if(TextUtils.isEmpty(url)){
                    // Must be nulled before returning, because the finally block still runs on
                    // this early return and would otherwise report success.
                    nativeInfo = null;
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionInfoError,"url为空"));
                    return;
                }

                cover = json.optString("cover");
                videoView = new FFVideoView(context);
                videoView.setCanInterrupt(true);
                videoView.setWH(16, 9);
                nativeInfo.setChildView(videoView);
                // The ad type codes set in this method are 3 for video, 2 for a group of images
                // and 1 for a single image.
                nativeInfo.setAdType(3);

                titile = json.optString("title");
                btnText = json.optString("btn", "下载");
                nativeInfo.setkAdTitle(titile);
                nativeInfo.setkAdDesc(json.optString("desc"));

                // Pauses playback before reporting the click. Click type 3 is sent straight to
                // FFAdClickMgr with the touch coordinates. Any other type opens the video detail
                // screen with this entry's JSON, the click-through and uuid, so that screen's
                // broadcasts can reach this instance.
                videoView.setOnChildClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()){
                            mediaPlayer.pause();
                        }
                        callAdClick();
                        int type = clickModel.getAdClickType();
                        if(type == 3) {
                            clickModel.setClickXY(videoView.getDownx(),videoView.getDowny(),videoView.getUpx(),videoView.getUpy());
                            FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                                @Override
                                public void onClick(String code) {
                                    adClick(code, videoView.getDownx(),videoView.getDowny(),videoView.getUpx(),videoView.getUpy());
                                }
                            });
                            return;
                        }

                        // registerReceiver checks for an existing receiver, so repeated clicks do
                        // not register more than one.
                        registerReceiver();

                        FFJumpUtil.jumpVideoDetail(context, json.toString(), clickModel.getClickThrough(), type, uuid);
                    }
                });

                // Adds either a play button (off Wi-Fi) or a progress bar plus the player setup
                // (on Wi-Fi) to videoView.
                setSurfaceTextureListener(videoView, url, cover);

            }else{
                // Each entry is handled by its "type": 0 is an image, 1 is a title, and any other
                // value is skipped. In the group style every image is collected. Otherwise each
                // image overwrites the previous one, so for entries [image A, title, image B] the
                // card shows image B.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    switch (json.optInt("type")) {
                        case 0:
                            if(style.equals("I_GROUP_IMAGE_FLOW")) {
                                imgList.add(json.optString("content"));
                                nativeInfo.setAdType(2);
                            }else{
                                nativeInfo.setkAdImageUrl(json.optString("content"));
                                nativeInfo.setkAdImageHeight(json.optInt("h"));
                                nativeInfo.setkAdImageWidth(json.optInt("w"));
                                nativeInfo.setAdType(1);
                            }
                            break;
                        case 1:
                            nativeInfo.setkAdTitle(json.optString("content"));
                            break;
                    }
                }

            }

            // These fields are set on both paths; imgList stays empty except in the group-image
            // style.
            nativeInfo.setAdId(adId);
            nativeInfo.setkAdTagName(adData.getIconText());
            nativeInfo.setkAdimgList(imgList);
        } catch (JSONException e) {
            nativeInfo = null;
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "自渲染出错"));
        } finally {
            // On success the single info is wrapped in a one-element list and sent through both
            // adLoadSuccess and callAdNativeAdReceived.
            if(nativeInfo != null){
                ArrayList<FFNativeInfo> nativeInfoList = new ArrayList<FFNativeInfo>();
                nativeInfoList.add(nativeInfo);
                adLoadSuccess(nativeInfoList);

                callAdNativeAdReceived(nativeInfoList);
            }

        }
    }

    /**
     * The handler is the only place playback state changes. Its codes are 1 poll tick, 2 position,
     * 3 completion, 4 error and 5 duration. Message 3 can come from the player or from the detail
     * screen's broadcast.
     */
    private void setSurfaceTextureListener(final FFVideoView videoView, final String url, String cover) {

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The tick re-posts itself every 1000 ms while videoduration is above
                // PLAY_COMPLETED, so the loop ends after completion.
                if (msg.what == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.getCurrentPosition();
                        if(videoduration > PLAY_COMPLETED) {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                } else if (msg.what == 2) {
                    // Positions that go backwards are ignored. Example: position 4500 with
                    // duration 15000 gives 4500 * 100 / 15000 = 30 on the 0 to 100 bar.
                    int mSurfacePosition = msg.arg1;
                    if(mSurfacePosition > currentPosition) {
                        currentPosition = mSurfacePosition;
                        // Requiring videoduration > 0 avoids dividing by zero before the duration
                        // is known and after completion has set it to -1.
                        if(progressBar != null && videoduration > 0) {
                            int progress = currentPosition * 100 / videoduration;
                            progressBar.setProgress(progress);
                        }
                    }

                    // The listener is called on every position message, even when currentPosition
                    // did not advance.
                    if(nativeVideoListener != null){
                        nativeVideoListener.onProgressUpdate(currentPosition,videoduration);
                    }
                }else if(msg.what == 3){
                    // This guard makes completion run once, even if both the player and a
                    // broadcast send message 3.
                    if(videoduration != PLAY_COMPLETED){
                        videoduration = PLAY_COMPLETED;

                        if(mediaPlayer != null) {
                            mediaPlayer.stopAndRelease();
                        }

                        showNext();

                        if(nativeVideoListener != null){
                            nativeVideoListener.onVideoAdComplete();
                        }
                    }

                }else if(msg.what == 4 ){
                    // On a playback error the view falls back to the cover and play button through
                    // showNext.
                    videoView.getLoadingView().setVisibility(View.GONE);

                    showNext();

                    if(nativeVideoListener != null){
                        nativeVideoListener.onVideoError(msg.what);
                    }
                }else if(msg.what == 5){

                    videoduration = msg.arg1;

                    if(nativeVideoListener != null){
                        nativeVideoListener.onVideoLoad();
                        nativeVideoListener.getVideoDuration(videoduration);
                    }

                }

                // Returning false lets Handler's own handleMessage run too, which by default does
                // nothing.
                return false;
            }
        });

        // Off Wi-Fi no texture listener is registered, so createPlayer never runs. Only a centred
        // play button appears over the hidden video, and renderAd later loads the cover image.
        if (NetWorkUtil.isNetworkNotOnWifiType(this.context)) {
            playBtn = new ImageView(this.context);
            GradientDrawable shape = FFShapeUtil.createCycleRectangleShape(this.context, "#00000000", "#7fffffff", 2, 60);
            playBtn.setBackgroundDrawable(shape);
            playBtn.setImageResource(R.drawable.ff_play);
            int size = FFDensityUtil.dip2px(this.context, 60);
            // The padding is a quarter of the button size. At a density of 2, 60dp is 120 px with
            // 30 px padding on each side, leaving a 60 px icon area.
            int padding = size / 4;
            playBtn.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;

            videoView.addView(playBtn, lp);

            videoView.hideVideoView();

        } else {

            // A 3dp bar across the bottom. The ClipDrawable reveals the colour in proportion to
            // progress on the same 0 to 100 scale that message 2 computes.
            progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setBackgroundColor(Color.TRANSPARENT);
            ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor("#aa4488")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(d);
            progressBar.setMax(100);
            progressBar.setProgress(0);

            int progressHeight = FFDensityUtil.dip2px(this.context, 3);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
            lp.gravity = Gravity.BOTTOM;

            videoView.addView(progressBar, lp);


            // Playback starts only once the TextureView's surface exists, because the player
            // renders into a Surface built from it.
            videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    createPlayer(surface, url);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stopAndRelease();
                        mediaPlayer.destroy();
                        mediaPlayer = null;
                    }
                    // Returning true leaves release of the SurfaceTexture to the TextureView.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

        }

    }

    /**
     * Shows the loading view and releases any existing player before creating a new one, so a
     * surface that becomes available again never has two players. Player callbacks are posted
     * through handler, so view and listener work runs on the handler's thread.
     */
    private void createPlayer(SurfaceTexture surfaceTexture, String url) {

        final View loading = videoView.getLoadingView();
        loading.setVisibility(View.VISIBLE);

        Surface surface = new Surface(surfaceTexture);

        if (mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }

        mediaPlayer = new FFMediaPlayer();
        mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {
            @Override
            public void onVideoSizeChanged(final int width, final int heigh) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.updateTextureViewSizeCenter(width, heigh);
                    }
                });
            }

            @Override
            public void onPrepared(int videoDuration) {
                // A duration of 5 or less is not forwarded. videoduration then stays 0, the
                // progress bar never moves, and the listener never gets onVideoLoad.
                if (videoDuration > 5) {
                    Message duration = handler.obtainMessage(5);
                    duration.arg1 = videoDuration;
                    duration.sendToTarget();
                }
                // Starts the once-a-second tick loop of message 1.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(int what, String extra) {
                Message msg = handler.obtainMessage(4);
                msg.obj = extra;
                msg.arg1 = what;

                msg.sendToTarget();
            }


            @Override
            public void onRenderingStart() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);

                        if (nativeVideoListener != null) {
                            nativeVideoListener.onVideoAdStartPlay();
                        }
                    }
                });
            }

            @Override
            public void onBufferingStart() {

                // Buffering is reported to the listener as a pause, and onBufferingEnd reports it
                // as continued play.
                if (nativeVideoListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            nativeVideoListener.onVideoAdPaused();
                        }
                    });
                }
            }

            @Override
            public void onBufferingEnd() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);

                        if (nativeVideoListener != null) {
                            nativeVideoListener.onVideoAdContinuePlay();

                        }
                    }
                });


            }

            @Override
            public void notifyPosition(int surfacePosition) {
                // Position reports go through message 2 so the progress bar is updated on the
                // handler's thread.
                Message msg = handler.obtainMessage(2);
                msg.arg1 = surfacePosition;

                msg.sendToTarget();
            }


            @Override
            public void onCompletion() {
                handler.sendEmptyMessage(3);

            }
        });

        // Volume is turned off before start, so playback begins muted.
        mediaPlayer.init(url, surface);

        mediaPlayer.setEnableVolume(false);

        mediaPlayer.start();

    }

    /**
     * All handler branches null-check this listener, so it may be set before or after loading.
     */
    @Override
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {
        this.nativeVideoListener = nativeVideoListener;
    }

    /**
     * Puts the view in its end state: hides the loading view and progress bar, shows the play
     * button, hides the video and loads the cover into the background image. The button is created
     * here only when the off-Wi-Fi path has not already made one.
     */
    private void showNext() {
        videoView.getLoadingView().setVisibility(View.GONE);

        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }

        if(playBtn == null) {
            playBtn = new ImageView(this.context);
            GradientDrawable shape = FFShapeUtil.createCycleRectangleShape(this.context, "#00000000", "#7fffffff", 2, 60);
            playBtn.setBackgroundDrawable(shape);
            playBtn.setImageResource(R.drawable.ff_play);
            int size = FFDensityUtil.dip2px(this.context, 60);
            int padding = size / 4;
            playBtn.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            videoView.addView(playBtn, lp);

        }

        playBtn.setVisibility(View.VISIBLE);

        videoView.hideVideoView();

        new FFAdBitmap(videoView.getBackgroundImageView()).execute(cover);

    }

    /**
     * Null whenever not registered; the field also serves as the registration flag.
     */
    private BroadcastReceiver receiver;

    /**
     * Registers once, with LocalBroadcastManager, for the "FFNativeVideoAd" action, so only
     * broadcasts from inside the app arrive. The "callback" extra selects the action: 2 performs
     * the click, 3 finishes playback, 4 unregisters, and -1 when absent does nothing.
     */
    private void registerReceiver(){
        if(receiver == null){
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String uuid = intent.getStringExtra("uuid");
                    if(FFNativeBrandAd.this.uuid.equals(uuid)){
                        int funtype = intent.getIntExtra("callback",-1);
                        switch (funtype){
                            case 2:
                                if(clickModel != null) {
                                    // Turns off the no-Wi-Fi alert for this one click and turns it
                                    // back on afterwards, so other clicks still show it.
                                    FFAdDownMgr.getInstance().setAlertNoWifi(false);
                                    FFAdClickMgr.getInstance().click(FFNativeBrandAd.this.context, clickModel);
                                    FFAdDownMgr.getInstance().setAlertNoWifi(true);
                                }
                                break;
                            case 3:
                                // handler is set by then, because this receiver is registered only
                                // from the video click listener, which exists only on the path
                                // that also ran setSurfaceTextureListener.
                                handler.sendEmptyMessage(3);
                                break;
                            case 4:
                                unRegisterReceiver();
                                break;
                        }
                    }
                }
            };

            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("FFNativeVideoAd"));
        }
    }

    /**
     * The null check makes repeated calls harmless; destroy, onDestroy and callback 4 may all
     * reach it.
     */
    private void unRegisterReceiver() {
        if(receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // mediaPlayer is null off Wi-Fi and after release, and nothing is resumed then.
        if(mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    /**
     * Same teardown as onDestroy. Each nulls the player, so running both or running either twice
     * does not release it twice.
     */
    @Override
    protected void destroy() {
        super.destroy();

        unRegisterReceiver();

        if(mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();

        if(mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
    }



    /**
     * Does nothing if loadAd failed before creating clickModel. It registers exposure tracking on
     * the container. The video style returns early because videoView's own listener handles its
     * clicks. Other styles attach a click handler to each given view.
     */
    @Override
    public void renderAd(final FFNativeViewContainer container, List<View> clickViews, FFNativeShowListener showListener) {
        super.setShowListener(showListener);
        if (clickModel != null) {

            FFAdCheckShow.registerViewForInteraction(context, container, new FFAdView.IFFAdViewShow() {
                @Override
                public void adShow() {
                    // When the container is reported as shown, the show callback runs first, then
                    // exposure is recorded.
                    callAdShow();
                    adExposure();

                }

                @Override
                public void adClose() {

                }
            });


            if("I_SINGLE_VIDEO_FLOW".equals(style)){

                // Off Wi-Fi no player exists, so the cover image is loaded now.
                if (NetWorkUtil.isNetworkNotOnWifiType(this.context)) {
                    new FFAdBitmap(videoView.getBackgroundImageView()).execute(cover);
                }

                return;
            }

            for (int i = 0; i < clickViews.size(); i++) {
                clickViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callAdClick();

                        // The container's touch coordinates are read at click time and stored on
                        // the model before the click is sent, then passed again to adClick in the
                        // callback.
                        clickModel.setClickXY(container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());

                        FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                            @Override
                            public void onClick(String code) {
                                adClick(code, container.getDownx(), container.getDowny(), container.getUpx(), container.getUpy());
                            }

                        });


                    }
                });
            }
        }
    }
}
