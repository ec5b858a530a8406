/*
 * Drives one ad request. requestAd checks init, parameters and the blacklist, starts an optional
 * timeout, and asks FFDataCtrl for the config. processAds picks the config item for adId and the
 * style. The item's entries are then tried in order through subclass-built FFBaseAd objects,
 * moving on at each adChangeNext, until one loads or the list runs out. errHandler is the common
 * exit: it cancels the timer, reports the error, reports load time for load errors, and destroys
 * the current ad and the data controller. curIndex, beginTime and dataLoadTime are shared state
 * read by the reports.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFCountDownTimer;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.Interface.FFBaseListener;
import com.dordevel.ffadsdk.FFCore.Interface.FFIDataListener;
import com.dordevel.ffadsdk.FFCore.Model.FFAdItemModel;
import com.dordevel.ffadsdk.FFCore.Model.FFAdModel;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class FFAdCtrl {

    protected Context context;
    protected String adId;
    protected String appId;
    protected String styleType;
    private FFAdItemModel adData;
    protected int curIndex;
    private long beginTime;
    /**
     * Seconds. 0 or less starts no timer, and 5 gives a 5000 ms countdown.
     */
    public int timeout = 0;
    protected long dataBeginTime;
    protected long dataLoadTime;
    protected FFCountDownTimer timeoutTimer;
    protected FFDataCtrl dataCtrler;
    protected FFBaseAd curAdItem;

    public FFAdCtrl(Context context, String styleType, boolean isError, String errData) {
        this.context = context;
        this.styleType = styleType;

        // errData is passed on only when isError is true and errData is non-null. Otherwise the
        // plain data controller is built.
        if (isError && errData != null) {
            dataCtrler = new FFDataCtrl(context, true, errData);
        } else {
            dataCtrler = new FFDataCtrl(context);
        }
    }


    public FFAdCtrl(Context context, String styleType) {
        this.context = context;
        this.styleType = styleType;
        dataCtrler = new FFDataCtrl(context);
    }

    /**
     * adData is set only when processAds finds a match, so this must not be called before that.
     */
    protected ArrayList<FFItemDataModel> getAdList(){
        return adData.getList();
    }

    /**
     * 获取当前SDK 名称 null 为非聚合
     */
    public String getCurAdSn(){
        if (curAdItem == null) return null;

        return curAdItem.sdkSn;
    }

    private void processAds(FFAdModel adModel) {
        ArrayList<FFAdItemModel> filterAds = adModel.getList();

        boolean isGetData = false;
        for (int i = 0, len = filterAds.size(); i < len; i++) {
            FFAdItemModel item = filterAds.get(i);
            if (item.getAdId().equals(adId)) {
                // A requested INFORMATION_FLOW accepts either INFORMATION_FLOW or INFO_FLOW from
                // the config. Every other style needs an exact match.
                if ("INFORMATION_FLOW".equals(styleType)) {
                    if ("INFORMATION_FLOW".equals(item.getStyleType()) || "INFO_FLOW".equals(item.getStyleType())) {
                        adData = item;
                        isGetData = true;
                        break;
                    }
                } else {
                    if (styleType.equals(item.getStyleType())) {
                        adData = item;
                        isGetData = true;
                        break;
                    }
                }
                // 只检查第一个匹配 adId 的条目
                break;
            }
        }

        // When no item matched, the request ends as a JSON error.
        if (isGetData) {
            startAd();
        } else {
            FFAdError error = new FFAdError(FFAdErrCode.ktErrorCodeJsonError);
            errHandler(error);
        }
    }

    public void requestAd(final String appId, final String adId) throws Exception {
        // beginTime is taken before any check, so ctime in the reports counts from the moment this
        // call was made.
        beginTime = System.currentTimeMillis();
        FFAdLogger.d("开始调用");
        // Only a missing init throws. Every other failure is reported through errHandler.
        if (!FFAdInitConfig.isInit()) {
            throw new Exception("请在 Application onCreate() 执行FFAdInitConfig init~方法");
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            FFAdError error = new FFAdError(FFAdErrCode.ktErrorCodeParamsError);
            errHandler(error);
        } else {
            if (FFAdInitConfig.isInBlackList()) {
                // A blacklisted app ends with error code 0 before any data is loaded.
                FFAdError error = new FFAdError(0);
                errHandler(error);
                return;
            }
            this.appId = appId;
            this.adId = adId;
            // Started just before the load, so dataLoadTime covers only the config request.
            dataBeginTime = System.currentTimeMillis();
            startTimeOutTimer();
            dataCtrler.loadAdData(appId, adId, new FFIDataListener() {
                @Override
                public void dataSuccess(FFAdModel adModel) {
                    recordDataTime(true);
                    // A config whose appId differs from the one requested is treated as a JSON
                    // error rather than used.
                    if (appId.equals(adModel.getAppId())) {
                        processAds(adModel);
                    } else {
                        FFAdError error = new FFAdError(FFAdErrCode.ktErrorCodeJsonError);
                        errHandler(error);
                    }
                }

                @Override
                public void dataError(FFAdError error) {
                    errHandler(error);
                    recordDataTime(false);
                }
            });
        }
    }

    /**
     * 广告处理
     */
    private void startAd() {
        FFAdLogger.d("数据处理完毕");
        // The fallback always starts from the first entry of the list.
        curIndex = 0;
        runCurAdView(curIndex);
    }

    /**
     * 加载下一个广告
     */
    private void loadNextAd(FFAdError error) {
        // The previous ad object is destroyed before the next one is built, so only one is alive
        // at a time.
        if (curAdItem != null) {
            curAdItem.destroy();
        }

        // The last entry gives up with the error passed in by the failing item. For example, with
        // 3 entries, curIndex 2 ends the request and curIndex 0 moves on to 1.
        if (curIndex == getAdList().size() - 1) {
            errHandler(error);
        } else {
            FFAdLogger.d("切换下一个广告" + curIndex);
            curIndex++;
            runCurAdView(curIndex);
        }
    }

    /**
     * 调取当前广告
     */
    private void runCurAdView(int index) {
        FFItemDataModel adItem = getAdList().get(index);
        // A null result from the subclass means no ad class exists for this entry. It is treated
        // like a failed load and the next entry is tried.
        curAdItem = getCurlAdItem(adItem);
        if (curAdItem != null) {
            FFAdLogger.d("调用当前广告" + curAdItem.getClass().getName() + "  " + index);
            // For example, with 3 entries, index 1 gives true and index 2 gives false, so the last
            // ad knows no fallback follows.
            curAdItem.setHasNextAd(index < getAdList().size() - 1);
            curAdItem.setBaseListener(new FFBaseListener() {
                @Override
                public void adLoadSuccess() {
                    loadAdSuccess();
                }

                @Override
                public void adError(FFAdError e) {
                    errHandler(e);
                }

                @Override
                public void adChangeNext(FFAdError e) {
                    loadNextAd(e);
                }
            });

            curAdItem.startRunAd();
        } else {
            FFAdLogger.d("广告器不存在");
            FFAdError error = new FFAdError(FFAdErrCode.ktErrorCodeUnionInfoError);
            loadNextAd(error);
        }
    }

    protected abstract FFBaseAd getCurlAdItem(FFItemDataModel adItem);

    /**
     * 广告响应
     */
    private void loadAdSuccess() {
        // A success only stops the timer and reports. The current ad item is kept alive.
        clearTimeOutTimer();
        FFAdLogger.d("广告响应成功" + (System.currentTimeMillis() - beginTime) + "--" + curIndex);
        recordAdLoadTime(true);
    }


    /**
     * 计时器
     */
    private void startTimeOutTimer() {
        try {
            if (timeout > 0) {
                // The interval equals the whole timeout, so onFinish is the only callback that
                // does anything.
                timeoutTimer = new FFCountDownTimer(context, timeout * 1000, timeout * 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // destroy runs first so the ad is torn down before the error is reported.
                        // The second destroy inside errHandler finds the fields already null.
                        FFAdCtrl.this.destroy();
                        FFAdError error = new FFAdError(FFAdErrCode.ktErrorAdTOut);
                        FFAdCtrl.this.errHandler(error);
                    }
                }.start();
            }
        } catch (Exception e) {
           // Any failure creating the timer is reported as a timeout error.
           errHandler(new FFAdError(FFAdErrCode.ktErrorAdTOut));
        }
    }

    private void clearTimeOutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    protected void errHandler(FFAdError error) {
        clearTimeOutTimer();
        sendErrCode(error);
        // Only LOAD errors send a material report. RENDER errors skip it.
        if (error.getLoadType() == FFAdError.LOAD) {
            recordAdLoadTime(false);
        }
        destroy();
    }

    /**
     * Fields are nulled after destroy, so repeated calls such as the timer path plus errHandler do
     * no extra work.
     */
    protected void destroy() {
        clearTimeOutTimer();
        if (curAdItem != null) {
            curAdItem.destroy();
            curAdItem = null;
        }
        if (dataCtrler != null) {
            dataCtrler.destroy();
            dataCtrler = null;
        }
    }

    /**
     * 错误报告
     */
    private void sendErrCode(FFAdError error) {
        if (error.getErrCode() == FFAdErrCode.ktErrorCodeNoAD) {
            error.getServerCode();
        }

        // unionCode is sent as text. For example, 0 becomes "0".
        FFAdiTools.configApiErrorReport(context, appId, adId, error.getErrCode(), error.getUnionSn(), error.getUnionCode() + "");
    }

    /**
     * 记录数据消耗时间
     */
    private void recordDataTime(boolean isSuccess) {
        dataLoadTime = System.currentTimeMillis() - dataBeginTime;
        FFAdLogger.d("数据请求耗时" + dataLoadTime);
    }

    /**
     * 素材上报
     */
    private void recordAdLoadTime(boolean isSuccess) {
        // ctype is 1 for success and 0 for failure. ctime is the total time since requestAd,
        // ffctime is the config load time, and idx is the entry that finished. For example,
        // success on the second entry after 1200 ms total gives ctype 1, ctime 1200, idx 1.
        long loadTime = System.currentTimeMillis() - beginTime;
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adId);
        params.put("cid", "FF");
        params.put("ctype", isSuccess ? 1 : 0);
        params.put("ctime", loadTime);
        params.put("ffctime", dataLoadTime);
        params.put("idx", curIndex);
        HttpUtils.doGetReportMaterial(context, FFBuildConfig.reportMaterial(), params, null);
    }
}
