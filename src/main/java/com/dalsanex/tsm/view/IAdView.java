/*
 * Abstract FrameLayout base for ad views that reports ad events to one OnAdViewStateListener.
 * Subclasses call adViewShow and adViewEnd with the AdBean concerned, and each call is passed on
 * only while a listener is set.
 */
package com.dalsanex.tsm.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsanex.tsm.bean.AdBean;

public abstract class IAdView extends FrameLayout {
    /**
     * Holds at most one listener. A new set replaces the old one, and setting null stops reporting
     * without error.
     */
    protected OnAdViewStateListener mAdViewStateListener;

    public IAdView(@NonNull Context context) {
        this(context, null);
    }

    public IAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on, so this builds the view the same way as the two-argument
        // constructor.
        this(context, attrs);
    }

    public void setOnAdViewStateListener(OnAdViewStateListener adViewStateListener) {
        this.mAdViewStateListener = adViewStateListener;
    }

    public void adViewShow(AdBean adBean){
        if (mAdViewStateListener != null){
            mAdViewStateListener.onAdShow(adBean);
        }
    }

    public void adViewEnd(AdBean adBean){
        if (mAdViewStateListener != null){
            mAdViewStateListener.onAdEnd(adBean);
        }
    }

}
