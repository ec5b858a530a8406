/*
 * Frame layout that stacks, bottom to top, a cover ImageView, a TextureView for video output and a
 * hidden ProgressBar. Getters let player code fill the cover, show the spinner and attach a
 * SurfaceTextureListener. Taps on the cover or the video reach a single child listener only while
 * canInterrupt is set. setWH stores a width:height ratio that onMeasure applies, and
 * updateTextureViewSizeCenter fits the video inside the current box.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Video box: a TextureView over a cover image, with a loading spinner on top. It keeps a width to
 * height ratio when one is set, and records touch points like FFFrameLayout.
 */
public class FFVideoView extends FFFrameLayout {

    private final TextureView textureView;
    private final ImageView backgroundImageView;
    private final ProgressBar loadingView;
    /**
     * Ratio set by setWH; 0 means none, so measurement follows the parent's spec unchanged.
     */
    private int w = 0;
    private int h = 0;
    private boolean canInterrupt = false;
    private View.OnClickListener childClickListener;

    public FFVideoView(Context context) {
        super(context);
        backgroundImageView = new ImageView(context);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Children are drawn in the order they are added, so the cover sits under the video and
        // the spinner sits on top.
        addView(backgroundImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        textureView = new TextureView(context);
        addView(textureView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // One listener serves both views and reads canInterrupt and childClickListener at click
        // time, so both can be set after construction.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canInterrupt && childClickListener != null) {
                    childClickListener.onClick(v);
                }
            }
        };
        textureView.setOnClickListener(click);
        backgroundImageView.setOnClickListener(click);
    }

    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        textureView.setSurfaceTextureListener(listener);
    }

    /** Whether a tap on the video reaches the child click listener (and so may pause it). */
    public void setCanInterrupt(boolean canInterrupt) {
        this.canInterrupt = canInterrupt;
    }

    public void setOnChildClickListener(View.OnClickListener listener) {
        this.childClickListener = listener;
    }

    public void setWH(int width, int height) {
        w = width;
        h = height;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    public void hideVideoView() {
        // INVISIBLE keeps the view's space in the layout, unlike GONE, so the cover shows through
        // while the box keeps its size.
        textureView.setVisibility(View.INVISIBLE);
    }

    public void showVideoView() {
        textureView.setVisibility(View.VISIBLE);
    }

    /** Fits a video of the given size inside the box, centred, keeping its aspect. */
    public void updateTextureViewSizeCenter(int videoWidth, int videoHeight) {
        int boxW = getWidth();
        int boxH = getHeight();
        // Does nothing before the box has been laid out (size 0) or when the video size is
        // unknown.
        if (videoWidth <= 0 || videoHeight <= 0 || boxW <= 0 || boxH <= 0) return;
        // Example: a 1080x1920 box and a 1280x720 video give scales of 0.84375 and 2.67; the
        // smaller one wins, so the video becomes 1080x607 and is centred vertically.
        float scale = Math.min((float) boxW / videoWidth, (float) boxH / videoHeight);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textureView.getLayoutParams();
        lp.width = (int) (videoWidth * scale);
        lp.height = (int) (videoHeight * scale);
        lp.gravity = Gravity.CENTER;
        textureView.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies the ratio only when one is set, the width is exact and the height is not; an
        // exact height from the parent is always kept.
        if (w > 0 && h > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 with setWH(16, 9) gives 1080*9/16 = 607 in integer division.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * h / w, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
