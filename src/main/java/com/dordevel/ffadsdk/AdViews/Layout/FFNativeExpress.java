/*
 * An ad container view that renders an FFNativeExpressBean into itself and acts as the click
 * listener for its own close control. renderAdView clears old content, paints palette slot 0 as
 * background, and either adds a supplied child view or picks a FFExpressItemProvider layout by ad
 * style string. Clicks on the close control and onFeedBack both lead to the inherited
 * closeBtnAction. render hands control to the FFNativeExpressAd set through setFFAdItem.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.bean.FFNativeExpressBean;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

public class FFNativeExpress extends FFAdView implements View.OnClickListener{

    /**
     * Read when renderAdView runs to decide whether the close control gets this view as its
     * listener, so set it before rendering. Afterward it still gates onFeedBack.
     */
    public boolean isShowFeedBack = false;
    public String getIconText() {
        return iconText;
    }

    private String iconText = "";
    private Context context;

    public String getSource() {
        return source;
    }

    public void setUNION(boolean UNION) {
        isUNION = UNION;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFFAdItem(FFNativeExpressAd ffAdItem) {
        this.ffNativeExpressAd = ffAdItem;
    }

    private FFNativeExpressAd ffNativeExpressAd;

    private boolean isUNION = false;

    private  String source = "IFENG";

    public boolean getUNION() {
        return isUNION;
    }

    public FFNativeExpress(Context context) {
        super(context);
        this.context = context;
    }

    public void onFeedBack() {
        if (isShowFeedBack) {
                closeBtnAction();
        }
    }

    public void renderAdView(FFNativeExpressBean data) {
        // Clearing first keeps the framework ids used as layout anchors unique among the children.
        // An adStyle that matches none of the four cases leaves only the background, and a null
        // adStyle makes the String switch throw.
        removeAllViews();
        String[] colorsN = data.getColors();
        setBackgroundColor(Color.parseColor(colorsN[0]));

        if (data.getChildView() == null) {
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (data.getAdStyle()) {
                case "I_GROUP_IMAGE_INFO":
                    setLayoutParams(rootParams);
                    FFExpressItemProvider.renderFlowGroupImgs(context, this, data, isShowFeedBack? this : null);
                    break;
                case "I_IMAGE_TEXT_INFO":
                    setLayoutParams(rootParams);
                    FFExpressItemProvider.renderFlowTextImg(context, this, data, isShowFeedBack? this : null);
                    break;
                case "I_SINGLE_IMAGE_INFO":
                    setLayoutParams(rootParams);
                    FFExpressItemProvider.renderFlowSingleImg(context, this, data, isShowFeedBack? this : null);
                    break;
                case "I_DOWNLOAD_INFO":
                    setLayoutParams(rootParams);
                    FFExpressItemProvider.renderDownload(context, this, data, isShowFeedBack? this : null);
                    break;
            }
        } else {
            addView(data.getChildView());
        }
        this.iconText = data.getIconText();
        checkViewShow();
    }

    @Override
    public void onClick(View view) {
        closeBtnAction();
    }



    public void destroy() {
        removeAllViews();
    }

    public void render(){
        // Needs setFFAdItem to have been called first; otherwise the field is null and this call
        // throws.
        ffNativeExpressAd.render();
    }
}
