/*
 * Shows an InMobi native ad as a splash screen inside the host container, with a countdown close
 * button and a label laid over it. loadAd builds the InMobiNative request. Its listener lays out
 * the views when the ad loads, reports errors, and on impression starts the countdown and reports
 * exposure and display. The countdown finishing, the close button and an ad click all lead to
 * hiddenView, which stops the timer, empties the overlay and reports close. Resume, pause and
 * destroy are passed on to the InMobi object while it exists.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.ffinmobi.FFInmobiConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFCountDownTimer;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.ffinmobi.R;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class FFSplashInmobiAd extends FFSplashAd {

    /**
     * Total countdown in milliseconds. A remaining time of 4500 shows Math.round(4.5) = 5, which
     * matches the initial "5 | 关闭" label; 3500, 2500, 1500 and 500 show 4, 3, 2 and 1.
     */
    private int dowmTime = 4500; //广告倒计时总时间

    /**
     * Kept so destroy, onResume and onPause can reach the InMobi ad; it is null after destroy.
     */
    private InMobiNative inMobiNativeAd;
    /**
     * The current countdown. startTimer stops the previous one first and stopTimer nulls it, so at
     * most one runs.
     */
    private FFCountDownTimer downTimer;
    /**
     * The label the countdown rewrites. It stays null until the ad loads, so the timer callbacks
     * check it first.
     */
    private TextView closeBtn;
    /**
     * The overlay that holds the ad view, the close button and the label; hiddenView empties it.
     */
    private FrameLayout container;

    public FFSplashInmobiAd(Context context, int sdkCurPos, String sdkSn, String sdkKey, FFItemDataModel adData,
                            FFSplashAdListener listener, ViewGroup containerView) {
        super(context, sdkCurPos, sdkSn, sdkKey, adData, listener, containerView);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        final String unionAPPID = adData.getUnion().getUnAppId();
        String unionPID = adData.getUnion().getUnAdId();
        final String logoText = adData.getIconText();
        // InMobi is set up only once, with the app id of the first ad that reaches this point.
        if (!FFInmobiConfig.isInit()) {
            FFInmobiConfig.init(context, unionAPPID);
        }


        // The placement id must be decimal text. Long.parseLong throws NumberFormatException for
        // null or non-numeric values, before load is ever called.
        inMobiNativeAd = new InMobiNative(context, Long.parseLong(unionPID), new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative inMobiNative) {
                // A successful load that is still not ready is reported as a not-ready error, and
                // nothing is added to the screen.
                if (!inMobiNativeAd.isReady()) {
                    adError(new FFAdError(FFAdErrCode.ktErrorAdTShowNotReady,
                            sdkSn, 0, "ad not ready"));
                    return;
                }
                // Clears whatever the host container held so the ad fills it. The primary view is
                // sized to the container's current width, which is 0 if the container has not been
                // laid out yet.
                viewGroup.removeAllViews();
                container = new FrameLayout(context);
                container.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(container);
                container.addView(inMobiNative.getPrimaryViewOfWidth(context, container, container, viewGroup.getWidth()));
                closeBtn = new TextView(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FFDensityUtil.dip2px(context, 80), FFDensityUtil.dip2px(context, 29));
                lp.gravity = Gravity.RIGHT;
                // The margins are derived from the button width in pixels. If 80 dp converts to
                // 160 px, the right margin is 20 px and the top margin is 16 px.
                lp.rightMargin = lp.width / 8;
                lp.topMargin = lp.width / 10;
                closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                closeBtn.setTextColor(FFShapeUtil.getColor("#eeeeee"));
                closeBtn.setText("5  |  关闭");
                closeBtn.setGravity(Gravity.CENTER);
                closeBtn.setBackgroundResource(R.drawable.btn_sp_inmobi);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FFAdLogger.d("splash closeed");
                        hiddenView(context);
                    }
                });
                container.addView(closeBtn, lp);

                TextView logo = new TextView(context);
                FrameLayout.LayoutParams lpLogo = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpLogo.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                logo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                logo.setTextColor(FFShapeUtil.getColor("#9F9F9F"));
                // A null or empty icon text falls back to the default label.
                logo.setText(TextUtils.isEmpty(logoText) ? "广告" : logoText);
                logo.setGravity(Gravity.CENTER);
                logo.setBackgroundResource(R.drawable.textview_style_inmobi);
                container.addView(logo, lpLogo);
                // Load success is reported only after every view is in place. The countdown waits
                // for onAdImpressed.
                adLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus requestStatus) {
                FFAdLogger.d("Failed to load ad. " + requestStatus.getMessage());
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,
                        sdkSn, 0, requestStatus.getStatusCode().toString() + " " + requestStatus.getMessage()));
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdFullScreenDismissed ");
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdFullScreenDisplayed ");
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                FFAdLogger.d("onUserWillLeaveApplication ");
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdImpressed ");
                // The countdown starts at impression, not at load, so the close timing runs from
                // when InMobi reports the ad as shown.
                startTimer();
                adExposure();
                callAdDisplay();
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdClicked ");
                adClick();
                callAdClick();
                // A click reports the click and then closes the splash in the same way the close
                // button does.
                hiddenView(context);
            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {
                // 0: downloading, 1: open
                if (inMobiNative.getDownloader().getDownloadStatus() == 0) {
                    FFAdLogger.d("onAdStatusChanged " + inMobiNative.getDownloader().getDownloadProgress());
                }
                if (inMobiNative.getDownloader().getDownloadStatus() == 1) {
                    FFAdLogger.d("onAdStatusChanged OPEN");
                }

            }

            @Override
            public void onAdReceived(InMobiNative ad) {
                super.onAdReceived(ad);
                FFAdLogger.d("onAdReceived===");
            }
        });

        // Enables InMobi's downloader before load; onAdStatusChanged reads its status and
        // progress.
        inMobiNativeAd.setDownloaderEnabled(true);
        inMobiNativeAd.load();
    }

    private void startTimer() {
        // Cancelling any running timer first stops a repeated impression from leaving two
        // countdowns that both call hiddenView.
        stopTimer();

        downTimer = new FFCountDownTimer(context, dowmTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FFAdLogger.d("FFSplashManager  .CountDownTimer" + millisUntilFinished / 1000f);
                if (closeBtn != null) {
                    closeBtn.setText(Math.round(millisUntilFinished / 1000d) + "  |  关闭");
                }
            }

            @Override
            public void onFinish() {
                FFAdLogger.d("FFSplashManager  .CountDownTimer -1");
                if (closeBtn != null) {
                    // Sets the final label before closing, whatever value the last tick displayed.
                    closeBtn.setText("1  |  关闭");
                }
                hiddenView(context);
            }
        }.start();
    }

    private void hiddenView(Context activity) {
        // The timer is stopped first so that a close by button or click is not followed by the
        // countdown's own onFinish.
        stopTimer();
        // With a null context the views stay in place and no close is reported, although the timer
        // is already stopped.
        if (activity == null) {
            return;
        }
        if (container != null) {
            ((ViewGroup) container).removeAllViews();
        }

        callAdClose();

    }

    private void stopTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Releases the InMobi ad and nulls it, so later onResume and onPause calls do nothing.
        if (inMobiNativeAd != null) {
            inMobiNativeAd.destroy();
            inMobiNativeAd = null;
        }
    }

    @Override
    public void onResume() {

        if (inMobiNativeAd != null) {
            inMobiNativeAd.resume();
        }
    }

    @Override
    public void onPause() {

        if (inMobiNativeAd != null) {
            inMobiNativeAd.pause();
        }
    }

    @Override
    public void onStop() {

    }


}
