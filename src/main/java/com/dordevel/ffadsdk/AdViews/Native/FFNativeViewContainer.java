/*
 * Ad container layout that, when supportGdt is true, puts a full-size NativeAdContainer from the
 * com.qq.e library inside itself. It then redirects child add, remove and index calls to that
 * inner layout, so ad views sit inside it. When supportGdt is false it behaves as a plain
 * FFFrameLayout. Callers read ad children through getAdChildCount and getAdChildAt, which look in
 * whichever layout holds them.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.layout.FFFrameLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class FFNativeViewContainer extends FFFrameLayout {
    /**
     * Read once, when the class is initialized, and shared by all instances.
     */
    private static boolean supportGdt = FFAdInitConfig.isSupportPlatform("3");
    private FrameLayout innerLayout;

    public FFNativeViewContainer(Context context) {
        this(context, null);
    }

    public FFNativeViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFNativeViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (supportGdt) {
            innerLayout = new NativeAdContainer(context);
            // Because the child here is innerLayout itself, the overridden addView sends it to the
            // outer layout instead of into itself.
            this.addView(innerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public View getInnerContainer() {
        return innerLayout;
    }

    @Override
    public void addView(View child) {
        // The identity check keeps the inner layout from being added into itself; every other
        // child goes inside it.
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, index);
        } else {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int index, int width) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, index, width);
        } else {
            super.addView(child, index, width);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void removeAllViews() {
        // Clears only the inner layout's children, so the inner layout itself stays attached.
        if (supportGdt && innerLayout != null) {
            innerLayout.removeAllViews();
        } else {
            super.removeAllViews();
        }
    }

    @Override
    public void removeView(View view) {
        if (supportGdt && innerLayout != null) {
            innerLayout.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void removeViewAt(int index) {
        if (supportGdt && innerLayout != null) {
            innerLayout.removeViewAt(index);
        } else {
            super.removeViewAt(index);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (supportGdt && child != innerLayout) {
            innerLayout.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public int indexOfChild(View child) {
        // The returned index is a position inside the inner layout, matching getAdChildAt.
        if (supportGdt && child != innerLayout) {
            return innerLayout.indexOfChild(child);
        } else {
            return super.indexOfChild(child);
        }
    }

    @Override
    @Deprecated
    public int getChildCount() {
        // Counts only direct children, which include the inner layout when supportGdt is true; use
        // getAdChildCount to count ad views.
        return super.getChildCount();
    }

    public int getAdChildCount() {
        if (supportGdt) {
            return innerLayout.getChildCount();
        } else {
            return super.getChildCount();
        }
    }

    public View getAdChildAt(int index) {
        if (supportGdt) {
            return innerLayout.getChildAt(index);
        } else {
            return super.getChildAt(index);
        }
    }

    @Deprecated
    @Override
    public View getChildAt(int index) {
        // Reads the outer layout's direct children, which include the inner layout when supportGdt
        // is true, so ad views are read through getAdChildAt.
        return super.getChildAt(index);
    }
}
