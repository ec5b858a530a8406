/*
 * Shows a list of image ads as a timed carousel using two stacked ImageViews. startShowAd loads
 * the first item and calls scheduleTimedTask, which preloads the next item into whichever
 * ImageView is hidden and posts a delayed message. AdHandler then advances the index, swaps which
 * ImageView is visible, reports end and show for the outgoing and incoming items, and schedules
 * the next step. stopAutoPlay and startAutoPlay pause and resume that timer with the seconds left.
 * onMeasure sets the height from the width and ratio.
 */
package com.dalsanex.tsm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsanex.tsm.R;
import com.dalsanex.tsm.bean.AdBean;

import java.util.List;

public class CecAdView extends IAdView {
    private AdBean currentAdBean;
    private List<AdBean> adBeans;
    private boolean showClose;
    /**
     * Display time of the current item in seconds; it is multiplied by 1000 when the delay is
     * posted.
     */
    public int current_time_unit = 10;
    private ImageView ivAd;
    private ImageView ivPreAd;
    private ImageView ivClose;
    private AdHandler mHandler;
    /**
     * Index into adBeans of the item on screen; it wraps to 0 after the last one.
     */
    private int currentAdIndex = 0;
    private float ratio = 5.0f;
    /**
     * Item already loaded into the hidden ImageView; AdHandler makes it current at the next
     * switch.
     */
    private AdBean preLoadAdBean;

