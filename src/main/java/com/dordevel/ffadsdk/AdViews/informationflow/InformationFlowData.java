/*
 * Holds one information-flow item read from a JSON object, together with references to the views
 * that show it. The JSON constructor copies the string fields and turns three JSON arrays into
 * string lists. recycleAd later empties the attached native container.
 */
package com.dordevel.ffadsdk.AdViews.informationflow;

import android.view.View;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationFlowData {
    public String title;

    public String thumbnail;

    public String view;

    public String source;


    String id;

    String adid;

    String appid;

    String url;

    public List<String> iimage;

    List<String> pyurl;

    List<String> async_click;

    boolean expouse = false;

    FFInformationCtrl adCtrl;

    /**
     * Weak reference, so holding this item does not keep the container alive. recycleAd only acts
     * while the referent still exists.
     */
    WeakReference<FFNativeViewContainer> adView;

    WeakReference<View> viewContainer;

    /**
     * optString gives an empty string for a missing key. A missing array key leaves its list null
     * rather than empty, so readers must null-check iimage, pyurl and async_click.
     */
    public InformationFlowData(JSONObject jsonObject) {
        this.title = jsonObject.optString("title");
        this.id = jsonObject.optString("id");
        this.adid = jsonObject.optString("adid");
        this.appid = jsonObject.optString("appid");
        this.thumbnail = jsonObject.optString("thumbnail");
        this.url = jsonObject.optString("url");
        this.view = jsonObject.optString("view");
        this.source = jsonObject.optString("source");
        // The "pvurl" array is stored in the pyurl field.
        JSONArray pvurlArray = jsonObject.optJSONArray("pvurl");
        JSONArray asyncClickArray = jsonObject.optJSONArray("async_click");
        JSONArray array = jsonObject.optJSONArray("iimage");
        if(array != null) {
            this.iimage = new ArrayList<>();
            for(int i = 0,len = array.length(); i < len; i++) {
                this.iimage.add(array.optString(i));
            }
        }
        if(pvurlArray != null) {
            this.pyurl = new ArrayList<>();
            for(int i = 0,len = pvurlArray.length(); i < len; i++) {
                this.pyurl.add(pvurlArray.optString(i));
            }
        }
        if(asyncClickArray != null) {
            this.async_click = new ArrayList<>();
            for(int i = 0,len = asyncClickArray.length(); i < len; i++) {
                this.async_click.add(asyncClickArray.optString(i));
            }
        }
    }

    /**
     * Leaves every field at its default: null references and expouse false.
     */
    public InformationFlowData() {

    }

    /**
     * Removes the container's child views and drops the reference. If the weak reference was
     * already cleared, nothing happens and adView stays non-null.
     */
    public void recycleAd() {
        if(adView != null && adView.get() != null) {
            adView.get().removeAllViews();
            adView = null;
        }
    }
}
