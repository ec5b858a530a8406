/*
 * Lets the user move this layer's first child with a finger, telling a tap from a drag by the
 * platform touch slop. The layer intercepts any touch that lands on the child and tracks it in
 * onTouchEvent. A move past the slop drags the child, clamped inside the layer. Lifting the finger
 * either saves the position under "xyCode" or reports a click. setVies is also how callers restore
 * a saved spot.
 */
package com.dalsanex.zunyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.dalsanex.buscard.utlis.AppSpUtils;

/**
 * A layer whose first child (the floating card icon) can be dragged anywhere inside it. A tap on
 * the child is told to the listener; where a drag ends is kept under "xyCode" as "x,y", and
 * setVies puts the child back there.
 */
public class DragFrameLayout extends FrameLayout {

    private DragImageClickListener listener;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;
    private View dragged;
    /**
     * The platform distance, in pixels, a finger may move before a touch counts as a drag.
     */
    private final int touchSlop;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragImageListener(DragImageClickListener listener) {
        this.listener = listener;
    }

    /** Places the dragged child at x, y within this layer. */
    public void setVies(float x, float y) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            child.setX(x);
            child.setY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because the layer takes every touch that lands on the child, the child itself never
        // receives it. Touches elsewhere reach the children as usual.
        return isOnChild(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnChild(event)) {
                    // Returning false on a down leaves the whole gesture to other views; its later
                    // events don't come here.
                    return false;
                }
                dragged = child;
                downX = event.getX();
                downY = event.getY();
                startX = child.getX();
                startY = child.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) {
                    return false;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Once the finger passes the slop on either axis, dragging stays on, so later
                // small moves still follow the finger.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    // The position is clamped to keep the child inside the layer. For example, a
                    // layer 1080 wide, a child 150 wide, start 900 and dx 100 give min(930, 1000)
                    // = 930. A child wider than the layer is pinned at 0.
                    float x = Math.max(0, Math.min(getWidth() - child.getWidth(), startX + dx));
                    float y = Math.max(0, Math.min(getHeight() - child.getHeight(), startY + dy));
                    setVies(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged == null) {
                    return false;
                }
                dragged = null;
                if (dragging) {
                    // Stored as the two floats joined by a comma, e.g. "930.0,420.5".
                    AppSpUtils.getInstance().save(getContext(), "xyCode", child.getX() + "," + child.getY());
                } else if (listener != null) {
                    listener.onClick();
                }
                return true;
            // A cancel ends the gesture without saving or clicking, leaving the child wherever it
            // was moved.
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return dragged != null;
        }
    }

    private boolean isOnChild(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && event.getX() >= child.getX() && event.getX() <= child.getX() + child.getWidth()
                && event.getY() >= child.getY() && event.getY() <= child.getY() + child.getHeight();
    }

    public interface DragImageClickListener {
        void onClick();
    }
}
