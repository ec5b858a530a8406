/*
 * Pop-up window that shows an interstitial image ad. The constructor inflates a layout and finds
 * its views by resource name through ResourceUtil, then sets the window to full width with content
 * height. InterstitialAD supplies the image click and touch listeners and the close listener.
 * bindAd fetches the first image of the bid's slot through AdLoader and passes the result to an
 * ImageLoadCallback that holds this window and the activity.
 */
package com.mivetra.ck;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mivetra.ck.e.AdBid;
import com.mivetra.ck.e.AdSlot2;

public class InterstitialAdPopWindow extends PopupWindow {


    static final String TAG = InterstitialAdPopWindow.class.getSimpleName();
    private View contentView;
    private ImageButton closeButton;
    Context context;
    RelativeLayout lineLayout;
    ImageView popImage;
    int closeMargin = 20;

    /**
     * Set by setCloseListener; the close button's CloseClickListener holds this window.
     */
    PopOncloseListenr closeListener;

    public InterstitialAdPopWindow(Activity context) {
        this.context = context;
        // Logs the resolved layout id, which helps when the layout name is not found in the host
        // app's resources.
        Log.d("RESOURECE",
                "getRsourece ad_max_pop_interstitial_view:"
                + ResourceUtil.getLayoutId(context, "ad_max_pop_interstitial_view"));
        contentView = LayoutInflater.from(context)
                .inflate(ResourceUtil.getLayoutId(context, "ad_max_pop_interstitial_view"), null);
        lineLayout = (RelativeLayout) contentView.findViewById(ResourceUtil.getId(context, "rl_line"));
        popImage = (ImageView) contentView.findViewById(ResourceUtil.getId(context, "iv_pop_interstitial"));
        closeButton = (ImageButton) contentView.findViewById(ResourceUtil.getId(context, "ib_close_interstitial"));
        closeButton.setOnClickListener(new CloseClickListener(this));
        setContentView(contentView);
        // -2 is WRAP_CONTENT for the height and -1 is MATCH_PARENT for the width.
        setHeight(-2);
        setWidth(-1);
        // Gives the window a non-null, empty background drawable.
        setBackgroundDrawable(new BitmapDrawable());
        // With outside touches off, only the close button or code can dismiss the window.
        setOutsideTouchable(false);
        setTouchable(true);
    }

    public void setImageClickListener(View.OnClickListener listener) {
        this.popImage.setOnClickListener(listener);
    }

    public void setImageTouchListener(View.OnTouchListener listener) {
        this.popImage.setOnTouchListener(listener);
    }

    /**
     * Returns silently when the bid has no slot; the slot's image list must have at least one
     * entry, or index 0 throws.
     */
    public void bindAd(Activity activity, AdBid bid) {
        AdSlot2 adSlot = bid.getAdSlot();
        if (adSlot == null) {
            return;
        }
        // load the first image and show it in the pop view
        AdLoader.loadImage(adSlot.getImageUrls()[0], new ImageLoadCallback(this, activity));
    }

    public void setCloseListener(PopOncloseListenr closeListener) {
        this.closeListener = closeListener;
    }

    public interface PopOncloseListenr {
        public void onClose();
    }

}
