/*
 * An invisible 0x0 placeholder ad view whose impression check measures the given parent container
 * instead of itself, since its own size would never pass the 50 px minimum in isShow.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FFEmptyAdView extends FFAdView {
    private ViewGroup parentView;

    public FFEmptyAdView(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
    }

    @Override
    protected View getCheckView() {
        return parentView;
    }
}
