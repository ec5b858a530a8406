// Stand-in for the GDT (Tencent Ads) SDK: a plain ad service that reports a load and an exposure, no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A plain view; render() reports the render and the exposure to its NativeExpressAD's listener. */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;
    private final AdData data = new AdData();

    public static class AdData {
        public int getAdPatternType() { return 1; }
        public String getTitle() { return ""; }
        public String getDesc() { return ""; }
    }

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView text = new TextView(context);
        text.setText("GDT " + posId);
        addView(text);
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NativeExpressADView.this.listener != null) NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    public AdData getBoundData() { return data; }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    /**
     * Reports success and exposure at once, before any layout, while GDT renders asynchronously
     * and reports exposure only once the view is shown.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
