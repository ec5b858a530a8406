/*
 * A FrameLayout that remembers where the last touch went down and where it ended, in this view's
 * coordinates, so callers can read click positions; -999 means no such event has been seen.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * public class FFFrameLayout 获取点击坐标
 */

public class FFFrameLayout extends FrameLayout {

    private float downx = -999;
    private float downy = -999;
    private float upx = -999;
    private float upy = -999;

    public FFFrameLayout(Context context) {
        super(context);
    }

    public FFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getDownx() {
        return downx;
    }

    public float getDowny() {
        return downy;
    }

    public float getUpx() {
        return upx;
    }

    public float getUpy() {
        return upy;
    }

    /**
     * The intercept path sees events bound for children, so taps on child views are recorded too;
     * returning the superclass result leaves dispatch unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int act = ev.getAction();
        if (act == MotionEvent.ACTION_DOWN) {
            downx = ev.getX();
            downy = ev.getY();
        } else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
            upx = ev.getX();
            upy = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Catches events that no child consumed, where the down lands on this layout itself; up and
     * cancel both count as the end point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int act = ev.getAction();
        if (act == MotionEvent.ACTION_DOWN) {
            downx = ev.getX();
            downy = ev.getY();
        } else {
            if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
                upx = ev.getX();
                upy = ev.getY();
            }
        }
        return super.onTouchEvent(ev);
    }
}
