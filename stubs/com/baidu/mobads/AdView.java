// Stand-in for the Baidu mobads ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** A banner view: once a listener is set it reports ready and shown; a click on it clicks. */
public class AdView extends RelativeLayout {
    private static String appSid;
    private AdViewListener listener;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public AdView(Context context, String adPlaceId) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Baidu " + adPlaceId);
        addView(text);
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (listener != null) listener.onAdClick(new JSONObject()); }
        });
    }

    /**
     * Reports ready and shown as soon as a listener is set, with no ad fetched, unlike the real
     * AdView, which loads over the network.
     */
    public void setListener(AdViewListener l) {
        this.listener = l;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdReady(AdView.this);
                    listener.onAdShow(new JSONObject());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
