/*
 * Baidu H5 native ad view whose height always comes from its measured width at a 3:2 ratio. The
 * constructors only pass their arguments to the parent.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mobads.BaiduNativeH5AdView;

public class FFNativeExpressBaiduView extends BaiduNativeH5AdView {
    public FFNativeExpressBaiduView(Context context, int adUnitType) {
        super(context, adUnitType);
    }

    public FFNativeExpressBaiduView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFNativeExpressBaiduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the width divided by 1.5, truncated, and forced EXACTLY whatever the parent
        // offered. A 1000 px width gives 666 px.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) / 1.5), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
