/*
 * Draws a circular countdown button: a filled disc, a progress arc, the seconds left and a skip
 * label. startCountDown runs a linear ValueAnimator from 0 to 100 over COUNTDOWN_TIME
 * milliseconds, and each update sets progress and redraws. An OnCountDownListener hears start, end
 * when the run finishes, and skip when the run is cancelled by a click or by detaching.
 * setCountTime must be called before startCountDown, because the duration is read there.
 */
package com.dalsanex.tsm.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalsanex.tsm.R;

/**
 * 环形progress 旁边带数字
 *
 * attrs
 * <attr name="progress" format="float" />
 * <attr name="progress_color" format="color" />
 * <attr name="progress_background_color" format="color" />
 * <attr name="progress_start_angle" format="float" />
 * <attr name="progress_stroke_width" format="dimension" />
 * <attr name="progress_radius" format="dimension" />
 * <p>
 * <declare-styleable name="CircleCountDownView">
 */
public class CircleCountDownView extends View {

    private Paint paint;
    private Paint textPaint;
    private RectF rectF;

    private float width;
    private float height;
    private float circleX;
    private float circleY;

    private int progressBackgroundColor = Color.parseColor("#aaaaaa");
    private int progressColor = Color.parseColor("#ff669900");
    /**
     * Percent from 0 to 100; 100 draws a full ring.
     */
    private float progress = 0; // 单位%
    /**
     * Defaults to 5 dp, converted with the system display density because no view context exists
     * yet in a field initializer.
     */
    private float progressStrokeWidth = dpToPx(5); // 默认5dp
    /**
     * Replaced in onMeasure by half the width inside the horizontal padding, so the attribute
     * value holds only until the first measure.
     */
    private float progressRadius; // uses attrs dimension
    /**
     * Degrees run clockwise from three o'clock in Android, so -90 starts the arc at the top.
     */
    private float progressStartAngle = -90; // uses attrs float
    private float progressTextSize;
    private int progressTextColor;

    private ValueAnimator animator;
    /**
     * Countdown length in milliseconds; it drives both the animation and the seconds shown.
     */
    private long COUNTDOWN_TIME = 3000;
    private OnCountDownListener onCountDownListener;

    public interface OnCountDownListener {
        public void onCountDownStart();

        public void onCountDownEnd();

        public void onCountDownSkip();
    }

    public CircleCountDownView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With null attrs, every value falls back to the default given here.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCountDownView);
        progress = array.getFloat(R.styleable.CircleCountDownView_progress, 0f);
        progressColor = array.getColor(R.styleable.CircleCountDownView_progress_color, progressColor);
        progressBackgroundColor = array.getColor(R.styleable.CircleCountDownView_progress_background_color, progressBackgroundColor);
        progressStartAngle = array.getFloat(R.styleable.CircleCountDownView_progress_start_angle, progressStartAngle);
        progressStrokeWidth = array.getDimension(R.styleable.CircleCountDownView_progress_stroke_width, progressStrokeWidth);
        progressRadius = array.getDimension(R.styleable.CircleCountDownView_progress_radius, progressRadius);
        // The default text size is 30 raw pixels, not scaled by density.
        progressTextSize = array.getDimension(R.styleable.CircleCountDownView_progress_text_size, 30f);
        progressTextColor = array.getColor(R.styleable.CircleCountDownView_progress_text_color, Color.BLACK);
        array.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressStrokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(progressTextSize);
        textPaint.setColor(progressTextColor);

        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        circleX = width / 2;
        circleY = height / 2;
        // Only the width sets the radius: width 100 with 10 padding on each side gives radius 40.
        progressRadius = (width - getPaddingLeft() - getPaddingRight()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(progressBackgroundColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The disc is drawn at the radius minus half the stroke with FILL_AND_STROKE, so its outer
        // edge lands exactly on progressRadius.
        canvas.drawCircle(circleX, circleY, progressRadius - paint.getStrokeWidth() / 2, paint);
        paint.setColor(progressColor);
        // The arc rectangle is inset by half the stroke width so the stroked ring stays within
        // progressRadius.
        rectF.set(circleX - progressRadius + paint.getStrokeWidth() / 2,
                circleY - progressRadius + paint.getStrokeWidth() / 2,
                circleX + progressRadius - paint.getStrokeWidth() / 2,
                circleY + progressRadius - paint.getStrokeWidth() / 2);
        paint.setStyle(Paint.Style.STROKE);
        // The sweep is 360 times the percent, so progress 25 gives a 90 degree arc.
        canvas.drawArc(rectF, progressStartAngle, 360 * progress / 100, false, paint);

        // 设置文字画笔
        textPaint.setColor(progressTextColor);
        textPaint.setTextSize(progressTextSize);
        float fontHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        // Offset from the vertical center to the baseline of one centered line; the number is
        // drawn half a line above the middle and the skip label half a line below.
        float baseline = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2 - textPaint.getFontMetrics().bottom;
        // Whole seconds left, scaling progress by the countdown time. Example: with 3000 ms and
        // progress 50, 1 + 3 - 1.5 = 2.5, which truncates to 2, shown as "2s". This scale follows
        // setCountTime.
        String text = String.format("%ss", String.valueOf((int) (1L + COUNTDOWN_TIME / 1000L - progress / 100.0F * (COUNTDOWN_TIME / 1000.0F))));
        float tMetrics = textPaint.measureText(text);
        float textX = (getWidth() - tMetrics) / 2;
        float textY = getHeight() / 2.0F + baseline;
        canvas.drawText(text, textX, textY - fontHeight / 2, textPaint);
        //绘制跳过
        text = "跳过";
        tMetrics = textPaint.measureText(text);
        textX = (getWidth() - tMetrics) / 2;
        canvas.drawText(text, textX, textY + fontHeight / 2, textPaint);
    }

    public void startCountDown() {
        // A new animator is made on each call, and the click listener is attached only after it
        // starts, so taps before the first start do nothing.
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(COUNTDOWN_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setProgress(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationEnd after onAnimationCancel too, so this flag keeps a skip
            // from also being reported as an end.
            boolean cancel = false;

            @Override
            public void onAnimationStart(Animator animation) {
                if (onCountDownListener != null) {
                    onCountDownListener.onCountDownStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancel) {
                    if (onCountDownListener != null) {
                        onCountDownListener.onCountDownEnd();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancel = true;
                if (onCountDownListener != null) {
                    onCountDownListener.onCountDownSkip();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.start();
        this.setOnClickListener(new OnClickListener() {
            private long pre = 0;

            @Override
            public void onClick(View v) {
                long l = System.currentTimeMillis();
                // Taps within 500 ms of the last accepted one are ignored; the first tap always
                // passes because pre starts at 0.
                if (l - pre < 500) {
                    return;
                }
                pre = l;
                doClick();
            }

            private void doClick() {
                animator.cancel();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Update listeners are removed first so cancelling pushes no more progress. The cancel
            // still fires onAnimationCancel, so detaching reports a skip to the listener.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    public void setCountTime(long l) {
        COUNTDOWN_TIME = l;
    }


    private static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private static float dpToPx(float dp) {
        return dp * getScreenDensity();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate rather than invalidate, so setProgress works from any thread, including
        // the animator's updates.
        postInvalidate();
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.onCountDownListener = listener;
    }
}
