// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.RequestParameters;

public class BaiduNativeH5AdView extends RelativeLayout {
    private BaiduNativeAdPlacement placement;
    private BaiduNativeH5EventListner listener;

    public interface BaiduNativeH5EventListner {
        void onAdClick();
        void onAdFail(String reason);
        void onAdShow();
        void onAdDataLoaded();
    }

    public BaiduNativeH5AdView(Context context, int adUnitType) {
        super(context);
        init(context);
    }

    public BaiduNativeH5AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaiduNativeH5AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (listener != null) listener.onAdClick(); }
        });
    }

    public void setAdPlacement(BaiduNativeAdPlacement placement) { this.placement = placement; }

    public void setEventListener(BaiduNativeH5EventListner listener) { this.listener = listener; }

    /**
     * The parameters are ignored and the load always succeeds with a text view, never calling
     * onAdFail; the real view fetches its ad over the network.
     */
    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                TextView text = new TextView(getContext());
                text.setText("Baidu " + (placement == null ? "" : placement.getApId()));
                removeAllViews();
                addView(text);
                if (listener != null) listener.onAdDataLoaded();
            }
        });
    }

    public void recordImpression() {
        if (listener != null) listener.onAdShow();
    }
}