    public CecAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CecAdView);
            showClose = attributes.getBoolean(R.styleable.CecAdView_show_close, false);
            attributes.recycle();
        }
        inflate(context, R.layout.cec_adview, this);
        ivAd = (ImageView) findViewById(R.id.iv_cecAd);
        ivPreAd = (ImageView) findViewById(R.id.iv_cecAd_pre);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        View main = findViewById(R.id.main);
        main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until an ad is shown. The target activity is found by class
                // name and opened with the ad's ref URL as "url". Any exception, such as a missing
                // class or a non-Activity context, is caught, and the click then does nothing.
                if (currentAdBean != null) {
                    try {
                        Activity activity = (Activity) getContext();
                        Class<?> target = Class.forName("com.dalsanex.zunyi.activity.WebViewHtmlActivity");
                        Intent intent = new Intent(activity, target);
                        intent.putExtra("url", currentAdBean.getRefUrl());
                        activity.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        });

        setShowClose(showClose);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole ad view, not only the close button.
                setVisibility(GONE);
            }
        });
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        if (showClose) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }

    public void setCecAdRatio(float cecAdRatio) {
        this.ratio = cecAdRatio;
    }

    public long getAdId() {
        if (currentAdBean != null) {
            return currentAdBean.getAdId();
        } else {
            // -1 means no ad is shown, just as the empty name does below.
            return -1L;
        }
    }

    public String getAdPositionName() {
        if (currentAdBean != null) {
            return currentAdBean.getAdPositName();
        } else {
            return "";
        }
    }

    public AdBean getCurrentAdBean() {
        // Returns a new empty AdBean rather than null when no ad is shown.
        return currentAdBean == null ? new AdBean() : currentAdBean;
    }


    public void startShowAd(List<AdBean> lists) {
        // Pending switches are cleared first so a timer from an earlier list cannot advance into
        // this one.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        this.adBeans = lists;
        if (lists == null || lists.size() == 0) {
            setVisibility(GONE);
            return;
        }
        currentAdBean = lists.get(0);
        // A null first item leaves the view as it was, with no timer started.
        if (currentAdBean == null) return;
        current_time_unit = currentAdBean.getCarouselTime();
        Log.e("zfad", "currentAdBean " + currentAdBean.getCarouselTime() + " " + currentAdBean.getImgUrl());
        ivAd.setVisibility(VISIBLE);
        ivPreAd.setVisibility(INVISIBLE);
        Glide.with(getContext())
                .load(currentAdBean.getImgUrl())
                .centerCrop()
                .dontAnimate()
                .into(ivAd);
        adViewShow(currentAdBean);
        // Starts the carousel only when there is more than one item; a single ad stays up with no
        // timer.
        scheduleTimedTask();
    }

    private void scheduleTimedTask() {
        if (adBeans != null && adBeans.size() > 1) {
            // 预加载到当前不可见的那张图片上
            ImageView current;
            if (ivAd.getVisibility() == VISIBLE) {
                current = ivPreAd;
            } else {
                current = ivAd;
            }
            int nextIndex = currentAdIndex + 1;
            // Wraps to the start: with 3 items and currentAdIndex 2, the next index is 0.
            if (nextIndex >= adBeans.size()) {
                nextIndex = 0;
            }
            AdBean adBean = adBeans.get(nextIndex);
            preLoadAdBean = adBean;
            Glide.with(getContext())
                    .load(adBean.getImgUrl())
                    .centerCrop()
                    .dontAnimate()
                    .into(current);

            if (mHandler == null) mHandler = new AdHandler();
            mHandler.removeCallbacksAndMessages(null);
            // The delay is in milliseconds, so a carousel time of 5 gives 5000.
            mHandler.sendEmptyMessageDelayed(0, current_time_unit * 1000);
            // Start time of this display, which stopAutoPlay uses to work out the time left.
            autoTimeRecord = System.currentTimeMillis();
        }
    }

    private long autoTimeRecord;
    /**
     * Stays -1 until stopAutoPlay has run, so startAutoPlay does nothing before the first pause.
     */
    private long autoTimeLeft = -1L;

    public void startAutoPlay() {
        if (mHandler != null && autoTimeLeft >= 0) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, autoTimeLeft * 1000L);
        }
    }

    public void stopAutoPlay() {
        if (mHandler != null) {
            // Elapsed time is truncated to whole seconds: with 10 s per item and 3.7 s elapsed, 10
            // - 3 leaves 7 s. The clamp keeps an overdue timer at 0, so resuming switches at once.
            autoTimeLeft = current_time_unit - ((System.currentTimeMillis() - autoTimeRecord) / 1000L);
            autoTimeLeft = Math.max(0L, autoTimeLeft);
            Log.e("zfad", "autoTimeLeft " + autoTimeLeft);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Drops pending switches so the images stop changing once the view leaves the window.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the width divided by ratio and forced EXACTLY, so a 1000 px width with ratio 5
        // gives 200 px; the parent's height spec is ignored.
        int mWantHeight = (int) (width / ratio);
        int height = MeasureSpec.makeMeasureSpec(mWantHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    private class AdHandler extends Handler {
        private AdHandler() {
            // Bound to the main looper so handleMessage runs on the UI thread, where the
            // ImageViews may be changed.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                currentAdIndex++;
                if (currentAdIndex >= adBeans.size()) {
                    currentAdIndex = 0;
                }
                Log.d("zfad", "currentAdIndex " + currentAdIndex);
                // The hidden ImageView already holds the preloaded image, so swapping visibility
                // shows the next ad without waiting for a load.
                if (ivAd.getVisibility() == VISIBLE) {
                    ivAd.setVisibility(INVISIBLE);
                    ivPreAd.setVisibility(VISIBLE);
                } else {
                    ivAd.setVisibility(VISIBLE);
                    ivPreAd.setVisibility(INVISIBLE);
                }
                // The outgoing item is reported ended before preLoadAdBean becomes current and is
                // reported shown.
                adViewEnd(currentAdBean);
                currentAdBean = preLoadAdBean;
                adViewShow(currentAdBean);
                current_time_unit = currentAdBean.getCarouselTime();
                Log.e("zfad", "currentAdBean " + currentAdBean.getCarouselTime() + " " + currentAdBean.getImgUrl());
                // Preloads the item after this one into the ImageView just hidden.
                scheduleTimedTask();
            }
        }

    }

}
