/*
 * Plays a native video ad inside a vertical layout. The video view sits on top and a bottom
 * container below it is filled with a web detail fragment. An optional download bar is added when
 * clickType is 2. A new media player is created each time the texture surface appears, and it is
 * released when the surface goes away or the view is destroyed. Player callbacks become numbered
 * messages for onHandleMessage, which drives progress, completion, errors and sizing. User actions
 * and playback events go out as local broadcasts tagged with the ad's uuid. The field countDown
 * holds the video duration, or PLAY_COMPLETED once playback has ended or failed.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.NetWorkUtil;
import com.dordevel.ffadsdk.FFCore.R;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayer;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayerListener;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class FFVideoDetailFragment extends FFAdBaseFragment implements
		View.OnClickListener {

	/**
	 * Last video size reported through message 9; both stay 0 until known.
	 * onSurfaceTextureSizeChanged prefers them over the surface size.
	 */
	private int mVideoW;
	private int mVideoH;

	protected String videoPath;
	protected String vTitle;
	protected String btn;
	/**
	 * Playback length used as the divisor for the progress percentage, 15 by default. It is
	 * replaced by the prepared duration only when that duration exceeds 5. It is set to
	 * PLAY_COMPLETED after completion or error.
	 */
	protected int countDown;
	protected String vDesc;
	protected String cover;
	protected String uuid;
	/**
	 * Only the value 2 adds the download bar in addBottomLayout.
	 */
	private int clickType;

	private FFVideoView videoView;
	private ImageView close;
	private ImageView playBtn;
	private ImageView volume;
	protected boolean enableVolume;
	private FFMediaPlayer mediaPlayer;
	private Surface mSurface;
	private ProgressBar progressBar;
	private FrameLayout controller;
	/**
	 * Highest position reported so far. Message 2 ignores any report that does not move past it,
	 * so progress never goes backwards.
	 */
	private int currentPosition = 0;
	private TextView zoomBtn;
	private OrientationEventListener oListener;
	/**
	 * Sentinel stored in countDown. It stops the once-per-second message 1 loop and makes the play
	 * button act as replay.
	 */
	protected final static int PLAY_COMPLETED = -1;

	@Override
	protected void initData(Intent argument) {
		// If the JSON fails to parse, the error is only logged and the fields keep their previous
		// values. clickType and uuid are still read from the intent.
		if (argument != null) {
			String data = argument.getStringExtra("data");
			try {
				JSONObject object = new JSONObject(data);
				videoPath = object.optString("videourl");
				vTitle = object.optString("title");
				vDesc = object.optString("desc");
				btn = object.optString("btn", "点击下载");
				countDown = object.optInt("duration", 15);
				cover = object.optString("cover");
			} catch (JSONException e) {
				FFAdLogger.e(e.getMessage());
			}
			clickType = argument.getIntExtra("clickType", 0);
			uuid = argument.getStringExtra("uuid");
		}
	}

	protected void sendCallback(int type) {
		sendCallback(type, 0);
	}

	/**
	 * Sends a local broadcast carrying the uuid and a callback code. The codes used here are 2 for
	 * download click, 3 for playback complete, 4 for close and 5 for error. errCode is attached
	 * only when error is nonzero, so an error code of 0 is never sent.
	 */
	protected void sendCallback(int type, int error) {
		Intent intent = new Intent("FFNativeVideoAd");
		intent.putExtra("uuid", uuid);
		intent.putExtra("callback", type);
		if (error != 0) {
			intent.putExtra("errCode", error);
		}
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
	}

	@Override
	protected View setupDataView() {
		LinearLayout parent = new LinearLayout(mActivity);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// The bottom container gets height 0 and weight 1, so it takes the space left under the
		// video view. initDetailPage later fills it by id.
		parent.addView(createVideoView());
		FrameLayout btmLayout = new FrameLayout(mActivity);
		btmLayout.setId(R.id.video_bottom);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		parent.addView(btmLayout, params);
		addBottomLayout(parent);
		return parent;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Follows the device's physical rotation and requests a matching activity orientation. A
		// rotation only counts when the previous reading was outside the band it now enters. For
		// example, readings 240 then 270 request landscape, but a following 275 changes nothing,
		// because 270 was already inside 250 to 290.
		oListener = new OrientationEventListener(mActivity) {
			int lastconfig = 0;

			private void change(int orientation) {
				int c = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				if (orientation < 290 && orientation > 250
						&& (lastconfig >= 290 || lastconfig <= 250)) {
					c = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				} else if ((orientation < 20 || orientation > 340)
						&& (lastconfig >= 20 && lastconfig <= 340)) {
					c = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				} else if (orientation > 160 && orientation < 200
						&& (lastconfig <= 160 || lastconfig >= 200)) {
					c = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				} else if (orientation < 110 && orientation > 70
						&& (lastconfig >= 110 || lastconfig <= 70)) {
					c = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				} else {
					c = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
				}
				// The reading is recorded before the early returns, so the next call compares
				// against it even when no orientation is requested.
				lastconfig = orientation;
				if (c == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
					return;
				}
				// Skips the request when the activity already has the orientation, which avoids
				// redundant configuration changes.
				if (c == mActivity.getRequestedOrientation()) {
					return;
				}
				mActivity.setRequestedOrientation(c);
			}

			@Override
			public void onOrientationChanged(int orientation) {
				if (orientation == ORIENTATION_UNKNOWN) { // 手机平放时，检测不到有效的角度
					return;
				}
				// Calls go through change() while holding the lock of the listener object itself,
				// so lastconfig is read and written one call at a time.
				synchronized (oListener) {
					change(orientation);
				}
			}
		};
		// Runs after the listener is built, so the web fragment is placed into the bottom
		// container once the fragment's activity exists.
		initDetailPage();
	}

	/**
	 * Adds a 1px divider and a 48dp bold button labelled with the ad's btn text. Its clicks reach
	 * onClick as R.id.video_download.
	 */
	private void addBottomLayout(LinearLayout parent) {
		if (clickType != 2) {
			return;
		}
		View tv = new View(mActivity);
		tv.setBackgroundColor(FFShapeUtil.getColor("#dddddd"));
		parent.addView(tv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));

		tv = new TextView(mActivity);
		((TextView) tv).setText(btn);
		((TextView) tv).setGravity(Gravity.CENTER);
		((TextView) tv).setTextColor(FFShapeUtil.getColor("#4169E1"));
		((TextView) tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		((TextView) tv).setTypeface(Typeface.DEFAULT_BOLD);
		((TextView) tv).setBackgroundColor(Color.WHITE);
		tv.setId(R.id.video_download);
		tv.setOnClickListener(this);
		int height = FFDensityUtil.dip2px(mActivity, 48);
		parent.addView(tv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
	}

	private View createVideoView() {
		// Sound starts enabled for each newly built video view, and each new player takes this
		// flag.
		enableVolume = true;
		videoView = new FFVideoView(mActivity);
		videoView.setCanInterrupt(true);
		videoView
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));

		videoView.setWH(16, 9);
		videoView.setOnChildClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showController();
			}
		});

		videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				// Each time the surface appears, any previous player is stopped, released and
				// destroyed. A fresh player is then started from position 0, so playback restarts
				// whenever the texture is recreated.
				mSurface = new Surface(surface);
				if (mediaPlayer != null) {
					mediaPlayer.stopAndRelease();
					mediaPlayer.destroy();
					mediaPlayer = null;
				}
				currentPosition = 0;
				mediaPlayer = new FFMediaPlayer();
				final View loading = videoView.getLoadingView();
				loading.setVisibility(View.VISIBLE);
				mediaPlayer.setEnableVolume(enableVolume);
				mediaPlayer.init(videoPath, mSurface);
				mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {
					@Override
					public void onRenderingStart() {
						// Player callbacks do not touch views directly. They post runnables or
						// send numbered messages to the default handler, and onHandleMessage
						// decodes those numbers.
						getDefaultHandler().post(new Runnable() {
							@Override
							public void run() {
								loading.setVisibility(View.GONE);
							}
						});
					}

					@Override
					public void onBufferingStart() {
						getDefaultHandler().post(new Runnable() {
							@Override
							public void run() {
								loading.setVisibility(View.VISIBLE);
							}
						});
					}

					@Override
					public void onBufferingEnd() {
						getDefaultHandler().post(new Runnable() {
							@Override
							public void run() {
								loading.setVisibility(View.GONE);
							}
						});
					}

					@Override
					public void onPrepared(int duration) {
						// The duration is sent as message 5 only when it exceeds 5. A reported
						// duration of 4 therefore leaves countDown at its current value, for
						// example the default 15. Message 1 is sent for every prepared video.
						if (duration > 5) {
							Message msg = getDefaultHandler().obtainMessage(5);
							msg.arg1 = duration;
							msg.sendToTarget();
						}
						getDefaultHandler().sendEmptyMessage(1);
					}

					@Override
					public void notifyPosition(int position) {
						Message msg = getDefaultHandler().obtainMessage(2);
						msg.arg1 = position;
						msg.sendToTarget();
					}

					@Override
					public void onError(int err, String reason) {
						Message msg = getDefaultHandler().obtainMessage(4);
						msg.obj = reason;
						msg.arg1 = err;
						msg.sendToTarget();
					}

					@Override
					public void onVideoSizeChanged(int width, int height) {
						Message msg = getDefaultHandler().obtainMessage(9);
						msg.arg1 = width;
						msg.arg2 = height;
						msg.sendToTarget();
					}

					@Override
					public void onCompletion() {
						getDefaultHandler().sendEmptyMessage(3);
					}
				});
				mediaPlayer.start();
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
				Message msg  = getDefaultHandler().obtainMessage(9);
				// Uses the last known video size when there is one, so message 9 re-centres for
				// the video's shape rather than the surface's.
				msg.arg1 = mVideoW != 0 ? mVideoW : width;
				msg.arg2 = mVideoH != 0 ? mVideoH : height;
				msg.sendToTarget();
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// The player is torn down before the Surface is released, so it is never left
				// holding a released Surface.
				if (mediaPlayer != null) {
					mediaPlayer.stopAndRelease();
					mediaPlayer.destroy();
					mediaPlayer = null;
				}
				currentPosition = 0;
				if (mSurface != null) {
					mSurface.release();
					mSurface = null;
				}
				// Returning true leaves release of the SurfaceTexture to the TextureView.
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {

			}
		});
		progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setBackgroundColor(Color.TRANSPARENT);
		// A 3dp bar along the bottom of the video. Its max of 100 matches the percentage computed
		// in message 2.
		progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#aa4488")),
						Gravity.LEFT, ClipDrawable.HORIZONTAL));
		progressBar.setMax(100);
		progressBar.setProgress(0);
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FFDensityUtil.dip2px(mActivity, 3.0f));
		fp.gravity = Gravity.BOTTOM;
		videoView.addView(progressBar, fp);
		addController();
		return videoView;
	}

	private void hideController() {
		// Cancels any pending auto-hide, so a delayed message 10 cannot fire after the controller
		// is shown again.
		getDefaultHandler().removeMessages(10);
		controller.setVisibility(View.GONE);
	}

	private void showController() {
		controller.setVisibility(View.VISIBLE);
		getDefaultHandler().removeMessages(10);
		// hide the controller again after four seconds
		getDefaultHandler().sendEmptyMessageDelayed(10, 4000L);
	}

	/**
	 * Builds a full-size overlay that starts hidden. Tapping the video shows it, and tapping its
	 * background hides it at once through message 10. The close, volume, play and zoom buttons sit
	 * on it.
	 */
	private void addController() {
		controller = new FrameLayout(mActivity);
		FrameLayout.LayoutParams fpl = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		videoView.addView(controller, fpl);
		controller.setVisibility(View.GONE);
		controller.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDefaultHandler().removeMessages(10);
				getDefaultHandler().sendEmptyMessage(10);
			}
		});
		addCloseBtn(controller);
		addVolumeBtn(controller);
		addPlayBtn(controller);
		addZoomBtn(controller);
	}

	private void addZoomBtn(FrameLayout parent) {
		zoomBtn = new TextView(mActivity);
		zoomBtn.setBackgroundResource(R.drawable.ff_zoom);
		zoomBtn.setId(R.id.video_zoom);
		zoomBtn.setOnClickListener(this);
		int btnSize = FFDensityUtil.dip2px(mActivity, 24.0f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				btnSize, btnSize);
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		// Margins are half the button size, so a 24dp button sits 12dp from the right and bottom
		// edges.
		params.bottomMargin = params.rightMargin = btnSize / 2;
		parent.addView(zoomBtn, params);
	}

	private void addPlayBtn(FrameLayout parent) {
		playBtn = new ImageView(mActivity);
		GradientDrawable drawable = FFShapeUtil.createCycleRectangleShape(
				mActivity, "#00000000", "#7fffffff", 2.0f, 60f);
		playBtn.setBackgroundDrawable(drawable);
		playBtn.setId(R.id.video_replay);
		playBtn.setOnClickListener(this);
		// Starts with the pause icon because playback begins on its own. The icon shows the action
		// a tap will perform.
		playBtn.setImageResource(R.drawable.ff_pause);
		int playSize = FFDensityUtil.dip2px(mActivity, 60.0f);
		// Padding is a quarter of the size: a 60dp button leaves a 30dp icon area.
		int padding = playSize / 4;
		playBtn.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				playSize, playSize);
		params.gravity = Gravity.CENTER;
		parent.addView(playBtn, params);
	}

	private void addVolumeBtn(FrameLayout parent) {
		int volumeSize = FFDensityUtil.dip2px(mActivity, 31.0f);
		GradientDrawable cd = FFShapeUtil.createCycleRectangleShape(mActivity,
				"#7f444444", "#7fffffff", 1.5f, 31.0f);
		volume = new ImageView(mActivity);
		volume.setId(R.id.video_volume);
		int p = volumeSize / 4;
		volume.setPadding(p, p, p, p);
		volume.setBackgroundDrawable(cd);
		volume.setImageResource(R.drawable.btn_sound);
		volume.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				volumeSize, volumeSize);
		// Top and right margins are a third of the 31dp size, placing the button in the top-right
		// corner.
		params.topMargin = params.rightMargin = volumeSize / 3;
		params.gravity = Gravity.RIGHT;
		parent.addView(volume, params);
		volume.setOnClickListener(this);
	}

	private void addCloseBtn(FrameLayout parent) {
		// If the close button already exists and has a parent, it is moved under the new parent
		// instead of being rebuilt.
		if (close != null && close.getParent() != null) {
			((ViewGroup) close.getParent()).removeView(close);
			parent.addView(close);
			return;
		}
		close = new ImageView(mActivity);
		GradientDrawable cd = FFShapeUtil.createCycleRectangleShape(mActivity,
				"#7f444444", "#7fffffff", 1.5f, 31.0f);
		close.setBackgroundDrawable(cd);
		close.setId(R.id.video_close);
		close.setImageResource(R.drawable.ff_close);
		int d = FFDensityUtil.dip2px(mActivity, 31.0f);
		int p = d / 4;
		close.setPadding(p, p, p, p);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(d, d);
		// Mirrors the volume button in the top-left corner, with padding of d/4 and margins of
		// d/3.
		params.topMargin = params.leftMargin = d / 3;
		close.setLayoutParams(params);
		parent.addView(close);
		close.setOnClickListener(this);
	}

	/**
	 * Returns true when it switches a non-portrait screen back to portrait and consumes the
	 * action. It returns false only when portrait is already requested.
	 */
	private boolean doBack() {
		if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			return false;
		}
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.video_download) {
			// On a connection other than Wi-Fi, a dialog is shown first. The download callback is
			// sent only when the dialog reports R.id.dialog_ok.
			if (NetWorkUtil.isNetworkNotOnWifiType(mActivity)) {
				FileDownloadUtils.showNetWorkNotWifiDialog(mActivity,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {
						if (which == R.id.dialog_ok) {
							sendCallback(2);
						}
					}
				});
				return;
			}
			sendCallback(2);
		} else if (id == R.id.video_replay) {
			if (mediaPlayer == null) {
				return;
			}
			// After completion or error, the button replays the video. It clears the cover image
			// and hides the controller. countDown goes back to 15 and currentPosition to 0, so new
			// position reports pass the forward-only check.
			if (countDown == PLAY_COMPLETED) {
				mediaPlayer.rePlay();
				videoView.getLoadingView().setVisibility(View.VISIBLE);
				videoView.showVideoView();
				videoView.getBackgroundImageView().setImageBitmap(null);
				hideController();
				countDown = 15;
				currentPosition = 0;
				playBtn.setImageResource(R.drawable.ff_pause);
			} else if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				if (videoView.getLoadingView().isShown()) {
					videoView.getLoadingView().setVisibility(View.GONE);
				}
				playBtn.setImageResource(R.drawable.ff_play);
			} else {
				mediaPlayer.start();
				playBtn.setImageResource(R.drawable.ff_pause);
			}
		} else if (id == R.id.video_volume) {
			if (mediaPlayer == null) {
				return;
			}
			enableVolume = !enableVolume;
			mediaPlayer.setEnableVolume(enableVolume);
			if (enableVolume) {
				volume.setImageResource(R.drawable.btn_sound);
			} else {
				volume.setImageResource(R.drawable.btn_nosound);
			}
		} else if (id == R.id.video_close) {
			// In landscape, close first returns to portrait. Only a close in portrait reports
			// callback 4 and finishes the activity.
			if (!doBack()) {
				sendCallback(4);
				mActivity.finish();
			}
		} else if (id == R.id.video_zoom) {
			// Zoom always forces landscape. onConfigurationChanged hides this button there, and
			// close then acts as back.
			mActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		// While a player exists and playback has not completed, this message re-sends itself every
		// second. onPause cancels the loop and onResume restarts it.
		case 1:
			if (mediaPlayer != null) {
				mediaPlayer.getCurrentPosition();
				if (countDown > PLAY_COMPLETED) {
					getDefaultHandler().sendEmptyMessageDelayed(1, 1000);
				}
			}
			break;
		case 2:
			int position = msg.arg1;
			if (position > currentPosition) {
				if (videoView.getLoadingView().isShown()) {
					videoView.getLoadingView().setVisibility(View.GONE);
				}
				currentPosition = position;
				if (progressBar != null && countDown > 0) {
					// Progress is the position as a percentage of countDown. For example, position
					// 12 with countDown 30 gives 12 * 100 / 30 = 40. The countDown > 0 check keeps
					// the PLAY_COMPLETED value out of the divisor.
					int percent = currentPosition * 100 / countDown;
					progressBar.setProgress(percent);
				}
			}
			break;
		case 3:
			// 播放完成一次标记一次 避免多次回调
			if (countDown != PLAY_COMPLETED) {
				countDown = PLAY_COMPLETED;
				sendCallback(3);
				showNext();
				// showNext only swaps the views, so the player is paused here in case it is still
				// running.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			}
			break;
		case 4:
			// An error ends playback the same way completion does. It reports callback 5 with the
			// player's error code and shows the cover and controls.
			countDown = PLAY_COMPLETED;
			videoView.getLoadingView().setVisibility(View.GONE);
			msg.obj.toString();
			sendCallback(5, msg.arg1);
			showNext();
			break;
		case 5:
			countDown = msg.arg1;
			break;
		case 9:
			// Stores the size so later surface size changes keep the video's aspect, then
			// re-centres the texture.
			mVideoH = msg.arg2;
			mVideoW = msg.arg1;
			videoView.updateTextureViewSizeCenter(msg.arg1, msg.arg2);
			break;
		case 10:
			hideController();
			break;
		}
	}

	protected void showNext() {
		// The end screen resets progress and leaves the controller visible with no auto-hide
		// scheduled. It loads the cover URL into the background image and hides the video surface.
		progressBar.setProgress(0);
		videoView.getLoadingView().setVisibility(View.GONE);
		playBtn.setImageResource(R.drawable.ff_play);
		controller.setVisibility(View.VISIBLE);
		new FFAdBitmap(videoView.getBackgroundImageView()).execute(cover);
		videoView.hideVideoView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Orientation tracking runs only while the fragment is resumed. A completed video is not
		// resumed.
		oListener.enable();
		if (mediaPlayer != null && countDown != PLAY_COMPLETED) {
			mediaPlayer.resume();
			getDefaultHandler().sendEmptyMessage(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		oListener.disable();
		if (mediaPlayer != null && countDown != PLAY_COMPLETED) {
			mediaPlayer.pause();
			getDefaultHandler().removeMessages(1);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the player along with the view. onDestroy repeats this, and the null check
		// makes the second call a no-op.
		if (mediaPlayer != null) {
			mediaPlayer.stopAndRelease();
			mediaPlayer.destroy();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.stopAndRelease();
			mediaPlayer.destroy();
			mediaPlayer = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape, the window may lay out past system bar limits and the zoom button is
		// hidden. Close shows a back icon because doBack returns to portrait. Portrait undoes all
		// three, and other orientation values change nothing.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mActivity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			zoomBtn.setVisibility(View.GONE);
			close.setImageResource(R.drawable.ff_back);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			zoomBtn.setVisibility(View.VISIBLE);
			close.setImageResource(R.drawable.ff_close);
		}
	}

	private void initDetailPage() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		Fragment detail = Fragment.instantiate(mActivity,
				FFWebFragment.class.getName());
		// replace() targets the bottom container added in setupDataView, so that view must exist
		// when the transaction runs.
		transaction.replace(R.id.video_bottom, detail);
		transaction.commit();
	}
}
