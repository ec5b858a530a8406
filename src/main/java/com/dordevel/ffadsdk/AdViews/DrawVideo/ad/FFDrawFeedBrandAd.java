/*
 * Builds a draw-feed video ad from a JSON payload carried in the ad data, with no third-party
 * network involved. loadAd parses adData.getCode(), takes the first item of its "data" array plus
 * a click model built from the root, and wraps them in an anonymous FFDrawVideoBrandAd. That
 * subclass's registerViewForInteraction wires click, creative-click and exposure reporting. A
 * parse failure reports a template error and returns. Otherwise videoAd is assigned before
 * adLoadSuccess and callDrawFeedAdLoad run, in that order.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedListener;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FFDrawFeedBrandAd extends FFDrawFeedAd {

    public FFDrawFeedBrandAd(Context context, int adIndex, String sdkSn, String defaultAdCode, FFItemDataModel adData, FFDrawFeedListener listener) {
        super(context, adIndex, sdkSn, defaultAdCode, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        JSONObject jsonObject;
        FFAdClickModel clickModel;
        try {
            // Malformed JSON, a missing "data" array or an empty one all throw JSONException here,
            // because getJSONObject(0) on an empty array throws. Each of these ends in the
            // template error, with videoAd left unassigned.
            JSONObject jsonObjectRoot = new JSONObject(adData.getCode());
            jsonObject = jsonObjectRoot.getJSONArray("data").getJSONObject(0);
            clickModel = new FFAdClickModel(jsonObjectRoot);
        } catch (JSONException e) {
            FFAdError error = new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "模版解析失败");
            adError(error);
            return;
        }

        // The same clickModel goes to the constructor and to the listeners below. Taps on
        // caller-registered views and taps on the video view's own ad children both reach
        // FFAdClickMgr.
        videoAd = new FFDrawVideoBrandAd(context, jsonObject, clickModel) {
            @Override
            public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @NonNull List<View> creativeViews, FFAdInteractionListener listener) {
                // A null or empty list is skipped. setOnClickListener replaces any earlier
                // listener, so a view that appears in both lists keeps the creative listener,
                // which is set later.
                if (clickViews != null && !clickViews.isEmpty()) {
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap reports adClick first, then fires the click manager, then
                            // notifies the caller with videoAd.
                            adClick();
                            FFAdClickMgr.getInstance().click(context, clickModel);
                            if (listener != null) {
                                listener.onAdClicked(view, videoAd);
                            }
                        }
                    };

                    for (View view : clickViews) {
                        view.setOnClickListener(onClickListener);
                    }
                }

                if (creativeViews != null && !creativeViews.isEmpty()){
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adClick();
                            FFAdClickMgr.getInstance().click(context, clickModel);
                            if (listener != null) {
                                listener.onAdCreativeClick(view, videoAd);
                            }
                        }
                    };

                    for (View view : creativeViews) {
                        view.setOnClickListener(onClickListener);
                    }
                }

                // Exposure detection is left to FFAdCheckShow. Its adShow callback reports
                // adExposure before onAdShow, and adClose does nothing.
                FFAdCheckShow.registerViewForInteraction(container.getContext(), container, new FFAdView.IFFAdViewShow() {
                    @Override
                    public void adShow() {
                        adExposure();
                        if (listener != null) {
                            listener.onAdShow(videoAd);
                        }
                    }

                    @Override
                    public void adClose() {

                    }
                });
            }
        };

        // videoAd must already be set here, since callers notified through callDrawFeedAdLoad read
        // it.
        adLoadSuccess();
        callDrawFeedAdLoad();
    }
}
