/*
 * Draws a three-by-three grid of circles and records the order in which a drag touches them. When
 * the finger lifts, it passes the comma-joined indices to OnCompleteListener. The saved pattern
 * lives in private SharedPreferences: resetPassWord writes it and verifyPassword compares against
 * it. The caller decides what a drawn pattern means and then calls markError or clearPassword.
 * PASSWORD_MIN_LENGTH is only declared here, so the listener receives patterns of any length from
 * one point up.
 */
package com.dalsanex.zunyi.gesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalsanex.zunyi.gesture.util.RoundUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：按顺序划过的点组成密码（如 "0,1,2,5"），划完交给 OnCompleteListener。
 * 密码保存在本地偏好设置中。
 */
public class LocusPassWordView extends View {

    private static final String PREFS = "gesture_config";
    private static final String KEY_PASSWORD = "gesture_password";
    /** 少于这么多个点的图案不作为密码 */
    public static final int PASSWORD_MIN_LENGTH = 4;

    /**
     * Point i sits in column i % 3 and row i / 3, so 0 to 2 is the top row. The pattern "0,1,2,5"
     * runs along the top and then down the right side.
     */
    private final float[][] centers = new float[9][2];
    private float radius;
    /**
     * Indices in the order they were touched. An index never appears twice, because touchPoint
     * skips points already selected.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * The latest finger position, used for the trailing line from the last point while moving is
     * true.
     */
    private float moveX, moveY;
    private boolean moving;
    private boolean error;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCompleteListener onCompleteListener;

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    public LocusPassWordView(Context context) {
        super(context);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < 9; i++) {
            // Each point is at the centre of its cell in a grid of thirds. A 600 px wide view puts
            // the columns at 100, 300 and 500.
            centers[i][0] = w * (2 * (i % 3) + 1) / 6f;
            centers[i][1] = h * (2 * (i / 3) + 1) / 6f;
        }
        // A tenth of the shorter side: 60 px for a 600 by 800 view. Points are at least a third of
        // that side apart, so circles never overlap.
        radius = Math.min(w, h) / 10f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After markError, selected circles and lines turn red; otherwise they use the normal
        // colour. Unselected circles are always gray outlines.
        int color = error ? Color.RED : Color.rgb(0x2c, 0x8c, 0xf0);
        // The stroke width scales with the radius and applies to outlines and lines alike.
        paint.setStrokeWidth(radius / 6);
        for (int i = 0; i < 9; i++) {
            paint.setStyle(selected.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected.contains(i) ? color : Color.GRAY);
            canvas.drawCircle(centers[i][0], centers[i][1], radius, paint);
        }
        paint.setColor(color);
        // Draws a segment between each consecutive pair, so n points give n - 1 segments.
        for (int i = 1; i < selected.size(); i++) {
            float[] a = centers[selected.get(i - 1)], b = centers[selected.get(i)];
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
        if (moving && !selected.isEmpty()) {
            float[] last = centers[selected.get(selected.size() - 1)];
            canvas.drawLine(last[0], last[1], moveX, moveY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            // A new touch always starts a fresh pattern and clears the error colour, even if the
            // caller never cleared the old one.
            case MotionEvent.ACTION_DOWN:
                clearPassword();
                moving = true;
                touchPoint(moveX, moveY);
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                moving = false;
                // A gesture that touched no point reports nothing. Otherwise the pattern stays
                // drawn until clearPassword or the next touch.
                if (!selected.isEmpty() && onCompleteListener != null) {
                    onCompleteListener.onComplete(toPassword(selected));
                }
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * Adds at most one point per call: the first unselected point, in index order, whose circle
     * contains (x, y).
     */
    private void touchPoint(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (!selected.contains(i) && RoundUtil.checkInRound(x, y, radius, centers[i][0], centers[i][1])) {
                selected.add(i);
                return;
            }
        }
    }

    /**
     * Joins indices with commas and no spaces, so [0, 4, 8] becomes "0,4,8". This is the format
     * that is saved and compared.
     */
    private static String toPassword(List<Integer> points) {
        StringBuilder sb = new StringBuilder();
        for (Integer p : points) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p);
        }
        return sb.toString();
    }

    /** 清除当前划出的图案 */
    public void clearPassword() {
        selected.clear();
        error = false;
        invalidate();
    }

    /** 将当前图案标为错误（红色）显示 */
    public void markError() {
        error = true;
        invalidate();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isPasswordEmpty() {
        // A missing key reads as the empty string, so no saved pattern and a saved empty one both
        // count as empty.
        return prefs().getString(KEY_PASSWORD, "").length() == 0;
    }

    public boolean verifyPassword(String password) {
        // With no saved pattern this is always false, whatever is passed in.
        return !isPasswordEmpty() && prefs().getString(KEY_PASSWORD, "").equals(password);
    }

    /** 保存新的手势密码，传入空串即清除 */
    public void resetPassWord(String password) {
        // commit() saves before returning, on the calling thread.
        prefs().edit().putString(KEY_PASSWORD, password).commit();
    }
}
