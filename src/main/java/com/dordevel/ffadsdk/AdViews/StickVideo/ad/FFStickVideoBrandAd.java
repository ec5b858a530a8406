/*
 * Builds a stick-video ad from a JSON description in the ad data, without a network SDK. loadAd
 * parses that JSON into a click model and an image URL, then reports load success or an error.
 * render shows the image at 16:9 and reports exposure through FFAdCheckShow. On a tap it hands the
 * click to FFAdClickMgr, together with the touch coordinates recorded by the base view. Both load
 * and render need the click model and a non-empty URL, so render does nothing after a failed load.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFStickVideoBrandAd extends FFStickVideoAd {

    private FFAdClickModel clickModel; //自渲染品牌图点击事件广告点击需要用
    private String imageUrl; //自渲染品牌图

    public FFStickVideoBrandAd(Context context, int sdkCurPos, String sdkSn, String sdkKey, FFItemDataModel adData,
                               FFStickVideoListener listener) {
        super(context, sdkCurPos, sdkSn, sdkKey, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        try {
            // adData.getCode() holds the JSON; a parse failure jumps to the catch block.
            JSONObject renderObj = new JSONObject(adData.getCode());
            clickModel = new FFAdClickModel(renderObj);
            JSONArray array = renderObj.optJSONArray("data");
            String ffAdPattern = adData.getStyle();
            List<String> images = new ArrayList<>();
            // Scans the data array for entries of type 0, and each one overwrites the last. For
            // entries 0 "a", 1, 0 "b" the URL ends up as "b". Null entries and a missing array are
            // skipped.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                int type = obj.optInt("type");
                if (type == 0) {
                    imageUrl = obj.optString("content");
                }
            }
        } catch (JSONException e) {
            // Nulling the model makes the finally block skip both of its branches, so this error
            // is reported only once.
            clickModel = null;
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "自渲染出错"));
        } finally {
            // Success needs both a click model and a non-empty image URL. Otherwise an error is
            // reported here, unless the parse error was already reported.
            if (clickModel != null && imageUrl != null && !imageUrl.isEmpty()) {
                createAdView();
                stickVideoView.setSource(adData.getIconText());
                stickVideoView.ffAdData.setAdPatternType(4);
                adLoadSuccess();
                callAdLoaded();
            } else if (clickModel != null) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "自渲染出错"));
            }
        }
    }

    public void render(){
        // Uses the same condition as load success, so render does nothing unless load succeeded.
        if (clickModel != null && imageUrl != null && !imageUrl.isEmpty()) {
            final View view = getAdView();
            if (view != null) {
                stickVideoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Keeps the image at 16:9 of the container width. For a 720 px container
                        // the image is 9 * 720 / 16 = 405 px tall.
                        view.getLayoutParams().height = 9 * (right - left) / 16;
                    }
                });
                stickVideoView.removeAllViews();
                stickVideoView.addView(view);

                FFAdCheckShow.registerViewForInteraction(context, stickVideoView, new FFAdView.IFFAdViewShow() {
                    @Override
                    public void adShow() {

                        // Exposure is reported only from FFAdCheckShow's show callback, not when
                        // render runs.
                        adExposure();
                        callAdExposure();

                    }

                    @Override
                    public void adClose() {

                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click goes to the listener before the click manager runs.
                        callAdClick();
                        // The coordinates must be set before the click so that FFAdClickMgr sees
                        // this tap's down and up points.
                        clickModel.setClickXY(stickVideoView.getDownx(),stickVideoView.getDowny(),stickVideoView.getUpx(),stickVideoView.getUpy());
                        FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                            @Override
                            public void onClick(String url) {
                                // The click report, with its URL and coordinates, is sent only
                                // when the manager calls back.
                                adClick(url, stickVideoView.getDownx(),stickVideoView.getDowny(),
                                        stickVideoView.getUpx(),stickVideoView.getUpy());
                            }
                        });
                    }
                });

            }
        }
    }

    private View getAdView(){
        if (imageUrl != null && !imageUrl.isEmpty()) {
            //height = 9 * width / 16
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            // The starting height comes from the device width; the layout listener later
            // recomputes it from the container.
            layoutParams.height = 9 * FFAdiTools.getDeviceWidth(context) / 16;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            new FFAdBitmap(imageView).execute(imageUrl);
            return imageView;
        }
        return null;
    }

    @Override
    protected void destroy() {
        super.destroy();
    }
}
