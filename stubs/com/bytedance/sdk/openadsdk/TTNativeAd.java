// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    protected final Context context;
    protected final String title;
    private TTAppDownloadListener downloadListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context, AdSlot slot, int index) {
        this.context = context;
        this.title = "CSJ " + slot.codeId + " #" + index;
    }

    public String getTitle() { return title; }

    public String getDescription() { return title; }

    public String getButtonText() { return "查看"; }

    public int getAppScore() { return 5; }

    public TTImage getIcon() { return new TTImage(""); }

    public List<TTImage> getImageList() {
        List<TTImage> list = new ArrayList<>();
        list.add(new TTImage(""));
        return list;
    }

    /** 3: one large image. */
    public int getImageMode() { return 3; }

    public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE; }

    /**
     * A blank 1 by 1 bitmap stands in for the network's logo here.
     */
    public Bitmap getAdLogo() { return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); }

    public View getAdView() {
        TextView view = new TextView(context);
        view.setText(title);
        return view;
    }

    /**
     * Kept, but never called here.
     */
    public void setDownloadListener(TTAppDownloadListener listener) { this.downloadListener = listener; }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        List<View> views = new ArrayList<>();
        views.add(clickView);
        registerViewForInteraction(container, views, views, listener);
    }

    /** Reports the exposure at once; clicks on the given views report clicks. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        // Only clickViews get listeners. creativeViews and the container are ignored, so
        // onAdCreativeClick never fires here.
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { listener.onAdClicked(view, TTNativeAd.this); }
            });
        }
        listener.onAdShow(this);
    }
}
