/*
 * Clips the image view's drawing to a rounded rectangle whose radius is given in dp. With a radius
 * of 0 it draws like a plain ImageView.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;

/**
 * 圆角图片: clips its drawing to a rounded rectangle.
 */
public class FFRoundImageView extends ImageView {

    /**
     * Held in pixels; 0 turns clipping off.
     */
    private float radius = 0;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public FFRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int dpRadius) {
        radius = FFDensityUtil.dip2px(getContext(), dpRadius);
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            // The path is rebuilt on every draw from the current size, so a resized view keeps its
            // rounded corners.
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // The clip must come before super.onDraw so the image is drawn inside it.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
