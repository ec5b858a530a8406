/*
 * Builds a splash-screen ad view and runs its display countdown. The caller first calls
 * initLayout, which inflates a vertical or horizontal layout, sizes the ad image either to fill
 * the view or to a share of the container width, and then calls setupView to start a one-second
 * Timer. The Timer drives either a built-in countdown TextView or a caller-supplied presetView,
 * and the TimeCountListener set by setTimeCountListener hears about it. finishCount stops the
 * Timer and notifies that listener. loadAD fetches the bid's first image with a timeout and
 * reports back through SplashPrepareListener.
 */
package com.mivetra.ck;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetra.ck.entity.AdBid;
import com.mivetra.ck.entity.AdSlot2;

import java.util.Timer;

/**
 * 开屏广告的view
 */
public class SplashView extends FrameLayout {
    static final String TAG = "SplashView";
    /**
     * Only this value counts as vertical, and even then initLayout also needs an image ratio above
     * 0.8 before it picks the vertical layout.
     */
    public static final int ORIENTATION_VERTICAL = 1;
    /**
     * inflate is given this view as its root, so it attaches the layout here and returns this
     * SplashView itself rather than the inflated child.
     */
    View contentView;
    TextView titleView;
    TextView descView;
    ImageView imageView;
    /*显示广告时间，默认5秒*/
    int splashDuration = 5000;
    int orientation;
    /*时间监听器*/
    TimeCountListener listener;
    /**
     * Created only when no presetView was given; otherwise it stays null, which is why finishCount
     * checks it.
     */
    TextView countView;
    Activity activity;
    private LinearLayout verticalLayout;
    /**
     * Created in setupView and set back to null by finishCount, so a second finishCount skips the
     * cancel.
     */
    private Timer timer;
    /*自定义开屏页面*/
    View presetView;

    /**
     * @param orientation ORIENTATION_VERTICAL：竖屏，其他值：横屏
     */
    public SplashView(Activity context, int orientation) {
        super(context);
        this.orientation = orientation;
        this.activity = context;
    }

    /**
     * With a preset view, that view takes the place of the built-in countdown text and receives
     * the click listener.
     */
    public SplashView(Activity context, int orientation, View view) {
        super(context);
        this.orientation = orientation;
        this.activity = context;
        this.presetView = view;
    }

    private void setupView(Context context) {
        timer = new Timer();
        if (presetView == null) {
            initCountView(context);
        } else {
            initPresetView(context);
        }
    }

    private void initCountView(Context context) {
        /*计时控件，默认不显示*/
        LayoutParams timeParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, while the padding below is converted from dp.
        timeParams.rightMargin = 20;
        timeParams.topMargin = 20;
        timeParams.gravity = Gravity.RIGHT;
        countView = new TextView(context);
        countView.setPadding(AppUtil.dp2px(context, 10.0F), AppUtil.dp2px(context, 5.0F),
                AppUtil.dp2px(context, 10.0F), AppUtil.dp2px(context, 5.0F));
        countView.setLayoutParams(timeParams);
        countView.setGravity(Gravity.CENTER);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundResource(ResourceUtil.getDrawableId(context, "ad_max_count_corner_bg_white"));
        //设置文本省略
        countView.setEllipsize(TextUtils.TruncateAt.END);
        // Starts hidden; finishCount hides it again when the count ends.
        countView.setVisibility(GONE);
        countView.setOnClickListener(new CountClickListener(this));
        addView(countView);
        //启动计时器
        timer.schedule(new CountdownTask(this), 0, 1000);
    }

    private void initPresetView(Context context) {
        // The preset view is forced visible, whatever state the caller left it in.
        if (presetView.getVisibility() != VISIBLE) {
            presetView.setVisibility(VISIBLE);
        }
        presetView.setOnClickListener(new PresetClickListener(this));
        timer.schedule(new PresetCountdownTask(this), 0, 1000);
    }

    public void setTimeCountListener(TimeCountListener listener) {
        this.listener = listener;
    }

    /**
     * 计时结束：停止计时器，隐藏计时控件并通知监听器
     */
    public void finishCount() {
        Log.d(TAG, "TIME_COUNT_FINISH");
        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled tasks from the Timer's queue before the reference is
            // released.
            timer.purge();
            timer = null;
        }
        if (countView != null) {
            countView.setVisibility(GONE);
        }
        // The listener is called on every finishCount call, even when the Timer was already gone.
        if (listener != null) {
            listener.onTimeCountFinish();
        }
    }

    /**
     * @param ratio 广告图片的宽高比
     * @param scale 非全屏时图片高度与容器宽度之比
     */
    public void initLayout(Activity context, ViewGroup container, int template, float ratio, float scale) {
        // ratio is width over height, so a 1080x1920 image gives 0.5625 and takes the horizontal
        // layout even in vertical orientation, while a square image (1.0) takes the vertical one.
        if (orientation == ORIENTATION_VERTICAL && ratio > 0.8) {
            Log.d(TAG, "splash vertical");
            contentView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "ad_max_splash_view_vertical"), this);
            // Found only in the vertical branch; it stays null for the horizontal layout, hence
            // the check below.
            verticalLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_vertical"));
        } else {
            Log.d(TAG, "splash horizontal");
            contentView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "ad_max_splash_view_horizontal"), this);
        }
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = (TextView) contentView.findViewById(ResourceUtil.getId(context, "tv_title_splash"));
        descView = (TextView) contentView.findViewById(ResourceUtil.getId(context, "tv_text_splash"));
        imageView = (ImageView) contentView.findViewById(ResourceUtil.getId(context, "iv_ad_splash"));
        // These template values show the image alone at full size and hide both text views.
        if (template == 901 || template == 929 || template == 933 || template == 936 || template == 937) {
            /*全屏展示时，无标题*/
            Log.d(TAG, "splash full screen");
            if (verticalLayout != null) {
                verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleView.setVisibility(GONE);
            descView.setVisibility(GONE);
        } else {
            Log.d(TAG, "splash no full screen");
            /*图片高度按容器宽度的比例计算，不超过容器高度*/
            int ch = container.getMeasuredWidth();
            int cw = (int) (ch * scale);
            int expectedHeight = cw > container.getMeasuredHeight() ? container.getMeasuredHeight() : cw;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expectedHeight));
        }
        /*完成View结构*/
        setupView(context);
    }

    public void loadAD(AdBid bid, ViewGroup container, SplashPrepareListener listener, int timeout) {
        AdSlot2 ad = bid.getAdSlot();
        // Only the first image URL is loaded, so the slot must carry at least one.
        AdLoader.loadAd(ad.getImageUrls()[0], new AdLoadCallback(this, container, ad, listener), timeout);
    }

    interface SplashPrepareListener {
        void onADPrepared();

        void onADLoadFail();
    }

    interface TimeCountListener {
        void onTimeClick();

        void onTimeCount(long millisUntilFinished);

        void onTimeCountFinish();
    }
}
