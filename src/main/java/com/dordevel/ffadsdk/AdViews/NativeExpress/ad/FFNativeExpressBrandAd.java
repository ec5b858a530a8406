/*
 * Builds an express ad from a JSON creative held in adData instead of from an external SDK. loadAd
 * parses adData.getCode() and fills expressBean from the configured style and the creative's data
 * array. It then keeps the JSON as an FFAdClickModel, creates the view, attaches its click
 * handler, and reports loaded and render success. Any JSONException, including an unsupported
 * style or a malformed data array, ends the load in adError with the template error code before a
 * view is created.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFNativeExpressBrandAd extends FFNativeExpressAd {
    /**
     * Built from the parsed creative after the bean is filled; the click handler updates its
     * coordinates on each click.
     */
    private FFAdClickModel clickModel;
    public FFNativeExpressBrandAd(Context context,int no,String sn,String adid,FFItemDataModel adData,FFNativeExpressListener mVideoListener){
        super(context,no,sn,adid,adData,mVideoListener);
    }


    @Override
    protected void loadAd(){
        super.loadAd();
        JSONObject obj = null;
        try{
            obj = new JSONObject(adData.getCode());
            setExpressBean(obj);
        }catch (JSONException e){
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError,e.getMessage()));
            return;
        }
        // Reached only when parsing and setExpressBean both succeed, so no view is built for a
        // rejected creative.
        clickModel = new FFAdClickModel(obj);
        createAdView();
        adLoadSuccess();
        registerViewForInteraction();
        callAdLoaded();
        callAdRenderSuccess();
    }

    @Override
    protected void adExposure(){
        super.adExposure();
        callAdExposure();
    }



    @Override
    public void render() {

    }

    private void registerViewForInteraction(){
        this.expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the click at once. adClick runs later, inside
                // FFAdClickMgr's callback, with the resolved final URL and the touch coordinates.
                callAdClick();
                // Down and up touch coordinates from the view are copied into the model before the
                // click is dispatched.
                clickModel.setClickXY(expressView.getDownx(),expressView.getDowny(),expressView.getUpx(),expressView.getUpy());
                FFAdClickMgr.getInstance().click(context,clickModel, new FFAdClickListener() {
                    @Override
                    public void onClick(String finUrl) {
                        adClick(finUrl,expressView.getDownx(),expressView.getDowny(),expressView.getUpx(),expressView.getUpy());
                    }
                });
            }
        });
    }

    /**
     * Only the three image styles are accepted; any other style throws, so loadAd reports a
     * template error. Each data entry of type 0 appends its content as an image URL, type 1 sets
     * the title, and other types are ignored. For example, entries of types 0, 0 and 1 give a
     * two-image list and a title.
     */
    protected void setExpressBean(JSONObject ad) throws JSONException{
        switch (adData.getStyle()){
            case "I_GROUP_IMAGE_INFO":
            case "I_SINGLE_IMAGE_INFO":
            case "I_IMAGE_TEXT_INFO":
                this.expressBean.setIconText(adData.getIconText());
                this.expressBean.setAdStyle(adData.getStyle());
                break;
            default:
                throw new JSONException(adData.getStyle() + "不存在");
        }
        try{
            JSONArray arrdata = ad.optJSONArray("data");
            ArrayList<String> arr = new ArrayList<String>();
            for (int i = 0; i < arrdata.length(); i++) {
                JSONObject arritem = (JSONObject) arrdata.opt(i);
                int type = arritem.optInt("type");
                if(type==0){
                    arr.add(arritem.optString("content"));
                    this.expressBean.setImgList(arr);
                }else if(type==1){
                    this.expressBean.setTitle(arritem.optString("content"));
                }
            }
        }catch(Exception e){
            // A runtime failure while walking the array, such as a non-object entry, is rethrown
            // as JSONException, so loadAd handles it like a parse error.
            throw new JSONException(e.getMessage());
        }
        setAdMaterial();
    }
}
