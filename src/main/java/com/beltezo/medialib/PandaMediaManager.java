/*
 * Keeps the ad configuration for the whole process in static fields and prepares it when one of
 * the four init overloads is called. Each overload records the given ids and opens the
 * "PANDA_MEDIA_CACHE" preference store; then, in the main process only, it asks for an OAID,
 * settles a persisted device id and compares the stored app version with the current one. When the
 * versions match and a cached config parses, it starts the two ad SDKs from the cache (if not yet
 * started) and refreshes the cache; in the other paths it calls loadMessage. loadMessage fetches
 * the config on a new thread, parses and caches it, and starts the SDKs only while isInitSdk is
 * still false.
 */
package com.beltezo.medialib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.google.gson.Gson;
import com.beltezo.medialib.data.PandaAdMsgData;
import com.beltezo.medialib.data.PandaAdRespData;
import com.beltezo.medialib.utils.ConvertUtil;
import com.beltezo.medialib.utils.PandaServerUtil;
import com.beltezo.medialib.utils.PandaSharedPreference;
import com.beltezo.medialib.utils.PandaUtils;

import java.util.UUID;

public class PandaMediaManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static PandaMediaManager PMM;

    /**
     * Handler() binds to the Looper of the thread that constructs the singleton, so getInstance
     * must first run on a thread that has a Looper; loadMessage posts the cdn SDK start to this
     * handler.
     */
    public Handler mHandler = new Handler();

    /**
     * Replaced by the ConvertUtil.response2Data result whenever a cached or fetched config parses;
     * its adAppData ids decide which SDKs are started.
     */
    public static PandaAdMsgData APPPandaAdMessageData = new PandaAdMsgData();

    /**
     * Set once either ad SDK start pass has run; after that, init neither restarts the SDKs nor
     * refetches from a parsed cache, and loadMessage only overwrites the cache.
     */
    public static boolean isInitSdk = false;
    /**
     * Context from the most recent init call; it is also used by the SDK starts that run later on
     * the worker thread.
     */
    public static Context mContext;
    /**
     * Persisted under DEVICE_ID; a stored value always wins, and a new one is chosen only when the
     * stored one is empty.
     */
    public static String DeviceId = "";
    /**
     * Stays empty until the identifier callback reports a supported supplier.
     */
    public static String OAID = "";

    /**
     * Every init overload sets this to the same value as AppAdId and also stores it under the
     * CityCode key.
     */
    public static String CityCode = "";
    /**
     * String form of the int newsId; only the overloads that take newsId assign it, so the other
     * overloads leave any earlier value in place.
     */
    public static String NewsId = "";
    public static String AppAdId = "";
    public static String AppSaasId = "";
    public static String mChannel = "";

    public static String oldChannel = "";

    /**
     * Taken from the first entry of the response data list; if that list is null or empty, the
     * previous value stays.
     */
    public static String storeUrl = "";

    public static void setOldChannel(String oldChannel) {
        PandaMediaManager.oldChannel = oldChannel;
    }

    /**
     * Both title colours are set only through setTheme.
     */
    public static String titleBackgroundColor ;
    public static String titleTextColor;

    /**
     * Read when an SDK start runs, so it must be set before init for the debug log switches to
     * apply.
     */
    public static boolean isOpenAdDebug = false;

    /**
     * Recomputed on every init call, before the main-process check.
     */
    public static String versionName = "";

    /**
     * Double-checked lazy creation; the inner return hands back the instance while still holding
     * the class lock.
     */
    public static PandaMediaManager getInstance() {
        // 单例模式
        if (PMM == null) {
            synchronized (PandaMediaManager.class) {
                if (PMM == null) {
                    PMM = new PandaMediaManager();
                }
                return PMM;
            }
        }
        return PMM;
    }

    /**
     * Overload taking an int news id; NEWS_ID is stored as an int, while NewsId holds its string
     * form, e.g. 12 becomes "12".
     */
    public void init(Context context, String appAdId, int newsId) {
        mContext = context;
        AppAdId = appAdId;
        NewsId = newsId + "";
        CityCode = appAdId;
        versionName = PandaUtils.getAppVersion(mContext);
        // Comes before every getData and putData call in this method.
        PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");//1. 初始化工具类的实例
        // In other processes only the fields above are set; no id lookup, caching, fetch or SDK
        // start happens there.
        if (FFAdiTools.isMainProcess(mContext)) {
            try {
                // OAID is read only if the callback has already run by the time the device id is
                // settled below; otherwise that step sees it empty and uses a random UUID.
                MdidSdkHelper.InitSdk(mContext, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean b, IdSupplier idSupplier) {
                        if (b && idSupplier.isSupported()) {
                            OAID = idSupplier.getOAID();
                        }
                    }
                });
            } catch (Exception e) {
                // A failure of the identifier SDK is only printed; init goes on with OAID as it
                // was.
                e.printStackTrace();
            }

            DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");

            PandaSharedPreference.putData("APP_ID", appAdId);
            PandaSharedPreference.putData("CityCode", appAdId);
            PandaSharedPreference.putData("NEWS_ID", newsId);

            // Example: on a first launch with no stored id and OAID still empty, a random UUID is
            // created and saved, so later launches reuse it even if an OAID appears.
            if (TextUtils.isEmpty(DeviceId)) {
                if (TextUtils.isEmpty(OAID)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                } else {
                    DeviceId = OAID;
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                }
            }

            String version = PandaUtils.getAppVersion(context);

            // Example: stored "1.2" and current "1.3" differ, so "1.3" is stored and a fresh
            // config is fetched; matching versions allow the cached config to be used.
            isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");
            if (!TextUtils.isEmpty(isNewVersion)) {
                //有版本
                if (TextUtils.equals(isNewVersion, version)) {
                    //版本号相等
                    if (TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                        //但是本地没有缓存
                        loadMessage();
                    } else {
                        // The cached JSON was written by loadMessage only after it parsed
                        // successfully.
                        String messageData = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
                        try {
                            PandaAdRespData respData = new Gson().fromJson(messageData, PandaAdRespData.class);
                            if (respData.data != null && respData.data.size() > 0) {
                                storeUrl = respData.data.get(0).storeUrl;
                            }
                            APPPandaAdMessageData = ConvertUtil.response2Data(respData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                            loadMessage();
                            return;
                        }

                        // If the SDKs were already started in this process, nothing further
                        // happens on this path, including no fetch.
                        if (!isInitSdk) {
                            // Each SDK starts only when its id is non-empty; an empty id skips
                            // that SDK, but isInitSdk still becomes true.
                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.ffAppId)) {
                                FFAdInitConfig.init(mContext, APPPandaAdMessageData.adAppData.ffAppId);
                                if (isOpenAdDebug) {
                                    FFAdLogger.openDebugLog();
                                }
                            }

                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.cdnAppId)) {
                                BrarovikMobSDK.instance().initSdk(mContext, APPPandaAdMessageData.adAppData.cdnAppId);
                                BrarovikLogTool.isNeedShow = isOpenAdDebug;
                            }
                            isInitSdk = true;
                            // Since isInitSdk is now true, this fetch only rewrites the cache, so
                            // a changed config takes effect on a later launch.
                            loadMessage();
                        }
                    }
                } else {
                    //版本号不相等
                    PandaSharedPreference.putData("IS_NEW_VERISON", version);
                    loadMessage();
                }
            } else {
                //没存版本
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                // No stored version means a first launch: the current version is stored and the
                // config is fetched.
                loadMessage();
            }

        }
    }


    /**
     * Same flow as the news-id overload, plus the saas id, which goes to AppSaasId and is stored
     * under SAAS_ID.
     */
    public void init(Context context, String appAdId, int newsId, String saasId) {
        mContext = context;
        AppAdId = appAdId;
        NewsId = newsId + "";
        CityCode = appAdId;
        AppSaasId = saasId;
        versionName = PandaUtils.getAppVersion(mContext);
        PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");//1. 初始化工具类的实例
        if (FFAdiTools.isMainProcess(mContext)) {
            try {
                MdidSdkHelper.InitSdk(mContext, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean b, IdSupplier idSupplier) {
                        if (b && idSupplier.isSupported()) {
                            OAID = idSupplier.getOAID();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");

            PandaSharedPreference.putData("APP_ID", appAdId);
            PandaSharedPreference.putData("CityCode", appAdId);
            PandaSharedPreference.putData("NEWS_ID", newsId);
            // Stored like the other ids in the main process only; AppSaasId was already set above
            // for every process.
            PandaSharedPreference.putData("SAAS_ID", saasId);

            if (TextUtils.isEmpty(DeviceId)) {
                if (TextUtils.isEmpty(OAID)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                } else {
                    DeviceId = OAID;
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                }
            }

            String version = PandaUtils.getAppVersion(context);

            isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");
            if (!TextUtils.isEmpty(isNewVersion)) {
                //有版本
                if (TextUtils.equals(isNewVersion, version)) {
                    //版本号相等
                    if (TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                        //但是本地没有缓存
                        loadMessage();
                    } else {
                        String messageData = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
                        try {
                            PandaAdRespData respData = new Gson().fromJson(messageData, PandaAdRespData.class);
                            if (respData.data != null && respData.data.size() > 0) {
                                storeUrl = respData.data.get(0).storeUrl;
                            }
                            APPPandaAdMessageData = ConvertUtil.response2Data(respData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                            loadMessage();
                            return;
                        }

                        if (!isInitSdk) {
                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.ffAppId)) {
                                FFAdInitConfig.init(mContext, APPPandaAdMessageData.adAppData.ffAppId);
                                if (isOpenAdDebug) {
                                    FFAdLogger.openDebugLog();
                                }
                            }

                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.cdnAppId)) {
                                BrarovikMobSDK.instance().initSdk(mContext, APPPandaAdMessageData.adAppData.cdnAppId);
                                BrarovikLogTool.isNeedShow = isOpenAdDebug;
                            }
                            isInitSdk = true;
                            loadMessage();
                        }
                    }
                } else {
                    //版本号不相等
                    PandaSharedPreference.putData("IS_NEW_VERISON", version);
                    loadMessage();
                }
            } else {
                //没存版本
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                loadMessage();
            }

        }
    }


    /**
     * Same flow without a news id: NEWS_ID is neither stored nor changed, and the given code fills
     * AppAdId, CityCode, APP_ID and CityCode.
     */
    public void init(Context context, String cityCode) {
        mContext = context;
        AppAdId = cityCode;
        CityCode = cityCode;
        versionName = PandaUtils.getAppVersion(mContext);
        PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");//1. 初始化工具类的实例
        if (FFAdiTools.isMainProcess(mContext)) {
            try {
                MdidSdkHelper.InitSdk(mContext, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean b, IdSupplier idSupplier) {
                        if (b && idSupplier.isSupported()) {
                            OAID = idSupplier.getOAID();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");

            PandaSharedPreference.putData("APP_ID", cityCode);
            PandaSharedPreference.putData("CityCode", cityCode);

            if (TextUtils.isEmpty(DeviceId)) {
                if (TextUtils.isEmpty(OAID)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                } else {
                    DeviceId = OAID;
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                }
            }

            String version = PandaUtils.getAppVersion(context);

            isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");
            if (!TextUtils.isEmpty(isNewVersion)) {
                //有版本
                if (TextUtils.equals(isNewVersion, version)) {
                    //版本号相等
                    if (TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                        //但是本地没有缓存
                        loadMessage();
                    } else {
                        String messageData = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
                        try {
                            PandaAdRespData respData = new Gson().fromJson(messageData, PandaAdRespData.class);
                            if (respData.data != null && respData.data.size() > 0) {
                                storeUrl = respData.data.get(0).storeUrl;
                            }
                            APPPandaAdMessageData = ConvertUtil.response2Data(respData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                            loadMessage();
                            return;
                        }

                        if (!isInitSdk) {
                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.ffAppId)) {
                                FFAdInitConfig.init(mContext, APPPandaAdMessageData.adAppData.ffAppId);
                                if (isOpenAdDebug) {
                                    FFAdLogger.openDebugLog();
                                }
                            }

                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.cdnAppId)) {
                                BrarovikMobSDK.instance().initSdk(mContext, APPPandaAdMessageData.adAppData.cdnAppId);
                                BrarovikLogTool.isNeedShow = isOpenAdDebug;
                            }
                            isInitSdk = true;
                            loadMessage();
                        }
                    }
                } else {
                    //版本号不相等
                    PandaSharedPreference.putData("IS_NEW_VERISON", version);
                    loadMessage();
                }
            } else {
                //没存版本
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                loadMessage();
            }

        }
    }

    /**
     * Same flow with a saas id but no news id, so NewsId keeps any earlier value.
     */
    public void init(Context context, String appAdId, String saasId) {
        mContext = context;
        AppAdId = appAdId;
        CityCode = appAdId;
        AppSaasId = saasId;
        versionName = PandaUtils.getAppVersion(mContext);
        PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");//1. 初始化工具类的实例
        if (FFAdiTools.isMainProcess(mContext)) {
            try {
                MdidSdkHelper.InitSdk(mContext, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean b, IdSupplier idSupplier) {
                        if (b && idSupplier.isSupported()) {
                            OAID = idSupplier.getOAID();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");

            PandaSharedPreference.putData("APP_ID", appAdId);
            PandaSharedPreference.putData("CityCode", appAdId);
            PandaSharedPreference.putData("SAAS_ID", saasId);

            if (TextUtils.isEmpty(DeviceId)) {
                if (TextUtils.isEmpty(OAID)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                } else {
                    DeviceId = OAID;
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                }
            }

            String version = PandaUtils.getAppVersion(context);

            isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");
            if (!TextUtils.isEmpty(isNewVersion)) {
                //有版本
                if (TextUtils.equals(isNewVersion, version)) {
                    //版本号相等
                    if (TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                        //但是本地没有缓存
                        loadMessage();
                    } else {
                        String messageData = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
                        try {
                            PandaAdRespData respData = new Gson().fromJson(messageData, PandaAdRespData.class);
                            if (respData.data != null && respData.data.size() > 0) {
                                storeUrl = respData.data.get(0).storeUrl;
                            }
                            APPPandaAdMessageData = ConvertUtil.response2Data(respData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                            loadMessage();
                            return;
                        }

                        if (!isInitSdk) {
                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.ffAppId)) {
                                FFAdInitConfig.init(mContext, APPPandaAdMessageData.adAppData.ffAppId);
                                if (isOpenAdDebug) {
                                    FFAdLogger.openDebugLog();
                                }
                            }

                            if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.cdnAppId)) {
                                BrarovikMobSDK.instance().initSdk(mContext, APPPandaAdMessageData.adAppData.cdnAppId);
                                BrarovikLogTool.isNeedShow = isOpenAdDebug;
                            }
                            isInitSdk = true;
                            loadMessage();
                        }
                    }
                } else {
                    //版本号不相等
                    PandaSharedPreference.putData("IS_NEW_VERISON", version);
                    loadMessage();
                }
            } else {
                //没存版本
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                loadMessage();
            }

        }
    }


    /**
     * Does the network work on a fresh thread each call, so init returns at once; several calls
     * can run at the same time.
     */
    private void loadMessage() {
        // 在子线程中请求广告配置
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking request for the config of AppAdId, made on this worker thread.
                String messageResult = PandaServerUtil.getAppInfo(AppAdId);

                // An empty result or one starting with "Error" is dropped: nothing is cached and
                // all state stays as it was.
                if (!TextUtils.isEmpty(messageResult) && !messageResult.startsWith("Error")) {
                    if (!isInitSdk) {
                        //如果没有初始化
                        PandaAdRespData respData;
                        try {
                            // A response that does not parse returns before caching, so the
                            // previous cached config is kept.
                            respData = new Gson().fromJson(messageResult, PandaAdRespData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                            return;
                        }
                        if (respData.data != null && respData.data.size() > 0) {
                            storeUrl = respData.data.get(0).storeUrl;
                        }
                        APPPandaAdMessageData = ConvertUtil.response2Data(respData);
                        // Cached only after parsing and conversion succeed; the next launch with
                        // the same version reads it back in init.
                        PandaSharedPreference.putData("AD_MESSAGE_DATA", messageResult);
                        if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.ffAppId)) {
                            // The ff SDK starts on this worker thread, while the cdn SDK start is
                            // posted to mHandler.
                            FFAdInitConfig.init(mContext, APPPandaAdMessageData.adAppData.ffAppId);
                            if (isOpenAdDebug) {
                                FFAdLogger.openDebugLog();
                            }
                        }

                        if (!TextUtils.isEmpty(APPPandaAdMessageData.adAppData.cdnAppId)) {
                            // The runnable reads APPPandaAdMessageData when it runs, which is the
                            // value set just above unless another load replaces it first.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BrarovikMobSDK.instance().initSdk(mContext, APPPandaAdMessageData.adAppData.cdnAppId);
                                    BrarovikLogTool.isNeedShow = isOpenAdDebug;
                                }
                            });
                        }

                        // Set after the cdn start has been posted, so that start may still be
                        // pending when the flag is already true.
                        isInitSdk = true;
                    } else {
                        //已经初始化过了
                        PandaSharedPreference.putData("AD_MESSAGE_DATA", messageResult);
                    }
                }
            }
        }).start();

    }

    /**
     * Holds the version read under IS_NEW_VERISON by the last init in the main process, before any
     * update.
     */
    public static String isNewVersion = "";

    /**
     * Only stores the two colour strings; no format check is made here.
     */
    public void setTheme(String poneColor, String ptwoColor) {
        titleBackgroundColor = poneColor;
        titleTextColor = ptwoColor;
    }

}
