/*
 * Shared base for one ad slot's load lifecycle. A subclass calls startRunAd, which records the
 * start time, arms an optional timeout timer and sends the load-start report. The subclass later
 * calls adLoadSuccess or adError to settle the outcome. Whichever of those runs first sets
 * hasLoadState and reports the request result and elapsed time once. It then tells the listener
 * that loading succeeded, that it failed, or, when hasNextAd is set, that the next ad should be
 * tried. Exposure and click calls send the ad data's tracking URL lists through HttpUtils, each
 * tagged with an md5 of adMaterial when that text is non-empty.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFCountDownTimer;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.FFCore.Interface.FFBaseListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FFBaseAd {
    /**
     * These flags make the request-result report and the exposure report go out at most once per
     * instance.
     */
    private boolean isSendReq = false;
    private boolean isSendMurls = false;
    protected int index = 0;

    protected Context context;
    protected String adId;
    protected String appId;
    protected String adMaterial = "";

    private long startLoadAdTime;
    private int errTimeout;
    private FFCountDownTimer errHandlerTimer;
    private boolean isErrHandlerTimeout = false;
    protected boolean isClear = false;
    protected boolean hasNextAd =  false;
    protected FFItemDataModel adData;
    /**
     * Set by whichever of adLoadSuccess or the shownext branch of adError runs first; later calls
     * to either return early.
     */
    protected AtomicBoolean hasLoadState = new AtomicBoolean(false);
    /**
     * Stays null unless the model's ad type is 1, and while it is null sendLoadTime sends nothing.
     */
    protected String sdkSn;

    private FFBaseListener baseListener;
    public FFBaseAd(Context context, int index, String appid, String adid, FFItemDataModel model) {
        this.context = context;
        this.index = index;
        this.appId = appid;
        this.adId = adid;
        this.adMaterial = "";
        this.adData = model;
        this.isClear = false;
        // The model must not be null here, and for ad type 1 its union must not be null either.
        this.errTimeout = model.getTimeOut();

        if (model.getAdType() == 1) this.sdkSn = model.getUnion().getSn();
    }

    public void setBaseListener(FFBaseListener baseListener) {
        this.baseListener = baseListener;
    }

    /**
     * hasNextAd must be set before this call, because startErrorTimer reads it and arms no timer
     * otherwise.
     */
    protected void startRunAd() {
        startLoadAdTime = System.currentTimeMillis();
        startErrorTimer();
        loadAd();
    }

    /**
     * A subclass that overrides this without calling super skips the load-start report.
     */
    protected void loadAd() {
        sendLoadAdUrl();
    }

    /**
     * Nulling the listener drops every later callback; isClear lets subclasses see that the ad was
     * torn down.
     */
    protected void destroy() {
        adMaterial = "";
        clearErrorTimer();
        baseListener = null;
        isClear = true;
    }

    protected void adError(FFAdError errorModel) {
        adError(true, errorModel);
    }

    /**
     * When shownext is false, the error is forwarded with load type 1 and hasLoadState is left
     * alone. The ad can still settle later through success or the guarded failure path.
     */
    protected void adError(boolean shownext,FFAdError errorModel) {
        if (shownext) {
            if (hasLoadState.get()) return;
            hasLoadState.set(true);
            // Elapsed time since startRunAd; for example, a start of 1000 and a now of 1850 gives
            // 850, reported as a failure.
            long time = System.currentTimeMillis() - startLoadAdTime;
            sendLoadTime(false, time);
            sendReqUrl(false);
            // When a fallback ad exists, the listener is asked to switch to it instead of
            // receiving a final error.
            if (this.hasNextAd) {
                if (baseListener != null) baseListener.adChangeNext(errorModel);
            } else {
                if (baseListener != null) baseListener.adError(errorModel);
            }
        }else{
            errorModel.setLoadType(1);
            if (baseListener != null) baseListener.adError(errorModel);
        }
    }

    protected void adExposure() {
        sendMurls();
    }

    protected void adClick() {
        sendCurls();
    }

    protected void adClick(String clickId, float down_X, float down_Y, float up_X, float up_Y) {
        sendCurls(clickId, down_X, down_Y, up_X, up_Y);
    }

    protected void adLoadSuccess() {
        // Same once-only guard as the failure path, so the first outcome wins.
        if (hasLoadState.get()) return;
        hasLoadState.set(true);
        sendReqUrl(true);
        long time = System.currentTimeMillis() - startLoadAdTime;
        sendLoadTime(true, time);
        if (baseListener != null) {
            baseListener.adLoadSuccess();
        }
    }

    /**
     * 发送请求地址
     */
    private void sendReqUrl(boolean isHasAds) {
        if (adData == null) return;
        // Once sent, no later success, failure or timer finish can send a second result, so the
        // first caller's outcome code stands.
        if (isSendReq) return;
        String urlTemp = adData.getReqUrl();
        if (TextUtils.isEmpty(urlTemp)) return;
        isSendReq = true;

        if (isHasAds) {
            FFAdiTools.dogetRequrl(context, urlTemp, "10","" + this.index);
        } else {
            FFAdiTools.dogetRequrl(context, urlTemp, "21","" + this.index);
        }

    }

    /**
     * 发送请求地址
     */
    private void sendLoadAdUrl() {
        // There is no once-only flag here, unlike sendReqUrl, so every loadAd call sends this
        // report; adData is not null-checked.
        String urlTemp = adData.getReqUrl();
        if (TextUtils.isEmpty(urlTemp)) return;
        FFAdiTools.dogetRequrl(context, urlTemp, "30", "" + this.index);
    }

    /**
     * 发送曝光地址
     */
    private void sendMurls() {
        // Exposure is reported once per instance even if adExposure is called repeatedly.
        if (isSendMurls) return;
        isSendMurls = true;
        ArrayList<String> murlList = adData.getMurls();
        String sign = adData.getSign();

        // Each URL gets a suffix; for example, "a=1" becomes "a=1&crtivmd5=" followed by the hash.
        // An empty adMaterial leaves the list as given.
        if (!TextUtils.isEmpty(adMaterial)) {
            ArrayList<String> murlList1 = new ArrayList<String>();
            for (int i = 0; i < murlList.size(); i++) {
                String temp = murlList.get(i) + "&crtivmd5=" + FFAdiTools.md5(adMaterial);
                murlList1.add(temp);
            }
            murlList = murlList1;
        }
        HttpUtils.sendLog(context, sign, murlList);
        FFAdLogger.d("发送曝光");
    }

    /**
     * 发送点击地址
     */
    private void sendCurls() {
        // There is no once-only flag here, so each adClick call sends the click URLs again.
        ArrayList<String> murlList = adData.getAcurls();
        String sign = adData.getSign();
        if (!TextUtils.isEmpty(adMaterial)) {
            ArrayList<String> murlList1 = new ArrayList<String>();
            for (int i = 0; i < murlList.size(); i++) {
                String temp = murlList.get(i) + "&crtivmd5=" + FFAdiTools.md5(adMaterial);
                murlList1.add(temp);
            }
            murlList = murlList1;
        }
        HttpUtils.sendLog(context, sign, murlList);
    }

    /**
     * Fills the coordinate placeholders in each URL with String.valueOf of the floats, so 12.5f
     * becomes "12.5". A new list is built every time before sending.
     */
    private void sendCurls(String clickId, float down_X, float down_Y, float up_X, float up_Y) {
        ArrayList<String> murlList = adData.getAcurls();
        String sign = adData.getSign();
        ArrayList<String> murlList1 = new ArrayList<String>();
        for (int i = 0, len = murlList.size(); i < len; i++) {
            String temp = murlList.get(i)
                    .replace("__CLICK_DOWN_X__", String.valueOf(down_X))
                    .replace("__CLICK_DOWN_Y__", String.valueOf(down_Y))
                    .replace("__CLICK_UP_X__", String.valueOf(up_X))
                    .replace("__CLICK_UP_Y__", String.valueOf(up_Y));
            // An empty click id leaves the __CLICK_ID__ placeholder in the URL.
            if (!TextUtils.isEmpty(clickId)) temp = temp.replace("__CLICK_ID__", clickId);
            if (!TextUtils.isEmpty(adMaterial))
                temp = temp
                        .concat("&")
                        .concat("crtivmd5")
                        .concat("=")
                        .concat(FFAdiTools.md5(adMaterial));
            murlList1.add(temp);
        }
        HttpUtils.sendLog(context, sign, murlList1);
    }

    /**
     * Sends the slot id, sdkSn (null for ads whose type is not 1), the material text and the index
     * as parameters, with no callback.
     */
    protected void reportMaterial() {
        String url = FFBuildConfig.reportMaterial();
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adId);
        params.put("cid", sdkSn);
        params.put("ads", adMaterial);
        params.put("idx", index);

        HttpUtils.doGetReportMaterial(context, url, params, null);
    }

    private void startErrorTimer() {
        // Only slots with a fallback ad get a timeout.
        if (!this.hasNextAd) return;
        try {
            // When the timer finishes, it reports the request as having ads, which sets isSendReq
            // so the real outcome cannot report another result. It neither settles hasLoadState
            // nor calls the listener.
            errHandlerTimer = new FFCountDownTimer(context, this.errTimeout, this.errTimeout) {
                @Override
                public void onFinish() {
                    isErrHandlerTimeout = true;
                    clearErrorTimer();
                    sendReqUrl(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            }
                    .start();
        } catch (Exception e) {
            // If creating or starting the timer throws, any partial timer is cancelled and loading
            // continues without a timeout.
            clearErrorTimer();
        }
    }

    protected void setAdMaterial(String temp) {
        this.adMaterial = temp;
    }

    /**
     * The null check and reset make repeated calls do nothing after the first.
     */
    private void clearErrorTimer() {
        if (errHandlerTimer != null) {
            errHandlerTimer.cancel();
            errHandlerTimer = null;
        }
    }

    protected void setHasNextAd(boolean hasNextAd) {
        this.hasNextAd = hasNextAd;
    }

    protected void sendLoadTime(boolean isSuccess,long time){
        FFAdLogger.w("广告响应耗时"+time+" 结果："+isSuccess);
        // Load-time reports go to the same endpoint as reportMaterial. They add ctype 1 for
        // success or 0 for failure, plus the elapsed time as ctime.
        if (sdkSn != null){
            String url = FFBuildConfig.reportMaterial();
            Map<String, Object> params = new HashMap<>();
            params.put("adid", adId);
            params.put("cid", sdkSn);
            params.put("ctype", isSuccess?1:0);
            params.put("ads", adMaterial);
            params.put("ctime", time);
            params.put("idx", index);

            HttpUtils.doGetReportMaterial(context, url, params, null);
        }

    }
}
