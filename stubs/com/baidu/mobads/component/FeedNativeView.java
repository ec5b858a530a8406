// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.XAdNativeResponse;

public class FeedNativeView extends RelativeLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(response.getTitle());
        addView(text);
    }
}
