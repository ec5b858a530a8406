/*
 * Plays a full-screen reward video ad and then swaps it for an end card. Ad fields are read from
 * the host Intent, and the view tree is built in code: a video surface, a volume/timer row, a
 * hidden close button, a bottom info card and an unattached center card. Player callbacks become
 * Messages that onHandleMessage handles to update the countdown and, on completion or error, call
 * showNext. Events are reported to the host as local "FFRewardVideoAd" broadcasts tagged with the
 * ad's uuid and a numeric callback code. countDown doubles as playback state: case 3 sets it to
 * -1, which lifecycle methods and the tick loop check.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dordevel.ffadsdk.FFCore.layout.FFRelativeLayout;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class FFRewardVideoFragment extends FFAdBaseFragment implements View.OnClickListener {
	protected FFMediaPlayer mediaPlayer;
	/**
	 * Starts at the JSON "duration" (default 15), is replaced by the player's prepared duration
	 * when that is above 5 (message 5), and is set to -1 once playback ends.
	 */
	protected int countDown;
	protected static final int PLAY_COMPLETED = -1;
	protected String source;
	protected LinearLayout centerLayout;
	/**
	 * Besides holding the bottom card, its recorded down/up touch coordinates are sent with every
	 * click broadcast, including clicks on the end card's button.
	 */
	protected FFRelativeLayout bottomlayout;
	protected String uuid;
	protected TextView countDownView;
	protected String imgUrl;
	protected String vTitle;
	protected String vDesc;
	protected String videoPath;
	protected String cover;
	protected ImageView volume;
	protected String logoUrl;
	protected String btn;
	/**
	 * Set to true in createVideoView and flipped by the volume button; it only reaches the player
	 * through setEnableVolume.
	 */
	protected boolean enableVolume;

	@Override
	protected void initData(Intent bundle) {
		// A null Intent leaves every field at its default, so countDown stays 0 and the text
		// fields stay null.
		if (bundle != null) {
			String data = bundle.getStringExtra("data");
			try {
				// getJSONObject("video") runs before the other reads, so a missing "video" object
				// throws before title, desc, btn and the image URLs are set; the exception is only
				// logged.
				JSONObject temp = new JSONObject(data);
				JSONObject video = temp.getJSONObject("video");
				vTitle = temp.optString("title");
				vDesc = temp.optString("desc");
				btn = temp.optString("btn", "下载");
				imgUrl = temp.optString("bgimg");
				logoUrl = temp.optString("logourl");
				countDown = video.optInt("duration", 15);
				cover = video.optString("cover");
			} catch (JSONException e) {
				FFAdLogger.e(e.getMessage());
			}
			// These three extras are read whether or not the JSON parsed.
			source = bundle.getStringExtra("source");
			videoPath = bundle.getStringExtra("videoPath");
			uuid = bundle.getStringExtra("uuid");
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		// Codes: 1 is the one-second tick loop, 2 a position report, 3 end of playback, 4 a player
		// error, 5 the prepared duration.
		switch (msg.what) {
		case 1:
			if (null != mediaPlayer) {
				mediaPlayer.getCurrentPosition();
				if (countDown > -1) {
					// Re-posts itself every 1000 ms only while countDown is above -1, so the loop
					// stops by itself once case 3 runs.
					getDefaultHandler().sendEmptyMessageDelayed(1, 1000);
				}
			}
			break;
		case 2:
			// Remaining count is countDown minus the reported position; e.g. countDown 15 and
			// position 12 shows "12". A result of 0 shows "0" and lowers countDown by one, -1 and
			// -2 leave the label alone, and anything lower (countDown 15, position 18) posts
			// message 3 even if onCompletion never fires.
			int ms1 = countDown - msg.arg1;
			if (ms1 == 0) {
				countDown--;
				countDownView.setText(String.valueOf(ms1));
			} else if (ms1 > 0) {
				countDownView.setText(String.valueOf(ms1));
			} else if (ms1 < -2) {
				getDefaultHandler().sendEmptyMessage(3);
			}
			break;
		case 3:
			// onCompletion and the overrun path in case 2 can both post message 3; this guard lets
			// only the first one broadcast callback 3 and show the end card.
			if (countDown != -1) {
				countDown = -1;
				sendCallback(3);
				showNext();
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			}
			break;
		case 4:
			msg.obj.toString();
			// The error code travels in arg1; an error code of 0 would be broadcast without an
			// errCode extra, as sendCallback drops zero.
			sendCallback(5, msg.arg1);
			showNext();
			break;
		case 5:
			// Overwrites the JSON duration with the value from onPrepared.
			countDown = msg.arg1;
			break;
		}
	}

	protected void sendCallback(int callback) {
		sendCallback(callback, 0);
	}

	/**
	 * A zero errCode is treated as "no error", so the extra is only present for non-zero codes.
	 */
	protected void sendCallback(int callback, int errCode) {
		Intent intent = new Intent("FFRewardVideoAd");
		intent.putExtra("uuid", uuid);
		intent.putExtra("callback", callback);
		if (errCode != 0) {
			intent.putExtra("errCode", errCode);
		}
		// LocalBroadcastManager delivers only to receivers registered in this app process.
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
	}

	/**
	 * Used for the click callback 2; the coordinates are whatever the bottom card last recorded.
	 */
	protected void sendCallback(int callback, float dx, float dy, float ux, float uy) {
		Intent intent = new Intent("FFRewardVideoAd");
		intent.putExtra("uuid", uuid);
		intent.putExtra("callback", callback);
		intent.putExtra("dx", dx);
		intent.putExtra("dy", dy);
		intent.putExtra("ux", ux);
		intent.putExtra("uy", uy);
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The close button only becomes visible in showNext, so this path is reachable only after
		// playback ends; callback 4 is sent before the host activity finishes.
		if (id == R.id.video_close) {
			sendCallback(4);
			mActivity.finish();
		} else if (id == R.id.video_download || id == R.id.video_bottom) {
			// On a non-Wi-Fi network the click is reported only if the dialog returns dialog_ok as
			// its button id; otherwise it is reported at once.
			if (NetWorkUtil.isNetworkNotOnWifiType(mActivity)) {
				FileDownloadUtils.showNetWorkNotWifiDialog(mActivity, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if (i == R.id.dialog_ok) {
							sendCallback(2, bottomlayout.getDownx(), bottomlayout.getDowny(), bottomlayout.getUpx(), bottomlayout.getUpy());
						}
					}
				});
			} else {
				sendCallback(2, bottomlayout.getDownx(), bottomlayout.getDowny(), bottomlayout.getUpx(), bottomlayout.getUpy());
			}
		} else if (id == R.id.video_volume) {
			// Taps before the surface has created a player are ignored.
			if (mediaPlayer != null) {
				// XOR with true flips the flag; the icon is then updated to match the new state.
				enableVolume ^= true;
				mediaPlayer.setEnableVolume(enableVolume);
				if (enableVolume) {
					volume.setImageResource(R.drawable.btn_sound);
				} else {
					volume.setImageResource(R.drawable.btn_nosound);
				}
			}
		}
	}

	@Override
	protected View setupDataView() {
		// Children are added in z-order: video at the back, then the button row, the close button
		// and the bottom card on top. The center card is only built here and is attached later by
		// showNext.
		FFVideoView view = new FFVideoView(mActivity);
		view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		// Only installs the surface listener; the player is created once the TextureView's surface
		// becomes available.
		createVideoView(view);

		View buttons = createBtn();
		addButtons(view, buttons);
		addCloseBtn(view);
		view.addView(createBottomView());
		centerLayout = createCenterView();
		return view;
	}

	protected void addCloseBtn(ViewGroup parent) {
		FrameLayout.LayoutParams flp;
		int margin;
		int btnWidth;
		ImageView img = new ImageView(mActivity);
		// Same translucent round background as the volume and timer buttons.
		GradientDrawable bg = FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444", "#7fffffff", 1.5f, 31);
		img.setBackgroundDrawable(bg);
		img.setId(R.id.video_close);
		img.setImageResource(R.drawable.ff_close);
		// Hidden during playback; showNext makes it visible.
		img.setVisibility(View.GONE);
		btnWidth = FFDensityUtil.dip2px(mActivity, 31);
		margin = FFDensityUtil.dip2px(mActivity, 20);
		// Padding is a quarter of the width, e.g. 31dp gives about 7.75dp on each side, leaving
		// roughly half the button for the icon.
		int padding = btnWidth / 4;
		img.setPadding(padding, padding, padding, padding);
		flp = new FrameLayout.LayoutParams(btnWidth, btnWidth);
		flp.gravity = Gravity.RIGHT;
		flp.setMargins(0, margin, margin, 0);
		parent.addView(img, flp);
		img.setOnClickListener(this);
	}

	protected View createBottomView() {
		FrameLayout.LayoutParams flp;
		int margin = FFDensityUtil.dip2px(mActivity, 9.5f);
		bottomlayout = new FFRelativeLayout(mActivity);
		bottomlayout.setId(R.id.video_bottom);
		GradientDrawable shape = FFShapeUtil.createCycleRectangleShape(mActivity, "#ccffffff", 10);
		bottomlayout.setBackgroundDrawable(shape);
		flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		// In landscape the card is fixed at 360dp and, with RIGHT|BOTTOM gravity, sits in the
		// bottom-right corner instead of spanning the width.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			flp.width = FFDensityUtil.dip2px(mActivity, 360f);
		}
		flp.setMargins(margin, 0, margin, margin);
		bottomlayout.setLayoutParams(flp);
		bottomlayout.setOnClickListener(this);

		int logoWidth = FFDensityUtil.dip2px(mActivity, 50);
		int margin2 = FFDensityUtil.dip2px(mActivity, 8.5f);
		ImageView logo = new ImageView(mActivity);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		logo.setId(R.id.video_logo);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(logoWidth, logoWidth);
		rlp.setMargins(logoWidth / 5, margin2, 0, margin2);
		logo.setBackgroundColor(Color.WHITE);
		// The logo is fetched asynchronously from logoUrl; the white background shows until it
		// loads.
		new FFAdBitmap(logo).execute(logoUrl);
		bottomlayout.addView(logo, rlp);

		TextView textView = new TextView(mActivity);
		textView.setBackgroundDrawable(FFShapeUtil.createCycleRectangleShape(mActivity, "#308FFF", 14));
		textView.setText(btn);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setId(R.id.video_download);
		textView.setOnClickListener(this);
		rlp = new RelativeLayout.LayoutParams(FFDensityUtil.dip2px(mActivity, 75.0f), FFDensityUtil.dip2px(mActivity, 29.0f));
		// Top margin is 2/5 of the 50dp logo width (20dp), and the right margin 1/5 (10dp),
		// mirroring the logo's left margin.
		rlp.setMargins(0, logoWidth * 2 / 5, logoWidth / 5, 0);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomlayout.addView(textView, rlp);

		TextView adSource = new TextView(mActivity);
		adSource.setSingleLine(true);
		adSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		// Falls back to the built-in label when no source extra was given.
		adSource.setText(TextUtils.isEmpty(source) ? "广告" : source);
		adSource.setTextColor(Color.parseColor("#2576D1"));
		int topMargin = FFDensityUtil.dip2px(mActivity, 2);
		RelativeLayout.LayoutParams tvParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvParamsBottom.addRule(RelativeLayout.BELOW, R.id.video_download);
		tvParamsBottom.setMargins(0, topMargin, logoWidth / 3, 0);
		bottomlayout.addView(adSource, tvParamsBottom);

		// title内容
		TextView titleTv = new TextView(mActivity);
		titleTv.setText(vTitle);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		titleTv.setTextColor(FFShapeUtil.getColor("#cc333333"));
		titleTv.setId(R.id.video_title);
		titleTv.setTypeface(Typeface.DEFAULT_BOLD);
		titleTv.setSingleLine();

		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParams.setMargins(FFDensityUtil.dip2px(mActivity, 8.5f), FFDensityUtil.dip2px(mActivity, 11.5f), 0, 0);
		// The title is squeezed between the logo and the download button, so long titles are
		// clipped rather than overlapping either.
		tvParams.addRule(RelativeLayout.LEFT_OF, R.id.video_download);
		tvParams.addRule(RelativeLayout.RIGHT_OF, R.id.video_logo);
		bottomlayout.addView(titleTv, tvParams);

		TextView desc = new TextView(mActivity);
		desc.setText(vDesc);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		desc.setTextColor(FFShapeUtil.getColor("#cc333333"));
		desc.setId(R.id.video_content);
		desc.setSingleLine();
		desc.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams tvParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParams1.setMargins(0, FFDensityUtil.dip2px(mActivity, 4), 0, 0);
		// The description hangs under the title, shares its left edge and also stops at the
		// download button.
		tvParams1.addRule(RelativeLayout.BELOW, R.id.video_title);
		tvParams1.addRule(RelativeLayout.ALIGN_LEFT, R.id.video_title);
		tvParams1.addRule(RelativeLayout.LEFT_OF, R.id.video_download);
		bottomlayout.addView(desc, tvParams1);
		return bottomlayout;
	}

	protected void addButtons(FrameLayout parent, View buttons) {
		int margin = FFDensityUtil.dip2px(mActivity, 20);
		// The volume/timer row is placed top-left with 20dp margins from both edges.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flp.setMargins(margin, margin, 0, 0);
		parent.addView(buttons, flp);
	}

	protected View createBtn() {
		LinearLayout.LayoutParams llp;
		LinearLayout ll = new LinearLayout(mActivity);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		int btnWidth = FFDensityUtil.dip2px(mActivity, 31);
		// One drawable instance is shared as the background of both the volume and timer views.
		GradientDrawable bg = FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444", "#7fffffff", 1.5f, 31);

		// sound
		volume = new ImageView(mActivity);
		volume.setId(R.id.video_volume);
		int padding = btnWidth / 4;
		volume.setPadding(padding, padding, padding, padding);
		volume.setBackgroundDrawable(bg);
		// Starts with the sound-on icon to match enableVolume being set to true in
		// createVideoView.
		volume.setImageResource(R.drawable.btn_sound);
		volume.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		llp = new LinearLayout.LayoutParams(btnWidth, btnWidth);
		ll.addView(volume, llp);
		volume.setOnClickListener(this);

		// timer
		countDownView = new TextView(mActivity);
		// showNext finds this view by id to hide it when playback ends.
		countDownView.setId(R.id.video_timer);
		countDownView.setGravity(Gravity.CENTER);
		countDownView.setBackgroundDrawable(bg);
		countDownView.setTextColor(Color.WHITE);
		countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		llp = new LinearLayout.LayoutParams(btnWidth, btnWidth);
		llp.leftMargin = FFDensityUtil.dip2px(mActivity, 10);
		ll.addView(countDownView, llp);
		return ll;
	}

	protected View createVideoView(FFVideoView videoView) {
		// Sound is on by default each time the video view is set up.
		enableVolume = true;
		videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
				final Surface surface = new Surface(surfaceTexture);

				// If the surface becomes available again, the old player is stopped, released and
				// destroyed, and a fresh one is created on the new surface.
				if (null != mediaPlayer) {
					mediaPlayer.stopAndRelease();
					mediaPlayer.destroy();
					mediaPlayer = null;
				}
				mediaPlayer = new FFMediaPlayer();
				mediaPlayer.init(videoPath, surface);
				mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {
					@Override
					public void notifyPosition(int currentPosition) {
						// Player callbacks only post messages, so every state change is handled in
						// onHandleMessage.
						Message msg = getDefaultHandler().obtainMessage(2);
						msg.arg1 = currentPosition;
						msg.sendToTarget();
					}

					@Override
					public void onPrepared(int duration) {
						// Durations of 5 or less are ignored and the JSON duration is kept; the
						// tick loop starts either way.
						if (duration > 5) {
							Message msg = getDefaultHandler().obtainMessage(5);
							msg.arg1 = duration;
							msg.sendToTarget();
						}
						getDefaultHandler().sendEmptyMessage(1);
					}

					@Override
					public void onCompletion() {
						getDefaultHandler().sendEmptyMessage(3);
					}

					@Override
					public void onError(int errorCode, String describe) {
						Message msg = getDefaultHandler().obtainMessage(4);
						msg.obj = describe;
						msg.arg1 = errorCode;
						msg.sendToTarget();
					}

					@Override
					public void onVideoSizeChanged(int videoWidth, int videoHeight) {

					}

					@Override
					public void onBufferingStart() {

					}

					@Override
					public void onBufferingEnd() {

					}

					@Override public void onRenderingStart() {
						// Callback 1 is broadcast when the player reports that rendering has
						// started.
						FFRewardVideoFragment.this.sendCallback(1);
					}
				});
				mediaPlayer.start();
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
				// The player is stopped but not destroyed or nulled here; a new surface or
				// onDestroyView finishes the cleanup. Returning true lets TextureView release the
				// surface texture.
				if (null != mediaPlayer) {
					mediaPlayer.stopAndRelease();
				}
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

			}
		});
		return videoView;
	}

	protected LinearLayout createCenterView() {
		int margin;
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(FFShapeUtil.getColor("#cc444444"));

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-1, -2);
		flp.gravity = Gravity.CENTER;
		// In landscape the end card is 360dp wide and full height, centered; in portrait it spans
		// the width and wraps its height.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			flp.width = FFDensityUtil.dip2px(mActivity, 360f);
			flp.height = -1;
		}
		layout.setLayoutParams(flp);

		margin = FFDensityUtil.dip2px(mActivity, 11.5f);
		int logoWidth = FFDensityUtil.dip2px(mActivity, 75f);
		ImageView logo = new ImageView(mActivity);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		// Shares the bottom card's logo id; showNext searches inside centerLayout, so it gets this
		// view.
		logo.setId(R.id.video_logo);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(logoWidth, logoWidth);
		llp.topMargin = margin;
		logo.setBackgroundColor(Color.WHITE);
		layout.addView(logo, llp);

		TextView tv = new TextView(mActivity);
		tv.setText(vTitle);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		tv.setTextColor(FFShapeUtil.getColor("#ffffff"));
		tv.setId(R.id.video_title);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setSingleLine();
		llp = new LinearLayout.LayoutParams(-2, -2);
		llp.topMargin = FFDensityUtil.dip2px(mActivity, 10.5f);
		llp.leftMargin = margin;
		llp.rightMargin = margin;
		layout.addView(tv, llp);

		TextView desc = new TextView(mActivity);
		desc.setText(vDesc);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		desc.setTextColor(FFShapeUtil.getColor("#ffffff"));
		desc.setId(R.id.video_content);
		desc.setMaxLines(2);
		desc.setEllipsize(TextUtils.TruncateAt.END);
		llp = new LinearLayout.LayoutParams(-2, -2);
		llp.topMargin = FFDensityUtil.dip2px(mActivity, 6.5f);
		// Description gets double the side margin of the title.
		llp.leftMargin = llp.rightMargin = margin * 2;
		layout.addView(desc, llp);

		TextView textView = new TextView(mActivity);
		textView.setBackgroundDrawable(FFShapeUtil.createCycleRectangleShape(mActivity, "#308FFF", 14));
		textView.setText(btn);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setId(R.id.video_download);
		textView.setOnClickListener(this);
		llp = new LinearLayout.LayoutParams(FFDensityUtil.dip2px(mActivity, 160.0f), FFDensityUtil.dip2px(mActivity, 39.0f));
		llp.bottomMargin = margin;
		llp.topMargin = FFDensityUtil.dip2px(mActivity, 14);
		layout.addView(textView, llp);

		return layout;
	}

	protected void showNext() {
		// Assumes mRoot is the FFVideoView returned by setupDataView.
		FFVideoView root = (FFVideoView) mRoot;
		root.findViewById(R.id.video_close).setVisibility(View.VISIBLE);
		root.findViewById(R.id.video_timer).setVisibility(View.GONE);
		root.findViewById(R.id.video_volume).setVisibility(View.GONE);
		bottomlayout.setVisibility(View.GONE);
		root.removeView(bottomlayout);
		// The check avoids adding the card twice, which Android rejects for a view that already
		// has a parent.
		if (centerLayout.getParent() == null) {
			root.addView(centerLayout);
		}

		ImageView mLogo = (ImageView) centerLayout.findViewById(R.id.video_logo);
		// The end card's logo and the background image are loaded only now, from logoUrl and
		// imgUrl, before the video view is hidden.
		new FFAdBitmap(mLogo).execute(logoUrl);
		new FFAdBitmap(root.getBackgroundImageView()).execute(imgUrl);
		root.hideVideoView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Skipped after playback ends; removing message 1 stops the tick loop, which onResume
		// restarts.
		if (null != mediaPlayer && countDown != -1) {
			mediaPlayer.pause();
			getDefaultHandler().removeMessages(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming after completion is skipped, so a finished ad stays on its end card.
		if (mediaPlayer != null && countDown != -1) {
			mediaPlayer.resume();
			getDefaultHandler().sendEmptyMessage(1);
		}
		disableBack();
	}

	private void disableBack() {
		View view = getView();
		if (null != view) {
			// The view must hold focus for its key listener to receive the Back key.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the key-up of Back is consumed; key-down and all other keys are passed
					// on.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (event.getAction() == KeyEvent.ACTION_UP) {
							return true;
						}
					}
					return false;
				}
			});
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the player with the view; nulling it makes the same block in onDestroy a no-op.
		if (null != mediaPlayer) {
			mediaPlayer.stopAndRelease();
			mediaPlayer.destroy();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Covers the case where the player still exists at destroy time; after onDestroyView it is
		// already null.
		if (null != mediaPlayer) {
			mediaPlayer.stopAndRelease();
			mediaPlayer.destroy();
			mediaPlayer = null;
		}
	}
}
