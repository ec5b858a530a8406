/*
 * Draws a ring arc that either spins as a 90-degree segment or fills clockwise from the top in
 * proportion to the progress. spin and setProgress switch the mode and ask for a redraw; onDraw
 * does the rest.
 */
package com.beltezo.medialib.marketing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading wheel: an arc that spins, or shows a progress from 0 to 1.
 */
public class PandaProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = false;
    private float progress = 0;
    private float angle = 0;

    public PandaProgressWheel(Context context) {
        this(context, null);
    }

    public PandaProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 6 dp stroke, e.g. 12 px at density 2; onDraw also uses it as the inset.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFFF7043"));
    }

    /** Turns endlessly until a progress is set. */
    public void spin() {
        spinning = true;
        invalidate();
    }

    /** 0 to 1; stops the spin. */
    public void setProgress(float progress) {
        spinning = false;
        // Values above 1 are cut to 1; e.g. 0.25 draws a 90-degree arc from twelve to three
        // o'clock.
        this.progress = Math.min(1f, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the thick line inside the view's edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (spinning) {
            canvas.drawArc(bounds, angle, 90, false, paint);
            // Advancing 8 degrees and posting the next frame keeps the spin going until
            // setProgress clears spinning.
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90, 360 * progress, false, paint);
        }
    }
}
