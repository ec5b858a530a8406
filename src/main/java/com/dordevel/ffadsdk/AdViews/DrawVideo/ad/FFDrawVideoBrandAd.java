/*
 * Plays a self-hosted video ad inside an FFVideoView overlaid with a replay area, a play/pause
 * button and a bottom progress bar, using FFMediaPlayer. A player is created when the view's
 * surface texture becomes available and torn down when it is destroyed. Player callbacks only post
 * Messages or Runnables to a Handler on the main looper, so view and field updates happen in
 * handleMsg on the UI thread. The duration field doubles as playback state. It is set to
 * PLAY_COMPLETED on completion, which stops position polling and blocks play/pause taps until
 * retry sets it to 15. One child click listener routes taps by view id to replay, play/pause
 * toggling or an ad click.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayer;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayerListener;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONObject;

public abstract class FFDrawVideoBrandAd extends FFDrawVideoAd {
    /**
     * Sentinel kept in duration after playback completes. Checks against it use <= or >, so 0 (not
     * yet prepared) still counts as not completed.
     */
    protected static final int PLAY_COMPLETED = -1;

    private FFMediaPlayer mediaPlayer;
    private View.OnClickListener childOnClickListener;
    /**
     * Holds 0 until onPrepared reports a value above 5, then that value, PLAY_COMPLETED after
     * completion, and 15 after a retry. It shares units with the positions in message 2.
     */
    private int duration;
    private Handler handler;

    private FFVideoView videoView;
    private ImageView playBtn;
    private ProgressBar progressBar;
    private View replayLayout;

    private String videoUri, desc, title, btnText, logoUrl;
    private FFAdClickModel mClickModel;

    /**
     * Only grows between resets. Smaller reported positions are ignored, and it returns to 0 on
     * retry, player creation and surface destruction.
     */
    private int currentPosition;
    private FFDrawVideoListener drawVideoListener;

    private void addReplayLayout(Context context) {
        replayLayout = new View(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        videoView.addView(replayLayout, lp);
        // This id is what childOnClickListener matches to treat a tap as a replay request.
        replayLayout.setId(R.id.video_replay);
        replayLayout.setOnClickListener(childOnClickListener);
    }

    /**
     * Does nothing when no player exists, for example after the surface was destroyed. Setting
     * duration to 15 clears the completed sentinel, so taps and progress updates are accepted
     * again.
     */
    private void retry() {
        if (null == mediaPlayer) {
            return;
        }
        currentPosition = 0;
        progressBar.setProgress(0);
        mediaPlayer.rePlay();

        duration = 15;

        // The replay area is hidden and the loading view shown until rendering or buffering
        // reports progress.
        replayLayout.setVisibility(View.GONE);
        videoView.getLoadingView().setVisibility(View.VISIBLE);
    }

    /**
     * optString gives an empty string for any missing key, except "btn", which falls back to a
     * fixed label.
     */
    public FFDrawVideoBrandAd(final Context context, JSONObject itemData, FFAdClickModel clickModel) {
        mClickModel = clickModel;
        videoUri = itemData.optString("videoUrl");
        title = itemData.optString("title");
        desc = itemData.optString("desc");
        btnText = itemData.optString("btn", "下载");
        logoUrl = itemData.optString("logoUrl");
        String coverUrl = itemData.optString("cover");

        videoView = new FFVideoView(context);
        videoView.setId(R.id.video_view);
        childOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch goes by view id: the replay view retries, the video view toggles
                // play/pause, and any other child counts as an ad click.
                int viewId = v.getId();
                if (viewId == R.id.video_replay) {
                    if (null != drawVideoListener) {
                        drawVideoListener.onClickRetry();
                    }
                    retry();
                } else if(viewId == R.id.video_view) {
                    // Once playback has completed, taps on the video are ignored until retry.
                    if (duration <= PLAY_COMPLETED) {
                        return;
                    }
                    // The play button's visibility stands for the paused state: shown means
                    // paused, so a tap resumes, and hidden means playing, so a tap pauses.
                    if (playBtn.isShown()) {
                        playBtn.setVisibility(View.GONE);
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    } else {
                        playBtn.setVisibility(View.VISIBLE);
                        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    }
                }else {
                    if (null != drawVideoListener) {
                        drawVideoListener.onClick();
                    }

                    // The listener is told first. The click manager runs only when a click model
                    // was supplied.
                    if (null != mClickModel) {
                        FFAdClickMgr.getInstance().click(context, mClickModel);
                    }
                }
            }
        };
        videoView.setOnChildClickListener(childOnClickListener);
        videoView.getLoadingView().setVisibility(View.VISIBLE);
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                createPlayer(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The texture is released here, which is why false is returned: under the
                // TextureView contract, false means the listener handles release itself. Polling
                // stops, and the player is stopped, destroyed and cleared so createPlayer can make
                // a fresh one.
                surfaceTexture.release();
                handler.removeMessages(1);
                if(null != mediaPlayer){
                    mediaPlayer.stopAndRelease();
                    mediaPlayer.destroy();
                    mediaPlayer = null;
                }
                currentPosition = 0;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // The cover image is fetched by FFAdBitmap and shown in the background image view behind
        // the video.
        new FFAdBitmap(videoView.getBackgroundImageView()).execute(coverUrl);
        addReplayLayout(context);
        addPlayBtn(context);
        addProgressBar(context);

        // Bound to the main looper, so handleMsg always runs on the UI thread whatever thread the
        // player calls back on.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                FFDrawVideoBrandAd.this.handleMsg(msg);
            }
        };
    }

    // 1: position polling, 2: position update, 3: completion, 4: error, 5: duration
    private void handleMsg(Message msg) {
        int status = msg.what;
        switch (status) {
            case 1: {
                if (null != mediaPlayer) {
                    // Polling repeats every 1000 ms while playback has not completed. Displayed
                    // progress comes only from message 2.
                    mediaPlayer.getCurrentPosition();
                }
                if (duration > PLAY_COMPLETED) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            }
            case 2: {
                int updatePosition = msg.arg1;
                // Worked example: with duration 30, a position of 12 gives 12 * 100 / 30 = 40
                // percent in integer math. The duration > 0 guard prevents dividing by zero before
                // preparation and skips updates after completion.
                if (updatePosition > currentPosition) {
                    currentPosition = updatePosition;
                    if (null != progressBar && duration > 0) {
                        progressBar.setProgress(currentPosition * 100 / duration);
                    }
                }
                break;
            }
            case 3: {
                // Completion is handled once. Repeated message 3 does not stop the player again or
                // re-show the replay area.
                if (duration != PLAY_COMPLETED) {
                    duration = PLAY_COMPLETED;
                    if (null != mediaPlayer) {
                        mediaPlayer.stopAndRelease();
                    }
                    replayLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                // The error code and text carried in the message go unused. The user just sees the
                // replay area.
                videoView.getLoadingView().setVisibility(View.GONE);
                replayLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 5:
                duration = msg.arg1;
                break;
        }
    }

    private void addProgressBar(Context context) {
        // Horizontal bar on a 0 to 100 scale, 3 dp tall along the bottom, filled by a colored
        // ClipDrawable over a transparent background.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#aa4488")),
                Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressBar.setMax(100);
        progressBar.setProgress(0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                FFDensityUtil.dip2px(context, 3));
        lp.gravity = Gravity.BOTTOM;

        videoView.addView(progressBar, lp);
    }

    private void addPlayBtn(Context context) {
        playBtn = new ImageView(context);
        GradientDrawable circleBgDrawable = FFShapeUtil.createCycleRectangleShape(context, "#00000000", "#7fffffff", 2, 60);
        playBtn.setBackgroundDrawable(circleBgDrawable);
        playBtn.setImageResource(R.drawable.ff_play);
        // The button is 60 dp square with quarter-size padding. At density 2 that is 120 px with
        // 30 px of padding. It starts hidden and appears when a tap pauses playback.
        int btnSize = FFDensityUtil.dip2px(context, 60);
        int btnPadding = btnSize / 4;
        playBtn.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        playBtn.setVisibility(View.GONE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                btnSize, btnSize);
        layoutParams.gravity = Gravity.CENTER;
        videoView.addView(playBtn, layoutParams);
    }

    private void createPlayer(SurfaceTexture surfaceTexture) {
        Surface surface = new Surface(surfaceTexture);
        // Any earlier player is torn down first, so at most one player is attached at a time.
        if(null != mediaPlayer){
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
        currentPosition = 0;

        mediaPlayer = new FFMediaPlayer();
        mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {
            @Override
            public void onPrepared(int duration) {
                // Durations of 5 or less are ignored, so duration keeps its earlier value.
                if(duration > 5){
                    Message msg = handler.obtainMessage(5);
                    msg.arg1 = duration;
                    msg.sendToTarget();
                }
                // Pending polls are removed before one is sent, so repeated onPrepared calls never
                // start parallel polling loops.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(int what, String msg) {
                Message msgError = handler.obtainMessage(4);
                msgError.obj = msg;
                msgError.arg1 = what;
                msgError.sendToTarget();
            }

            @Override
            public void onCompletion() {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void notifyPosition(int position) {
                Message msgUpdate = handler.obtainMessage(2);
                msgUpdate.arg1 = position;
                msgUpdate.sendToTarget();
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onRenderingStart() {
                // Posted to the handler because the loading view may only be touched on the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.getLoadingView().setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingEnd() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.getLoadingView().setVisibility(View.GONE);
                    }
                });
            }
        });
        // init must come before start, since it binds the video URI and the new Surface.
        mediaPlayer.init(videoUri, surface);
        mediaPlayer.start();
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        videoView.setCanInterrupt(canInterrupt);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int iconSize) {
        // iconSize is ignored. Only the bitmap replaces the play button image.
        playBtn.setImageBitmap(bitmap);
    }

    @Override
    public void setDrawVideoListener(FFDrawVideoListener ffDrawVideoListener) {
        this.drawVideoListener = ffDrawVideoListener;
    }

    @Override
    public View getAdView() {
        return videoView;
    }

    @Override
    public Bitmap getAdLogo() {
        // No logo bitmap is supplied, so callers get null.
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return desc;
    }

    @Override
    public String getButtonText() {
        return btnText;
    }
}
