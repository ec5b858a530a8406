/*
 * Loads one draw-feed ad through the TTAdSdk library and wraps it as an FFExDrawVideoAd stored in
 * videoAd. loadAd initialises FFCsjConfig if needed and requests a single ad. On success it builds
 * a wrapper whose methods forward to the loaded TTDrawFeedAd. The wrapper's getAdView lazily
 * builds, through getVideoView, one overlay layout on top of the ad's own view, and
 * registerViewForInteraction registers only that layout's details button for clicks. Click and
 * show events update this class's adClick and adExposure bookkeeping and then reach the caller's
 * listener.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedListener;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.extra.FFExDrawVideoAd;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.ffcsj.R;

import java.util.ArrayList;
import java.util.List;

public class FFExDrawFeedCsjAd extends FFDrawFeedAd {


    /**
     * Cached overlay layout built by getVideoView; once it is set, later calls return it
     * unchanged.
     */
    private FrameLayout root;
    /**
     * Details-button container inside root and the only view registered for clicks, so it must
     * exist before registerViewForInteraction, which builds it on demand.
     */
    private FrameLayout download;

    public FFExDrawFeedCsjAd(Context context, int maxShowNum, String adScene, String adUnionId, FFItemDataModel dataModel, FFDrawFeedListener adListener) {
        super(context, maxShowNum, adScene, adUnionId, dataModel, adListener);
    }

    /**
     * Builds the ad view once: a full-size FrameLayout with the ad's own view filling it and a
     * bottom-anchored vertical strip holding the label, the description and the details button.
     * The context and ad arguments are used only on the first call; after that root is returned as
     * is.
     */
    private View getVideoView(Context context, TTDrawFeedAd ad) {
        if (root != null) return root;

        root = new FrameLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so root fills its parent; the same codes
        // appear in every LayoutParams below.
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(-1, -1);
        root.addView(ad.getAdView(), rootParam);

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(-1, -2);
        // BOTTOM gravity pins the info strip to the lower edge while the ad view underneath fills
        // the frame.
        infoParams.gravity = Gravity.BOTTOM;

        root.addView(info, infoParams);

        int dp13 = FFDensityUtil.dip2px(context, 13);

        TextView tag = new TextView(context);
        int dp2 = FFDensityUtil.dip2px(context, 2);
        // dp2 is 2dp in pixels, so the label gets 8dp horizontal and 2dp vertical padding.
        tag.setPadding(dp2 * 4, dp2, dp2 * 4, dp2);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tag.setText("广告");
        tag.setTextColor(Color.WHITE);
        tag.setBackground(FFShapeUtil.createCycleRectangleShape(context, "#44000000", 3));
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(-2, -2);
        tagParams.leftMargin = dp13;
        info.addView(tag, tagParams);

        TextView desc = new TextView(context);
        desc.setTextColor(Color.WHITE);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        desc.setText(ad.getDescription());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
        descParams.leftMargin = descParams.rightMargin = descParams.topMargin = dp13;
        info.addView(desc, descParams);


        // Stored in the field rather than a local so registerViewForInteraction can register it as
        // the click area.
        download = new FrameLayout(context);
        download.setBackground(FFShapeUtil.createCycleRectangleShape(context, "#7f2576D1", 6));
        LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(-1, -2);
        downParams.leftMargin = downParams.rightMargin = dp13;
        downParams.topMargin = dp2;
        // dp2 * 10 leaves a 20dp gap between the button and the bottom edge of the frame.
        downParams.bottomMargin = dp2 * 10;
        info.addView(download, downParams);


        TextView textDown = new TextView(context);
        textDown.setTextColor(Color.WHITE);
        textDown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textDown.setText("查看详情");
        // The download icon sits to the right of the text, 8dp away per the padding set next.
        textDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.csj_download, 0);
        textDown.setCompoundDrawablePadding(dp2 * 4);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2);
        textParams.gravity = Gravity.CENTER;
        // 10dp above and below the text sets the button's height, because the container wraps its
        // content.
        textParams.bottomMargin = textParams.topMargin = dp2 * 5;
        download.addView(textDown, textParams);


        return root;
    }

    /**
     * Initialises FFCsjConfig with the union app id only when it is not yet initialised, then asks
     * for one ad under the union ad id. SDK failures and an empty result both end in adError with
     * the no-ad code.
     */
    @Override
    protected void loadAd() {
        super.loadAd();

        if (!FFCsjConfig.isInit()) {
            FFCsjConfig.init(context, adData.getUnion().getUnAppId());
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        // A new TTAdNative is created for each load and is not kept in a field.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's own code and message are passed through together with sdkSn.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, code, msg));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list is reported with code 0, since the SDK supplied no code of
                // its own.
                if (ads == null || ads.isEmpty()) {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
                    return;
                }
                // Only the first ad is used, matching the count of 1 requested in the slot.
                TTDrawFeedAd ad = ads.get(0);
                ad.setCanInterruptVideoPlay(true);//允许点击打断视频播放
                ad.setPauseIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.csj_play), 60);//设置暂停的icon，大小为60

                // The wrapper forwards each call to the captured ad. It is stored in videoAd
                // before adLoadSuccess and callDrawFeedAdLoad run, so it is in place when they do.
                videoAd = new FFExDrawVideoAd() {

                    public void setCanInterruptVideoPlay(boolean canInterrupt) {
                        ad.setCanInterruptVideoPlay(canInterrupt);
                    }

                    public void setPauseIcon(Bitmap bitmap, int iconSize) {
                        ad.setPauseIcon(bitmap, iconSize);
                    }

                    // Adapts the SDK's draw video listener to the caller's, passing retry and
                    // click straight through.
                    public void setDrawVideoListener(final FFDrawVideoAd.FFDrawVideoListener listener) {
                        ad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                            @Override
                            public void onClickRetry() {
                                listener.onClickRetry();
                            }

                            @Override
                            public void onClick() {
                                listener.onClick();
                            }
                        });
                    }

                    // The caller's clickViews and creativeViews are not used; one list holding
                    // only download is passed as both the click and the creative views.
                    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @NonNull List<View> creativeViews, final FFDrawVideoAd.FFAdInteractionListener listener) {
                        TTNativeAd.AdInteractionListener l = new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                // adClick records the click before the caller hears of it. An
                                // exception thrown by the caller's listener is caught and dropped,
                                // so it does not escape into the SDK callback.
                                FFExDrawFeedCsjAd.this.adClick();
                                try {
                                    listener.onAdClicked(view, videoAd);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                FFExDrawFeedCsjAd.this.adClick();
                                try {
                                    listener.onAdCreativeClick(view, videoAd);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ttNativeAd) {
                                // Exposure is recorded on the SDK's show event, not when the view
                                // is built.
                                FFExDrawFeedCsjAd.this.adExposure();
                                try {
                                    listener.onAdShow(videoAd);
                                } catch (Exception e) {
                                }
                            }
                        };

                        // 点击区域只注册底部的查看详情按钮
                        List<View> downloadViews = new ArrayList<>();
                        // If getAdView was never called, this builds the layout now, so download
                        // is not null when it is added to the list.
                        if (download == null) getAdView();
                        downloadViews.add(download);
                        ad.registerViewForInteraction(container, downloadViews, downloadViews, l);
                    }

                    // Every call returns the same cached root, which is built from this ad on the
                    // first call.
                    public View getAdView() {
                        return FFExDrawFeedCsjAd.this.getVideoView(context, ad);
                    }
                };
                adLoadSuccess();
                callDrawFeedAdLoad();
            }
        });
    }
}
