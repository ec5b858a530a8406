/*
 * Hosts two ad surfaces inflated from ad_content: a CecAdView carousel and a plain container for a
 * third-party SDK ad view. showCecAd and showThirdMeishu each make one surface visible and hide
 * the other. Each records that choice in state and reports an event through TmsUtil.onBDEvent,
 * with a channel entry naming the source. dismissMS hides both surfaces. The close and ratio
 * attributes are read once and handed on to the CecAdView.
 */
package com.dalsanex.tsm.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.utils.ClickHandler;
import com.dalsanex.tsm.R;
import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.util.TmsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdViewX extends FrameLayout {
    private FrameLayout frameLayout; //美数广告帧布局
    private CecAdView cecAdView; //中忆广告View
    private boolean showClose; //显示关闭

    private float cecAdRatio = 5.0F;

    /**
     * Set to true when a third-party ad view is attached; nothing here sets it back to false,
     * which is left to setMsShowing.
     */
    private boolean isMsShowing; //是否在播放美数广告

    public boolean isMsShowing() {
        return isMsShowing;
    }

    public void setMsShowing(boolean msShowing) {
        isMsShowing = msShowing;
    }

    public AdViewX(@NonNull Context context) {
        this(context, null);
        this.mContext = context;
    }

    public AdViewX(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Without attrs, showClose stays false and cecAdRatio keeps its default of 5.
        if (attrs != null) {
            TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.AdViewX);
            showClose = attributes.getBoolean(R.styleable.AdViewX_show_cecad_close, false);
            cecAdRatio = attributes.getFloat(R.styleable.AdViewX_cecad_ratio, cecAdRatio);
            attributes.recycle();
        }
        // Inflation must come before the findViewById calls, and the attribute values reach
        // cecAdView only after it has been found.
        inflate(context, R.layout.ad_content, this);
        cecAdView = (CecAdView) findViewById(R.id.adview_cec);
        frameLayout = (FrameLayout) findViewById(R.id.fl_container);
        cecAdView.setShowClose(showClose);
        cecAdView.setCecAdRatio(cecAdRatio);
    }

    public AdViewX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on, so styling comes only from attrs.
        this(context, attrs);
    }

    public static final int StateCEC = 1;
    public static final int StateNothing = 5;
    public static final int StateThirdPD = 4;
    /**
     * Records which surface the last show or dismiss call selected; it starts as StateCEC.
     */
    private int state = StateCEC;

    private List<AdBean> adBeans;

    private void initAdBeans(List<AdBean> lists) {
        adBeans = lists;
    }

    private void bindListener() {
        cecAdView.setOnAdViewStateListener(new OnAdViewStateListener() {
            @Override
            public void onAdShow(AdBean adBean) {
            }

            @Override
            public void onAdEnd(AdBean adBean) {

            }
        });
    }

    /**
     * The event is reported even when lists is empty, although startShowAd then hides the
     * carousel.
     */
    public void showCecAd(List<AdBean> lists, String id, String value) {
        prepareCecView();
        bindListener();
        initAdBeans(lists);
        cecAdView.startShowAd(lists);
        Map<String, String> map = new HashMap<>();
        map.put("channel", "ad_channel_cec");
        TmsUtil.onBDEvent(getContext(), id, value, map);
    }

    public void showThirdMeishu(RecyclerAdData recyclerAdData, String id, String value) {
        // The container is made visible before the ad view is checked. With a null ad view it
        // stays visible with its earlier contents, isMsShowing is unchanged and no event is sent.
        prepareThirdPDView();
        View adView = recyclerAdData.getAdView();
        if (adView != null) {
            isMsShowing = true;
            Log.e("meishu", "adView!=null");
            frameLayout.removeAllViews();

            // A view can have only one parent and addView throws if it already has one, so the ad
            // view is first detached. removeAllViews clears that whole parent, not just this view.
            ViewGroup parentView = (ViewGroup) adView.getParent();
            if (parentView != null) {
                parentView.removeAllViews();
            }
            Log.e("meishu", "addView(adView)");

            frameLayout.addView(adView);

            // The cast requires an Activity context; the registration is cleared again in
            // onDetachedFromWindow.
            ClickHandler.setShowDialogActivity((Activity) getContext());
            List<View> views = new ArrayList<>();
            views.add(frameLayout);

            // The container itself is the only entry in the list of views bound to the ad.
            recyclerAdData.bindAdToView(mContext, frameLayout, views, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {

                }
            });

            Map<String, String> map = new HashMap<>();
            map.put("channel", "ad_channel_meishu");
            TmsUtil.onBDEvent(getContext(), id, value, map);
        }
    }

    private Context mContext;


    private void prepareCecView() {
        state = StateCEC;
        cecAdView.setVisibility(VISIBLE);
        frameLayout.setVisibility(GONE);
    }

    private void prepareThirdPDView() {
        state = StateThirdPD;
        cecAdView.setVisibility(GONE);
        frameLayout.setVisibility(VISIBLE);
    }


    /**
     * 隐藏中忆和美数广告
     */
    public void dismissMS() {
        state = StateNothing;
        cecAdView.setVisibility(GONE);
        frameLayout.setVisibility(GONE);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ClickHandler.clearShowDialogActivity();
    }
}
