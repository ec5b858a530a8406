/*
 * Abstract base for one template-rendered feed ad. A subclass fills expressBean with material,
 * calls createAdView to build and render the FFNativeExpress view, and reports events through the
 * callAd* helpers to the host's listener. Every helper does nothing once the inherited isClear
 * flag is set or the listener is null, and all but callAdLoaded also need the view to exist.
 * setItemColors and setShowFeedBack take effect only if called before createAdView, which copies
 * both values into the view.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Layout.FFNativeExpress;
import com.dordevel.ffadsdk.AdViews.NativeExpress.bean.FFNativeExpressBean;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.net.URLEncoder;
import java.util.ArrayList;

public abstract  class FFNativeExpressAd extends FFBaseAd {
    protected FFNativeExpress expressView;
    private FFNativeExpressListener expressListener;
    protected FFNativeExpressBean expressBean;
    protected String[] itemColors;

    protected boolean isShowFeedBack;
    /**
     * This class never sets the flag itself; it is only read in createAdView, where its negation
     * is passed to setAdShowListener.
     */
    protected boolean hasAdExposure = false;//是否曝光过
    /**
     * One list is reused for every load callback: it is cleared and refilled with the single
     * current view, so the host always receives the same list instance.
     */
    private ArrayList<FFNativeExpress> nativeExpressesList;

    public FFNativeExpressAd(Context context, int parentType, String appId, String adId, FFItemDataModel adData, FFNativeExpressListener expressListener) {
        super(context, parentType, appId, adId, adData);
        this.expressListener = expressListener;
        expressBean = new FFNativeExpressBean();
    }

    public void setItemColors(String[] itemColors) {
        this.itemColors = itemColors;
    }

    public void setShowFeedBack(boolean showFeedBack) {
        isShowFeedBack = showFeedBack;
    }

    public FFNativeExpress getExpressView() {
        return expressView;
    }

    protected void callAdLoaded(){
        // Call this only after createAdView. expressView is not checked here, so calling it
        // earlier delivers a list that holds null.
        if(expressListener!=null && !isClear){
            if(nativeExpressesList==null){
                nativeExpressesList = new ArrayList<>();
            }else {
                nativeExpressesList.clear();
            }
            nativeExpressesList.add(expressView);
            // An exception thrown by the host's onADLoaded is logged rather than propagated to the
            // caller.
            try{
                expressListener.onADLoaded(nativeExpressesList);
            }catch (Exception e){
                FFAdLogger.w(e.getMessage());
            }
        }
    }

    protected void callAdClick(){
        if(expressListener!=null && !isClear && expressView!=null){
            expressListener.onADClicked(expressView);
        }
    }

    protected void callAdRenderSuccess(){
        if(expressListener!=null && !isClear && expressView!=null){
            expressListener.onRenderSuccess(expressView);
        }
    }

    protected void callAdExposure(){
        if(expressListener!=null && !isClear && expressView!=null){
            expressListener.onADExposure(expressView);
        }
    }


    protected void callAdClose() {
        if(expressListener!=null && !isClear && expressView!=null){
            try{
                expressListener.onADClosed(expressView);
            }catch (Exception e){
                FFAdLogger.w(e.getMessage());
            }

        }
    }


    protected FFNativeExpress getNativeExpress(){
        return expressView;
    }

    /**
     * Order matters: the union source and feedback flag are set before rendering, and the colors
     * go into the bean before renderAdView reads it. Each call replaces any previous view.
     */
    protected void createAdView(){
        expressView = new FFNativeExpress(context);
        // Only items with union info are marked as union ads and given the union's sn as their
        // source.
        if(adData.getUnion()!=null){
            expressView.setUNION(true);
            expressView.setSource(adData.getUnion().getSn());
        }
        expressView.isShowFeedBack = isShowFeedBack;
        expressView.setAdShowListener(new FFAdView.IFFAdViewShow() {
            @Override
            public void adShow() {
               adExposure();
            }

            @Override
            public void adClose() {
                callAdClose();
            }
        },!hasAdExposure);
        expressBean.setColors(itemColors);
        expressView.renderAdView(expressBean);
        expressView.setFFAdItem(this);
    }

    protected void setAdMaterial(){
        // Material is reported only for union ads (type 1) with at least one image. The list holds
        // the title followed by each image URL, joined with "," by
        // FFAdiTools.componentsJoinedByString and then URL-encoded.
        if(expressBean.getImgList()!=null && expressBean.getImgList().size()>0 && adData.getAdType()==1){
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(expressBean.getTitle());
            for(int i = 0; i<expressBean.getImgList().size();i++){
                arrayList.add(expressBean.getImgList().get(i));
            }
            setAdMaterial(URLEncoder.encode(FFAdiTools.componentsJoinedByString(arrayList, ",")));
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        if(expressView!=null) {
            expressView.destroy();
            expressView = null;
        }
    }

    public abstract void render();

}
