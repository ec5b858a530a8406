/*
 * A RelativeLayout that remembers where the last touch went down and where it ended, in this
 * view's coordinates, for reading click positions; FFAdView extends it. A value of -999 means no
 * such event has been recorded yet.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * public class FFRelativeLayout 获取点击坐标
 */

public class FFRelativeLayout extends RelativeLayout {

    private float downx = -999;
    private float downy = -999;
    private float upx = -999;
    private float upy = -999;

    public FFRelativeLayout(Context context) {
        super(context);
    }

    public FFRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
     * Runs for events headed to children as well, so taps on child views update the coordinates;
     * in this path only ACTION_UP sets the end point, while a cancel is recorded only if it
     * reaches onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int act = ev.getAction();
        if (act == MotionEvent.ACTION_DOWN) {
            downx = ev.getX();
            downy = ev.getY();
        } else if (act == MotionEvent.ACTION_UP) {
            upx = ev.getX();
            upy = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Sees events no child consumed, where both up and cancel set the end point; the superclass
     * result is returned unchanged.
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
