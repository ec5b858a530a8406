// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: one loaded feed ad and its view.
package com.brarovik.adsdk.configsdk.entity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;

/**
 * One loaded feed ad: its view, and render(), which lays it out and reports the render and the
 * exposure. A tap on the view is a click, a tap on its close mark a close.
 */
public class NativeExpressADDatas {
    private final FrameLayout view;
    private final BrarovikNativeExpressAdListener listener;

    public NativeExpressADDatas(Context context, String posId, MyADSize size, final BrarovikNativeExpressAdListener listener) {
        this.listener = listener;
        view = new FrameLayout(context);
        int w = size == null || size.getWidth() <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : size.getWidth();
        int h = size == null || size.getHeight() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : size.getHeight();
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        TextView text = new TextView(context);
        text.setText("CDN " + posId);
        view.addView(text);
        TextView close = new TextView(context);
        close.setText("×");
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(view);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose(view);
            }
        });
    }

    public View getADView() {
        return view;
    }

    public void render() {
        listener.onRenderSuccess(view);
        listener.onExposured(view);
    }
}
