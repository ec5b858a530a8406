/*
 * Shows a splash ad for a placement id by choosing between two ad networks: FF through
 * FFSplashManager and CDN through BrarovikSplashView. The choice depends on the position ids
 * mapped to that placement in the static APPPandaAdMessageData. The constructor restores that
 * mapping from JSON cached under AD_MESSAGE_DATA. When nothing is loaded yet, requestSplashAd
 * fetches the mapping on a new thread, caches it and reports a failure instead of showing an ad.
 * Every outcome, including the networks' callbacks, goes to the one PandaSplashListener saved by
 * the latest request. The lifecycle methods relay resume, pause and stop to the FF manager and
 * destroy to the CDN view.
 */
package com.beltezo.medialib.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashManager;
import com.google.gson.Gson;
import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.data.PandaAdMsgData;
import com.beltezo.medialib.data.PandaAdRespData;
import com.beltezo.medialib.listener.PandaSplashListener;
import com.beltezo.medialib.utils.ConvertUtil;
import com.beltezo.medialib.utils.PandaServerUtil;
import com.beltezo.medialib.utils.PandaSharedPreference;

/**
 * 开屏广告管理类，所有功能调用该类完成
 */
public class PandaSplashManager {

    /**
     * Replaced on each requestSplashAd call, and the anonymous callbacks read this field, so
     * callbacks of an earlier request that fire later reach the newest listener.
     */
    private PandaSplashListener mListener;
    private Context mContext;
    private String mPlcId;
    /**
     * Set only on the FF-only path; until then onResume, onPause and onStop do nothing.
     */
    private FFSplashManager mSplashManager;
    /**
     * Both ids are reset to null and refilled from the matching list entry on every request that
     * has mapping data.
     */
    private String ffId;
    private String cdnId;
    /**
     * Created on either CDN path; onDestroy releases it.
     */
    private BrarovikSplashView brarovikSplashView;
    /**
     * Static, so it is shared by all instances. Once the constructor or the background fetch sets
     * it, later requests skip the server fetch. It holds the FF app id, the merged position list
     * and the city code.
     */
    public static PandaAdMsgData APPPandaAdMessageData;
    /**
     * Read only on the FF path, where it is passed to FFSplashManager.setTimeout; set it before
     * requestSplashAd for it to apply.
     */
    private int timeOut = 5;


    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public PandaSplashManager(Context context) {
        this.mContext = context;
        try {
            // Reads JSON cached by an earlier fetch that converted without error.
            String data = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                PandaAdRespData adMessageData = gson.fromJson(data, PandaAdRespData.class);
                APPPandaAdMessageData = ConvertUtil.response2Data(adMessageData);
            }
        } catch (Exception e) {
            // Parse or conversion errors are only printed, and the static data keeps its previous
            // value; if that is null, the next request fetches from the server.
            e.printStackTrace();
        }

    }

    /**
     * 请求开屏广告
     */
    public void requestSplashAd(Activity activity, final ViewGroup parent, String plcId, PandaSplashListener pandaSplashListener) {
        this.mListener = pandaSplashListener;
        this.mPlcId = plcId;
        // Without mapping data no network can be chosen, so this request only loads the data.
        // Every branch of the worker ends in onSplashFailed, and the caller must request again to
        // show an ad.
        if (null == APPPandaAdMessageData) {
            try {
                // The server call runs off the calling thread, so the listener is invoked on this
                // worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String appInfo = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);
                        // A reply that starts with Error is treated as a failed call rather than
                        // parsed as JSON.
                        if (!TextUtils.isEmpty(appInfo) && !appInfo.startsWith("Error")) {
                            try {
                                Gson gson = new Gson();
                                PandaAdRespData pandaAdRespData = gson.fromJson(appInfo, PandaAdRespData.class);
                                APPPandaAdMessageData = ConvertUtil.response2Data(pandaAdRespData);
                            } catch (Exception e) {
                                Log.e("PandaMedia", "SDK init Error " + e.getMessage());
                                mListener.onSplashFailed("APP INFO ERROR ");
                                return;
                            }
                            // The raw JSON is cached only after it converted without error, so
                            // later instances can restore it in their constructor.
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", appInfo);
                            // Even on success this request reports a failure; the data now sits in
                            // the static field for the next call.
                            mListener.onSplashFailed("FIRST INIT DATA");
                        } else {
                            Log.e("PandaMedia", "SDK init Error " + appInfo);
                            mListener.onSplashFailed("APP INFO ERROR ");
                        }
                    }
                }).start();
            } catch (Exception e) {
                mListener.onSplashFailed("Error=" + e.getMessage());
            }
        } else {
            try {
                // An empty placement id cannot match any entry, so the request fails before the
                // lookup.
                if (TextUtils.isEmpty(mPlcId)) {
                    mListener.onSplashFailed("ERROR NO PLCID");
                    return;
                }
                // The first entry whose id equals mPlcId wins. If none matches, ffId and cdnId
                // stay unset.
                ffId = null;
                cdnId = null;
                for (int i = 0; i < APPPandaAdMessageData.pandaPositionDataList.size(); i++) {
                    if (mPlcId.equals(APPPandaAdMessageData.pandaPositionDataList.get(i).id)) {
                        ffId = APPPandaAdMessageData.pandaPositionDataList.get(i).FFPositionId;
                        cdnId = APPPandaAdMessageData.pandaPositionDataList.get(i).CDNPositionId;
                        break;
                    }
                }

                // Network choice: when both ids are set, or only the CDN id, the CDN view is used;
                // only an FF id uses FFSplashManager; no id ends with AD CLOSE. Example: an entry
                // that has both FFPositionId and CDNPositionId goes to CDN, and its FF id is
                // ignored.
                if (!TextUtils.isEmpty(ffId) && !TextUtils.isEmpty(cdnId)) {
                    try {
                        // Reports the launch in the background with the network name and a fixed
                        // version label before the ad loads.
                        upload("CDN", "8.6.2");
                        brarovikSplashView = new BrarovikSplashView(activity, cdnId, parent);
                        brarovikSplashView.setListener(new BrarovikSplashAdListener() {
                            @Override
                            public void onADExposure() {
                                // This path reports the show to the server on exposure, while
                                // onADReceiv tells the listener that the splash is displayed.
                                PandaServerUtil.showSplash(APPPandaAdMessageData.cityCode, PandaMediaManager.versionName, 1);
                            }

                            @Override
                            public void onADFailed(String error) {
                                mListener.onSplashFailed("AD_CDN_ERROR:" + error);
                            }

                            @Override
                            public void onADReceiv() {
                                mListener.onSplashDisplay();
                            }

                            @Override
                            public void onADClick() {
                                mListener.onSplashClick();
                            }

                            @Override
                            public void onAdClose() {
                                mListener.onSplashClose();
                            }
                        });
                        // The view is added to parent before loadAd, so the ad loads inside the
                        // caller's container.
                        parent.addView(brarovikSplashView);
                        brarovikSplashView.loadAd();
                    } catch (Exception e) {
                        mListener.onSplashFailed("AD_CDN_ERROR:" + e.getMessage());
                    }
                } else if (!TextUtils.isEmpty(ffId) && TextUtils.isEmpty(cdnId)) {
                    try {
                        upload("FF", "3.3.1");
                        mSplashManager = new FFSplashManager(mContext);
                        // This is the only place timeOut is used.
                        mSplashManager.setTimeout(timeOut);
                        // Pairs the FF app id from the converted data with this placement's FF
                        // position id.
                        mSplashManager.requestAd(activity, APPPandaAdMessageData.adAppData.ffAppId, ffId, parent, new FFSplashAdListener() {
                            @Override
                            public void onAdDisplay() {
                                // FF reports the show to the server and notifies the listener in
                                // the same callback.
                                PandaServerUtil.showSplash(APPPandaAdMessageData.cityCode, PandaMediaManager.versionName, 1);
                                mListener.onSplashDisplay();
                            }

                            @Override
                            public void onAdClose() {
                                mListener.onSplashClose();
                            }

                            @Override
                            public void onAdClick() {
                                mListener.onSplashClick();
                            }

                            @Override
                            public void onAdFailed(String error) {
                                mListener.onSplashFailed("AD_FF_ERROR:" + error);
                            }
                        }, true);
                    } catch (Exception e) {
                        mListener.onSplashFailed("AD_FF_ERROR:" + e.getMessage());
                    }
                } else if (!TextUtils.isEmpty(cdnId) && TextUtils.isEmpty(ffId)) {
                    try {
                        upload("CDN", "8.6.2");
                        brarovikSplashView = new BrarovikSplashView(activity, cdnId, parent);
                        brarovikSplashView.setListener(new BrarovikSplashAdListener() {
                            @Override
                            public void onADExposure() {
                                PandaServerUtil.showSplash(APPPandaAdMessageData.cityCode, PandaMediaManager.versionName, 1);
                            }

                            @Override
                            public void onADFailed(String error) {
                                mListener.onSplashFailed("AD_CDN_ERROR:" + error);
                            }

                            @Override
                            public void onADReceiv() {
                                mListener.onSplashDisplay();
                            }

                            @Override
                            public void onADClick() {
                                mListener.onSplashClick();
                            }

                            @Override
                            public void onAdClose() {
                                mListener.onSplashClose();
                            }
                        });
                        parent.addView(brarovikSplashView);
                        brarovikSplashView.loadAd();
                    } catch (Exception e) {
                        mListener.onSplashFailed("AD_CDN_ERROR:" + e.getMessage());
                    }
                } else {
                    // Reached when no entry matched mPlcId, or when the matched entry carries
                    // neither id.
                    mListener.onSplashFailed("AD CLOSE");
                }
            } catch (Exception e) {
                // Any exception in the lookup or setup that no branch caught is reported with its
                // bare message.
                mListener.onSplashFailed(e.getMessage());
            }
        }
    }

    /**
     * Only the FF manager gets these lifecycle relays.
     */
    public void onResume() {
        if (null != mSplashManager) {
            mSplashManager.onResume();
        }
    }

    public void onStop() {
        if (null != mSplashManager) {
            mSplashManager.onStop();
        }
    }

    public void onPause() {
        if (null != mSplashManager) {
            mSplashManager.onPause();
        }
    }

    /**
     * Destroys the CDN view if a CDN path created one.
     */
    public void onDestroy() {

        if (null != brarovikSplashView) {
            brarovikSplashView.destroy();
        }
    }

    /**
     * Sends a launch report on its own thread without checking the result. It passes
     * PandaMediaManager.oldChannel when that is non-empty, otherwise CityCode, together with the
     * version name and the given network and version label.
     */
    private void upload(final String from, final String version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PandaServerUtil.uploadLaunch(TextUtils.isEmpty(PandaMediaManager.oldChannel) ? PandaMediaManager.CityCode : PandaMediaManager.oldChannel, PandaMediaManager.versionName, from, version);
            }
        }).start();
    }
}
