/*
 * Drives a splash-ad waterfall: it walks the JSON list of ad sources configured for the splash
 * view's ad id and tries one source at a time until one delivers an ad or every entry has had a
 * pass. adDestroy is the entry point. It resets state and starts loadAd at the index SDKUtil
 * remembers. When no list is cached yet, it instead starts a CheckThread that is given mHandler,
 * and mHandler's handling of message 1 starts the waterfall later. loadAd filters each entry by
 * compiled SDK, play cap and day or hour frequency cap, builds an ADIntent and hands it to the
 * matching controller. Its listener either advances to the next entry or records where the next
 * splash should start, while each step writes into the shared spInfo record that spAnalyze merges
 * into a short history persisted under SP_analyze.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.Config;
import com.brarovik.adsdk.configsdk.controller.imp.BrarovikSplashAdListenerImp;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.SharedPreferencesUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;
import com.brarovik.adsdk.configsdk.entity.IADMobGenSplashAdController;
import com.brarovik.adsdk.configsdk.widget.BaseSplashView;
import com.brarovik.adsdk.configsdk.widget.CheckThread;
import com.brarovik.adsdk.mine.http.Constant;
import com.brarovik.adsdk.mine.utils.AppUtils;
import com.brarovik.adsdk.mine.utils.CarOnlyIdUtils;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfig extends Config<BrarovikSplashView> {

    /**
     * Entry of adList currently being loaded; overwritten on every loadAd pass that reaches an
     * entry.
     */
    private JSONObject jsonObject;
    private CheckThread checkThread;
    private CountDownTimer timer;

    /**
     * Controller for the SDK of the current entry; replaced on each attempt, and destroyed and
     * nulled by destroryView.
     */
    private IADMobGenSplashAdController controller;
    private BaseSplashView baseSplashView;
    private BrarovikSplashView splashView;

    private ImageView imageView;
    private TextView skipButton;
    private TextView adLogo;
    /**
     * Its pending callbacks and messages are dropped before each new load, so nothing queued
     * during an earlier attempt runs against the new container.
     */
    private Handler handler = new Handler();
    private Map<String, IADMobGenSplashAdController> mobGenSplashAdControllerMap = new ConcurrentHashMap<String, IADMobGenSplashAdController>();
    private boolean isCheckChanel = false;
    private boolean hasAD = false;
    private int hasAdIndex = 0;
    /**
     * Default of 2000 ms, replaced by each entry's sdkTimeOut.
     */
    private long sourceTimeOut = 2000;
    /**
     * Priority of the entry most recently started; the success listener reads this field to choose
     * the next start index.
     */
    private int priority = 0;
    private int priorityNext = 0;
    private JSONArray adList;
    /**
     * Suffix for per-SDK counter keys in SPUtilsTJ, so an SDK with markName X is counted under X +
     * "Splash".
     */
    private String sKey = "Splash";

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that creates this
     * object, so loads started from here run on that thread. Message 1 re-reads the ad list and
     * starts the waterfall at the stored splash index; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
                loadAd(SDKUtil.getInstance().getSplashCount());
            }
        }
    };
    private Long currentTime;
    private ADIntent adIntent;
    /**
     * Sequence number of handed-off loads, sent as request_times. It starts at 1 and rises only
     * after controller.loadAd is called, and onADFailed calls httpRequestCounts only while the
     * value it reads is below 3.
     */
    private int indexCountType = 1;
    /**
     * Counts loadAd passes that reached an entry since adDestroy last reset it. When it exceeds
     * the list length, the waterfall ends with onADFailed; wrap-around calls return before
     * counting, so each entry gets one pass per round.
     */
    private int requestCount = 0;


    public SplashConfig(IADMobGenConfiguration iadMobGenConfiguration) {
        super(iadMobGenConfiguration);
    }

    /**
     * Shared teardown for destroy() and adDestroy.
     */
    private void destroryAll() {
        destroryView();
    }

    /**
     * Destroys the active controller, cancels the timer and stops the CheckThread. One catch
     * covers all three steps, so an exception in an early step silently skips the later ones.
     */
    private void destroryView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                // Nulled so later null checks, such as the one in onADFailed, skip the destroyed
                // instance.
                controller = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            if (checkThread != null) {
                checkThread.stopRead();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the stored counter of every listed SDK whose frequencyUnit equals unit. The key is
     * markName + sKey, the same key that both the day and hour branches count under; adList must
     * be non-null.
     */
    private void clearFrequencyCounts(String unit) {
        for (int i = 0; i < adList.length(); i++) {
            if (unit.equals(adList.optJSONObject(i).optString("frequencyUnit")))
                SPUtilsTJ.remove(splashView.getActivity(), adList.optJSONObject(i).optString("markName") + sKey);
        }
    }

    /**
     * One telemetry record shared by every callback of the current attempt. loadAd clears it, and
     * each spAnalyze call stores a snapshot of its entries as they are at that moment.
     */
    private HashMap<String, String> spInfo = new HashMap<>();
    /**
     * Reset for each attempt; onAdClose combines these with getAdTime to classify how the ad
     * ended.
     */
    private boolean isExpo = false;
    private boolean isClick = false;
    /**
     * Time the current ad was received; 0 until then.
     */
    private long getAdTime = 0;

    /**
     * Tries adList entry index and, on any skip or failure, recurses with index + 1. Example with
     * three entries and stored index 2: entry 2 fails (count 1), loadAd(3) sees newIndex 4 > 3 and
     * restarts at 0 without counting, entries 0 and 1 raise the count to 2 and 3, and the next
     * call reaching entry 2 makes it 4 > 3, so onADFailed fires.
     */
    private void loadAd(final int index) {

        // request stays "0" unless a usable list is present, so the record logged in the
        // empty-list branch reports no request.
        spInfo.clear();
        spInfo.put("request", "0");
        // Refetches after setSpConfig when nothing is cached; if the list is still empty, the else
        // branch below reports the failure.
        if (adList == null || adList.length() <= 0) {
            SDKUtil.getInstance().setSpConfig();
            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
        }
        try {
            if (adList != null && adList.length() > 0) {

                spInfo.put("request", "1");
                int newIndex = index + 1;
                // An index equal to adList.length() means the previous entry was the last;
                // restarting at 0 reaches sources placed before the stored start index.
                if (newIndex > adList.length()) {
                    isCheckChanel = true;
                    loadAd(0);
                    return;
                }

                requestCount++;
                // Reached once every entry has had one pass in this round, whether it was loaded,
                // capped or skipped.
                if (requestCount > adList.length()) {
                    if (splashView.getListener() != null) {
                        splashView.getListener().onADFailed("getALLConfiguration is empty");
                    }
                    UpdataUtil.instance().httpRequestAllFailed(adIntent);
                    return;
                }

                jsonObject = adList.getJSONObject(index);

                final String sdkName = jsonObject.getString("markName");

                // Entries whose SDK class is not available are skipped, but they still count
                // toward requestCount.
                if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
                    BrarovikLogTool.show(sdkName + "'s sdk is not compile");
                    loadAd(newIndex);
                    return;
                }
                jsonObject.getString("adId");
                sourceTimeOut = jsonObject.getLong("sdkTimeOut");
                priority = jsonObject.getInt("priority");
                final String scenes = jsonObject.getString("scenes");

                // Both caps arrive as strings. A non-numeric value throws NumberFormatException,
                // which the catch at the bottom handles, and no further entry is tried.
                long playMax = Long.valueOf(jsonObject.getString("playMax"));//最大触发
                long playNow = Long.valueOf(jsonObject.getString("playNow"));//当前触发

                // playMax 0 means unlimited. Otherwise an entry with playNow 5 and playMax 5 is
                // skipped, while one with playNow 4 is loaded.
                if (playMax == 0) {
                    //0設定為無限制
                } else {
                    if (playNow >= playMax) {
                        loadAd(newIndex);
                        return;
                    }
                }

                String frequencyMax = jsonObject.getString("frequencyMax");//最大频率
                String frequencyUnit = jsonObject.getString("frequencyUnit");//时间单位


                // Both branches increment the counter sdkName + sKey before the ad loads, so each
                // attempt under a cap counts even if the SDK then fails. A frequencyUnit other
                // than day or hour applies no frequency cap.
                if ("day".equals(frequencyUnit)) {
                    //"0"為無限制
                    if (!"0".equals(frequencyMax)) {
                        // The stored date marks the day being counted. When it differs from today,
                        // the date and the counters of the listed SDKs with a daily cap are cleared,
                        // so the count restarts at 0.
                        String cacheTimeToday = SPUtilsTJ.getString(splashView.getActivity(), "brarovik_todaySplash", "");
                        if (!TextUtils.isEmpty(cacheTimeToday)) {
                            if (!CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(cacheTimeToday)) {
                                SPUtilsTJ.remove(splashView.getActivity(), "brarovik_todaySplash");
                                clearFrequencyCounts("day");
                            }
                        }

                        // Written on every capped request, so the stored date is today's from here
                        // on. Example with frequencyMax "3": a counter of 2 becomes 3 and the
                        // entry loads; at 3 the entry is skipped until the date changes.
                        SPUtilsTJ.put(splashView.getActivity(), "brarovik_todaySplash", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                        long cacheCount = SPUtilsTJ.getLong(splashView.getActivity(), sdkName + sKey, 0);
                        if (cacheCount >= Long.valueOf(frequencyMax)) {
                            loadAd(newIndex);
                            return;
                        } else {
                            SPUtilsTJ.put(splashView.getActivity(), sdkName + sKey, cacheCount + 1);
                        }

                    }
                } else if ("hour".equals(frequencyUnit)) {
                    //"0"為無限制
                    if (!"0".equals(frequencyMax)) {
                        // The stored time marks the start of the window. When an hour has passed
                        // since then, the time and the counters of the listed SDKs with an hourly
                        // cap are cleared.
                        long cacheTimehour = SPUtilsTJ.getLong(splashView.getActivity(), "brarovik_hourSplash", 0);
                        // 0 means no hourly window is open yet.
                        if (cacheTimehour != 0) {
                            long cacheTimeSub = System.currentTimeMillis() - cacheTimehour;
                            // 3,600,000 ms. Example: the window opened at T and it is now T +
                            // 3,700,000, so the counters reset and a new window opens now.
                            if (cacheTimeSub >= 3600L * 1000L) {
                                SPUtilsTJ.remove(splashView.getActivity(), "brarovik_hourSplash");
                                clearFrequencyCounts("hour");
                                cacheTimehour = 0;
                            }
                        }

                        // Opens a window only when none is active, so the hour is measured from
                        // the first capped request, not the latest one.
                        if (cacheTimehour == 0)
                            SPUtilsTJ.put(splashView.getActivity(), "brarovik_hourSplash", System.currentTimeMillis());
                        long cacheCount = SPUtilsTJ.getLong(splashView.getActivity(), sdkName + sKey, 0);
                        if (cacheCount >= Long.valueOf(frequencyMax)) {
                            loadAd(newIndex);
                            return;
                        } else {
                            SPUtilsTJ.put(splashView.getActivity(), sdkName + sKey, cacheCount + 1);
                        }

                    }
                }

                // Carries this entry's ids to the controller and to spAnalyze. It also replaces
                // the field that the listeners read through SplashConfig.this.adIntent.
                adIntent = new ADIntent();
                adIntent.setAppId(jsonObject.getString("appId"));
                adIntent.setSdkName(jsonObject.getString("markName"));

                // scenes "1" attaches the game id here, and the exposure callback then reports
                // game traffic.
                if ("1".equals(scenes)) {
                    adIntent.setGameId(SDKUtil.getInstance().getGame_id());
                }

                if (adIntent == null) {

                    loadAd(newIndex);
                    return;
                }

                adIntent.setAdPlaceId(jsonObject.getString("adId"));//广告位ID
                adIntent.setAdapter_id(jsonObject.getString("adapter_id"));//适配器id
                adIntent.setSource_id(jsonObject.getString("source_id"));//资源id
                adIntent.setOpenadLive(jsonObject.getString("openadLive"));//渲染方式
                adIntent.setStyle_id(jsonObject.getString("style_id"));//样式id
                adIntent.setAgent_id(jsonObject.getString("agent_id"));//代理商id
                adIntent.setDeveloper_id(jsonObject.getString("developer_id"));//开发者id
                adIntent.setControlId(splashView.getAdId());//控件id
                adIntent.setRequest_times(indexCountType);//请求第几条数据

                // isNeedLast true appends a new record for this attempt; the listener callbacks
                // pass false to replace that record.
                spAnalyze(spInfo, adIntent, true);

                controller = (IADMobGenSplashAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getSplashAdControllerImp(sdkName));
                // A missing controller or container moves on to the next entry.
                if (controller == null) {
                    loadAd(newIndex);
                    return;
                }

                final RelativeLayout relativeLayout = controller.createSplashContainer(splashView, true);
                if (relativeLayout == null) {
                    loadAd(newIndex);
                    return;
                }
                // The new container replaces whatever an earlier attempt left in the splash view.
                splashView.removeAllViews();
                splashView.addView(relativeLayout);

                hasAD = false;
                hasAdIndex = index;
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);

                if (controller == null)
                    return;

                // add_time is the baseline that onADReceiv uses for request_time.
                spInfo.put("add_time", System.currentTimeMillis() + "");
                spInfo.put("exposure", "0");
                isExpo = false;
                isClick = false;
                getAdTime = 0;

                // The listener captures index, sdkName and scenes for this attempt, but priority,
                // spInfo and adIntent are fields that a later attempt overwrites.
                controller.loadAd(splashView, relativeLayout, adIntent, new BrarovikSplashAdListenerImp(splashView, adIntent, false) {
                    @Override
                    public void onADReceiv() {
                        super.onADReceiv();
                        hasAD = true;
                        isCheckChanel = false;
                        // Chooses where the next splash starts. After the last entry it returns to
                        // 0; after a priority-1 entry it moves on only if the next entry is also
                        // priority 1, otherwise 0; after any other priority it moves to the next
                        // entry. Example: success at index 1 of 4, with priority 1 at index 1 and
                        // priority 2 at index 2, stores 0.
                        if (index == adList.length() - 1) {
                            SDKUtil.getInstance().setSplashCount(0);
                        } else {
                            if (priority == 1) {

                                try {
                                    JSONObject jsonObject = adList.getJSONObject(index + 1);
                                    priorityNext = jsonObject.getInt("priority");
                                    if (priorityNext == 1) {
                                        SDKUtil.getInstance().setSplashCount(index + 1);
                                    } else {
                                        SDKUtil.getInstance().setSplashCount(0);
                                    }
                                } catch (JSONException e) {

                                }

                            } else {
                                SDKUtil.getInstance().setSplashCount(index + 1);
                            }
                        }

                        //------------埋点统计-----------------------------------------
                        getAdTime = System.currentTimeMillis();

                        // request_time is the milliseconds from add_time to receipt; for example,
                        // added at 1000 and received at 1800 gives 800.
                        if (spInfo.get("add_time") != null)
                            spInfo.put("request_time", (System.currentTimeMillis() - Long.parseLong(spInfo.get("add_time"))) + "");

                        spInfo.put("request_status", "1");
                        spInfo.put("exposure", "1");
                        spInfo.put("exposure_status", "0");
                        spInfo.put("click", "0");

                        spAnalyze(spInfo, SplashConfig.this.adIntent, false);
                        //------------------------------------------------------
                    }

                    @Override
                    public void onADFailed(String msg) {
                        BrarovikLogTool.show(sdkName + "'startup filed :" + msg);

                        // request_status 3 marks a failure without a network connection, and 2 a
                        // failure with one available.
                        if (!AppUtils.isNetworkAvailable(BrarovikMobSDK.instance().getAdMobSdkContext())) {
                            spInfo.put("request_status", "3");
                        } else {
                            spInfo.put("request_status", "2");
                        }

                        spAnalyze(spInfo, SplashConfig.this.adIntent, false);

                        if (indexCountType < 3) {
                            UpdataUtil.instance().httpRequestCounts(SplashConfig.this.adIntent);
                        }

                        // The failed controller is destroyed before loadAd replaces the field.
                        // index + 1 may equal the list length, which loadAd turns into a restart
                        // at 0.
                        if (controller != null)
                            controller.destroyAd();
                        loadAd(index + 1);
                    }

                    @Override
                    public void onADExposure() {
                        super.onADExposure();
                        isExpo = true;

                        //游戏入流量统计
                        //1代表广告启动
                        if ("1".equals(scenes)) {
                            UpdataUtil.instance().httpRequestGameEx(SDKUtil.getInstance().getPlayer_id(), "1");
                        }

                        // Source ids other than "1" and "2" keep the exposure_status set at
                        // receipt.
                        if ("1".equals(SplashConfig.this.adIntent.getSource_id())) {
                            spInfo.put("exposure_status", "5");
                        } else if ("2".equals(SplashConfig.this.adIntent.getSource_id())) {
                            spInfo.put("exposure_status", "0");
                        }
                        spAnalyze(spInfo, SplashConfig.this.adIntent, false);
                    }

                    @Override
                    public void onADClick() {
                        super.onADClick();
                        isClick = true;

                        spInfo.put("click", "1");
                        // A click before exposure leaves the earlier status here; onAdClose still
                        // sets 1 for any click.
                        if (isExpo)
                            spInfo.put("exposure_status", "1");
                        spAnalyze(spInfo, SplashConfig.this.adIntent, false);
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        // The returned value is stored both in shared preferences and in SDKUtil.
                        UpdataUtil.instance().httpShowBetter("1", new BrarovikInterface.showBetter() {
                            @Override
                            public void startShow(String appSpIgnore) {
                                Log.e("appSpIgnore", appSpIgnore);
                                SharedPreferencesUtil.getInstance().commitValue("appSpIgnore", appSpIgnore);
                                SDKUtil.getInstance().setAppSpIgnore(appSpIgnore);
                            }
                        });

                        // Final status: 1 if clicked; 2 if exposed and closed within 4000 ms of
                        // receipt (measured from getAdTime, not from exposure); 3 if exposed and
                        // kept longer; 4 if never exposed. Example: received at 10000 and closed
                        // unclicked after exposure at 12500 gives 2.
                        if (isClick) {
                            spInfo.put("exposure_status", "1");
                        } else {
                            if (isExpo) {
                                if (System.currentTimeMillis() - getAdTime < 4000) {
                                    spInfo.put("exposure_status", "2");
                                } else {
                                    spInfo.put("exposure_status", "3");
                                }
                            } else {
                                spInfo.put("exposure_status", "4");
                            }

                        }

                        spAnalyze(spInfo, SplashConfig.this.adIntent, false);
                        UpdataUtil.instance().httpRequestSpAnalyze();
                    }

                });

                // Raised after the handoff, so a failure callback that runs inside
                // controller.loadAd still sees the old value.
                indexCountType++;

            } else {
                // No list even after the refresh: the listener is told, the SDK is reinitialised,
                // and a record with only the common fields is appended.
                if (splashView.getListener() != null) {
                    splashView.getListener().onADFailed("adPlace is empty");
                }
                BrarovikMobSDK.instance().reInitSdk();
                spAnalyze(spInfo, null, true);
            }

        } catch (Exception e) {
            // Reached on a JSONException from a missing or mistyped field, or on a
            // NumberFormatException from a cap. No further entry is tried and the listener is not
            // told; the stack trace goes to httpRequestException.
            e.printStackTrace();
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
        }


    }

    /**
     * Adds the common fields and, when an intent is given, its ids, then merges a snapshot of sp
     * into the JSON array stored under SP_analyze. The same map is returned.
     */
    @SuppressLint("NewApi")
    private HashMap<String, String> spAnalyze(HashMap<String, String> sp, ADIntent adIntent, boolean isNeedLast) {
        sp.put("app_id", BrarovikMobSDK.instance().getAppId());
        sp.put("system", "2");
        sp.put("meid", CarOnlyIdUtils.getOnlyID(BrarovikMobSDK.instance().getAdMobSdkContext()));
        sp.put("plc_id", splashView.getAdId());
        sp.put("version", Constant.VersionCode);
        sp.put("add_date", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));

        if (adIntent != null) {
            sp.put("style_id", adIntent.getStyle_id()); //样式id
            sp.put("source_id", adIntent.getSource_id()); //资源id
            sp.put("developer_id", adIntent.getDeveloper_id());//开发者id
            sp.put("adapter_id", adIntent.getAdapter_id());//适配器id
            sp.put("agent_id", adIntent.getAgent_id());//代理商id
            sp.put("adId", adIntent.getAdPlaceId());//广告位id
        }

        JSONArray jsonObject = new JSONArray();
        jsonObject.put(new JSONObject(sp));

        try {

            String result = SPUtilsTJ.getString(BrarovikMobSDK.instance().getAdMobSdkContext(), "SP_analyze", "");

            // A missing or empty history starts a one-record array.
            if (TextUtils.isEmpty(result)) {
                SPUtilsTJ.put(BrarovikMobSDK.instance().getAdMobSdkContext(), "SP_analyze", jsonObject.toString());
            } else {

                JSONArray resultArr = new JSONArray(result);

                if (resultArr.length() > 0) {

                    // keep at most 10 records; an update replaces the last record
                    if (resultArr.length() >= 10) {
                        // Example: with 10 records stored and isNeedLast true, the oldest is
                        // dropped and the new record brings the count back to 10; with 4 stored
                        // and isNeedLast false, record 4 is replaced.
                        resultArr.remove(0);
                    }
                    if (!isNeedLast) {
                        resultArr.remove(resultArr.length() - 1);
                    }

                    resultArr.put(new JSONObject(sp));

                    SPUtilsTJ.put(BrarovikMobSDK.instance().getAdMobSdkContext(), "SP_analyze", resultArr.toString());
                } else {
                    SPUtilsTJ.put(BrarovikMobSDK.instance().getAdMobSdkContext(), "SP_analyze", jsonObject.toString());
                }

            }

        } catch (JSONException e) {
            // A corrupt stored string leaves the history unchanged, and this record is not saved.
            e.printStackTrace();
        }

        return sp;
    }


    /**
     * Tears down the current attempt and starts a new round. It returns early when no view is set
     * or the view reports destroyed, and resets requestCount so every entry gets a pass again. It
     * then loads from the stored splash index, or, with no cached list, starts a CheckThread
     * holding mHandler; refreshConfig runs only after loadAd has started.
     */
    @Override
    public void adDestroy() {

        try {
            if (splashView == null)
                return;

            if (splashView.isDestroy())
                return;

            destroryAll();
            requestCount = 0;

            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
            if (adList == null || adList.length() <= 0) {
                checkThread = new CheckThread(mHandler, splashView.getActivity(), splashView.getAdId());
                checkThread.start();
            } else {
                loadAd(SDKUtil.getInstance().getSplashCount());
                SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getSplashCount());
            }

        } catch (Exception e) {
            // splashView is non-null here, because the null case returns before anything in the
            // try can throw.
            if (splashView.getListener() != null)
                splashView.getListener().onADFailed("get ad error：");
        }
    }

    /**
     * Stops the current attempt without starting another one and without resetting requestCount.
     */
    @Override
    protected void destroy() {
        destroryAll();
    }

    /**
     * Must be called before adDestroy loads anything or mHandler receives message 1, because
     * loadAd, spAnalyze and the handler use splashView without a null check.
     */
    @Override
    public void setView(BrarovikSplashView view) {
        this.splashView = view;
    }


}
