/*
 * Runs an Android MediaPlayer on its own HandlerThread so that blocking calls such as prepare stay
 * off the caller's thread. init creates the thread and queues initialization; each public control
 * method then posts a numbered message (1 init, 2 start, 3 pause, 4 release, 5 volume, 6 position,
 * 7 replay) that onHandleMessage executes in order on that thread. Results and player events go
 * back through FFMediaPlayerListener, and the callbacks posted from the queue run on the player
 * thread. destroy clears the queue and stops the thread.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public class FFMediaPlayer {
    private MediaPlayer mediaPlayer;
    private String path;
    private Surface surface;
    /**
     * Cached play state written by the message handlers and used by isPlaying when the player
     * cannot be queried.
     */
    private boolean isPlaying = false;
    private HandlerThread handlerThread;
    private Handler handler;
    private boolean enableLooping;
    private FFMediaPlayerListener mediaPlayerListener;

    /**
     * Forwards MediaPlayer callbacks to mediaPlayerListener, checking it each time so the listener
     * can be set or cleared at any point.
     */
    class PlayerListener implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onError(what, "player error");
            }
            // Returning true marks the error as handled, so MediaPlayer does not follow it with an
            // onCompletion call.
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onRenderingStart();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onBufferingStart();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onBufferingEnd();
                }
            }
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onCompletion();
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onVideoSizeChanged(width, height);
            }
        }
    }

    public void setMediaPlayerListener(FFMediaPlayerListener listener) {
        mediaPlayerListener = listener;
    }

    /**
     * Must be called before the other control methods; until then, those that check the handler
     * return silently.
     */
    public void init(String videoPath, Surface videoSurface) {

        path = videoPath;
        surface = videoSurface;

        handlerThread = new HandlerThread("FFMediaPlayer");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any runtime exception thrown while handling a message, for example a start
                // arriving after the player was released, is reported as onError with code 1
                // instead of ending the thread.
                try {
                    onHandleMessage(msg);
                } catch (Exception e) {
                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onError(1, e.getMessage());
                    }
                }
            }
        };
        handler.sendEmptyMessage(1);
    }

    public void rePlay() {
        handler.sendEmptyMessage(7);
    }

    public void setEnableLooping(boolean looping) {
        enableLooping = looping;
    }

    /**
     * The position is not returned here; it arrives later through notifyPosition, in whole
     * seconds.
     */
    public void getCurrentPosition() {
        if (handler == null || !handlerThread.isAlive()) {
            return;
        }
        handler.sendEmptyMessage(6);
    }

    public void setEnableVolume(boolean enable) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(5);
        // arg1 is used directly as both channel gains, so 1 means full volume and 0 means mute.
        msg.arg1 = enable ? 1 : 0;
        msg.sendToTarget();
    }

    public void pause() {
        if (handler == null || !handlerThread.isAlive()) {
            return;
        }
        handler.sendEmptyMessage(3);
    }

    public void resume() {
        start();
    }

    /**
     * Queries the player directly when it exists and returns false when there is none; if the
     * query throws, the cached flag is returned instead.
     */
    public boolean isPlaying() {
        ReentrantLock lock = new ReentrantLock();
        boolean isLock = false;
        try {
            if (isLock = lock.tryLock()) {
                return mediaPlayer != null && mediaPlayer.isPlaying();
            } else {
                return isPlaying;
            }
        } catch (Exception e) {
            return isPlaying;
        } finally {
            if (isLock) {
                lock.unlock();
            }
        }
    }

    public void start() {
        if (handler == null || !handlerThread.isAlive()) {
            return;
        }
        handler.sendEmptyMessage(2);
    }

    public void stopAndRelease() {
        if (handler == null || !handlerThread.isAlive()) {
            return;
        }
        handler.sendEmptyMessage(4);
    }

    /**
     * A release already queued is re-posted after the queue is cleared so the player is still
     * freed, and quitSafely lets that queued message run before the looper stops.
     */
    public void destroy() {
        try {
            boolean pendingRelease = handler.hasMessages(4);
            handler.removeCallbacksAndMessages(null);
            if (pendingRelease) {
                handler.sendEmptyMessage(4);
            }
            if (Build.VERSION.SDK_INT >= 18) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
        } catch (Exception e) {
            FFAdLogger.e(e.getMessage());
        }
    }

    private void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 初始化
                // prepare is synchronous and blocks until the source is ready. onPrepared receives
                // whole seconds, so a 15500 ms clip reports 15, and an IOException from the source
                // is reported as -1004.
                mediaPlayer = new MediaPlayer();
                PlayerListener listener = new PlayerListener();
                try {
                    mediaPlayer.setSurface(surface);
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.setOnInfoListener(listener);
                    mediaPlayer.setOnErrorListener(listener);
                    mediaPlayer.setOnVideoSizeChangedListener(listener);
                    mediaPlayer.setOnCompletionListener(listener);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    // enableLooping is read only here, so setEnableLooping has to be called before
                    // init's message runs.
                    mediaPlayer.setLooping(enableLooping);
                    mediaPlayer.setVolume(1f, 1f);
                    mediaPlayer.prepare();
                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onPrepared(mediaPlayer.getDuration() / 1000);
                    }
                } catch (IOException e) {
                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onError(-1004, e.getMessage());
                    }
                }
                break;
            case 2:// start
                // Skips the call when already playing; the flag is set either way.
                if (!isPlaying()) {
                    mediaPlayer.start();
                }
                isPlaying = true;
                break;
            case 3:// pause
                if (isPlaying()) {
                    mediaPlayer.pause();
                }
                isPlaying = false;
                break;
            case 4:// stopAndRelease
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    isPlaying = false;
                    mediaPlayer = null;
                }
                break;
            case 5:// 设置是否静音
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(msg.arg1, msg.arg1);
                }
                break;
            case 6:// getCurrentPosition
                if (mediaPlayer != null && mediaPlayerListener != null) {
                    int data = mediaPlayer.getCurrentPosition() / 1000;
                    mediaPlayerListener.notifyPosition(data);
                }
                break;
            case 7:// 重新播放
                try {
                    if (mediaPlayer != null && this.path != null) {
                        // reset returns the player to its idle state, so the source and prepare
                        // must be redone before start, and onPrepared fires again.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(this.path);
                        mediaPlayer.prepare();
                        if (mediaPlayerListener != null) {
                            mediaPlayerListener.onPrepared(mediaPlayer.getDuration() / 1000);
                        }
                        mediaPlayer.start();
                        isPlaying = true;
                    }
                } catch (IOException e) {
                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onError(-1004, e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }
}
