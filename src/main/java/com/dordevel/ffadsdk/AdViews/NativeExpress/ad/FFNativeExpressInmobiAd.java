/*
 * Loads one InMobi native ad and shows it as an express ad. loadAd starts InMobi once with the app
 * key and sends the request. On success it builds an empty RelativeLayout, stores it in the shared
 * express bean and reports the load. render fills that container with a title, the InMobi primary
 * view, an ad tag and a feedback button, but only after the host has given the container a parent.
 * InMobi impression and click callbacks feed the base class's exposure and click reporting, and
 * destroy releases the InMobi object.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.AdViews.ffinmobi.FFInmobiConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.ffinmobi.R;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class FFNativeExpressInmobiAd extends FFNativeExpressAd {

    public FFNativeExpressInmobiAd(Context context, int bannerWidth, String adapterVersion, String adapterName, FFItemDataModel adData, FFNativeExpressListener expressView) {
        super(context, bannerWidth, adapterVersion, adapterName, adData, expressView);
        hasAdExposure = true;
    }

    /**
     * Created in loadAd and read by render and the container's click listener. It is released in
     * destroy.
     */
    private InMobiNative inMobiNativeAd;
    /**
     * Stays null until a load succeeds, and a new one is built on each success. render does
     * nothing while it is null or detached.
     */
    private RelativeLayout container;
    /**
     * Built once and reused by every later createAdTag call, so the tag keeps the text, colour and
     * margins of its first build.
     */
    private TextView adTagView;
    private View bigImageView;

    @Override
    public void render() {
        // The primary view is sized from the parent's width, so render waits until the container
        // is attached.
        if (container == null || container.getParent() == null) {
            return;
        }
        // The title's id marks that render has already run. This stops repeat calls from adding a
        // second set of children.
        if (container.findViewById(android.R.id.title) != null) {
            return;
        }

        // These are 8dp and 15dp converted to pixels. They serve as the vertical gap and the side
        // inset shared by the children below.
        int margin = FFDensityUtil.dip2px(context, 8);
        int leftMargin = FFDensityUtil.dip2px(context, 15);

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams relativeParms = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeParms.leftMargin = leftMargin;
        relativeParms.rightMargin = leftMargin;
        relativeParms.topMargin = margin;
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setEllipsize(null);
        // itemColors is inherited and must hold a colour string at index 1. Color.parseColor
        // throws IllegalArgumentException on text it cannot parse.
        title.setTextColor(Color.parseColor(itemColors[1]));
        title.setMaxLines(2);
        title.setText(inMobiNativeAd.getAdTitle());
        container.addView(title, relativeParms);

        // View.getWidth returns 0 until the parent has been laid out, and that 0 then becomes the
        // width asked of InMobi.
        View adBigImg = (View) container.getParent();

        // InMobi builds the creative to that width. It is then given android.R.id.icon so the tag
        // and the feedback button can be placed below it.
        View imgView = inMobiNativeAd.getPrimaryViewOfWidth(context, container, container, adBigImg.getWidth());
        imgView.setId(android.R.id.icon);
        RelativeLayout.LayoutParams imgViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imgViewParams.topMargin = FFDensityUtil.dip2px(context, 6);
        imgViewParams.leftMargin = leftMargin;
        imgViewParams.rightMargin = leftMargin;
        imgViewParams.addRule(RelativeLayout.BELOW, android.R.id.title);
        container.addView(imgView, imgViewParams);

        // On a second render the cached tag is first detached from its old parent. The BELOW rule
        // is added to its existing layout params.
        TextView tag = createAdTag(leftMargin, margin, adData.getIconText());
        ((LayoutParams) tag.getLayoutParams()).addRule(RelativeLayout.BELOW, android.R.id.icon);
        container.addView(tag);

        // The feedback frame is a 32dp square aligned to the right edge, in the same row below the
        // primary view as the tag.
        FrameLayout feedFrame = createCloseView();
        RelativeLayout.LayoutParams feedParms = new RelativeLayout.LayoutParams(FFDensityUtil.dip2px(context, 32), FFDensityUtil.dip2px(context, 32));
        feedParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        feedParms.addRule(RelativeLayout.BELOW, android.R.id.icon);
        feedParms.rightMargin = leftMargin;
        container.addView(feedFrame, feedParms);

        // A tap anywhere in the container makes InMobi report the click and open the landing page.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inMobiNativeAd.reportAdClickAndOpenLandingPage();
            }
        });
    }

    /**
     * Builds the feedback button: an 8dp image near the top-right of a frame, with a 12dp top
     * offset and a 1dp right offset. A tap on the frame calls expressView.onFeedBack.
     */
    private FrameLayout createCloseView() {
        int margin = FFDensityUtil.dip2px(context, 8);
        FrameLayout closeFrame = new FrameLayout(context);
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expressView.onFeedBack();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(margin, margin);
        closeParams.rightMargin = FFDensityUtil.dip2px(context, 1);
        closeParams.topMargin = FFDensityUtil.dip2px(context, 12);
        closeParams.gravity = Gravity.RIGHT;
        ImageView closeImg = new ImageView(context);
        closeImg.setId(android.R.id.icon1);
        closeFrame.addView(closeImg, closeParams);

        // INVISIBLE rather than GONE keeps the 32dp slot reserved when feedback is turned off.
        closeFrame.setVisibility(isShowFeedBack ? View.VISIBLE : View.INVISIBLE);
        closeImg.setBackgroundResource(R.drawable.inmobi_feedback);
        return closeFrame;
    }

    /**
     * Returns the single cached tag view. On reuse it removes the view from its current parent,
     * because addView throws IllegalStateException for a child that already has a parent.
     */
    private TextView createAdTag(int leftMargin, int topMargin, String iconText) {
        if (adTagView != null) {
            if (adTagView.getPaint() != null) {
                ViewGroup parent = (ViewGroup) adTagView.getParent();
                parent.removeView(adTagView);
            }
            return adTagView;
        }

        adTagView = new TextView(context);
        adTagView.setSingleLine(true);
        adTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        adTagView.setText(iconText);
        adTagView.setTextColor(FFShapeUtil.getColor(itemColors[2]));

        adTagView.setIncludeFontPadding(false);
        adTagView.setLineSpacing(0, 1);
        adTagView.setSingleLine(true);
        adTagView.setEllipsize(null);
        adTagView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relative.leftMargin = leftMargin;
        relative.topMargin = topMargin;
        // Padding is 2dp left and right and 4dp top and bottom. Minimum sizes then keep short
        // labels at least 28dp by 14dp.
        int length = FFDensityUtil.dip2px(context, 2);
        adTagView.setPadding(length, length * 2, length, length * 2);

        adTagView.setLayoutParams(relative);
        adTagView.setMinWidth(FFDensityUtil.dip2px(context, 28));
        adTagView.setMinHeight(FFDensityUtil.dip2px(context, 14));

        // View.setBackground exists only from API 16. Older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            adTagView.setBackground(context.getResources().getDrawable(R.drawable.textview_style_inmobi));
        } else {
            adTagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_style_inmobi));
        }

        return adTagView;
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        FFAdLogger.i("开始调用inmobi" + adData.getUnion().getUnAppId() + "-" + (adData.getUnion().getUnAdId()));
        String placementId = adData.getUnion().getUnAdId();
        String inmobiAppKey = adData.getUnion().getUnAppId();
        // The app key of the first ad to load starts InMobi. Later ads skip this step, so their
        // app ids are only logged.
        if (!FFInmobiConfig.isInit()) {
            FFInmobiConfig.init(context, inmobiAppKey);
        }
        // The union ad id must be a decimal long. Otherwise Long.parseLong throws before any
        // request is made.
        inMobiNativeAd = new InMobiNative(context, Long.parseLong(placementId), new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inmobiNative) {
                FFAdLogger.i("调用inmobi成功");
                if (inmobiNative == null) {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
                    return;
                }
                // Each successful load replaces the container, so render lays out into the newest
                // one.
                container = new RelativeLayout(context);
                RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(re);
                // The bean receives the container and tag text before createAdView runs and before
                // the load is reported.
                setExpressBean(container);
                createAdView();
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onAdLoadFailed(InMobiNative inmobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // Every InMobi failure is reported with the no-ad code and carries InMobi's own
                // message.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, inMobiAdRequestStatus.getMessage()));
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inmobiNative) {

            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inmobiNative) {

            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inmobiNative) {

            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inmobiNative) {

            }

            @Override
            public void onAdImpressed(InMobiNative inmobiNative) {
                // InMobi's impression callback is the only place in this class that triggers
                // exposure reporting.
                callAdExposure();
                adExposure();
            }

            @Override
            public void onAdClicked(InMobiNative inmobiNative) {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdStatusChanged(InMobiNative inmobiNative) {

            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {

            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {

            }

            @Override
            public void onAdReceived(InMobiNative inmobiNative) {
                FFAdLogger.d("onAdReceived");
            }
        });

        // The request is asynchronous; the outcome arrives later through the listener above.
        inMobiNativeAd.load();

    }

    /**
     * Copies the tag text from the ad data and stores the given view in the inherited expressBean.
     */
    protected void setExpressBean(View adSource) {
        expressBean.setIconText(adData.getIconText());
        expressBean.setChildView(adSource);
    }

    /**
     * The null check covers destroy being called before loadAd created the InMobi object.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (inMobiNativeAd != null) inMobiNativeAd.destroy();
    }
}
