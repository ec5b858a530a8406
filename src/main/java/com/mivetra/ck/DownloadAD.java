/*
 * Loads download-type ads for a placement id and tracks each downloaded item through shared static
 * methods keyed by that id, using the static itemStore. getDownloadInfo looks up the stored item,
 * sends its click reports, and then starts a ClickTask thread with the item and listener. getGDTAd
 * requests the item's rewritten URL, stores the returned click id and destination link in the
 * item, and saves it. onExposured records the exposure, builds fresh AdParams with location and
 * hooks a touch listener onto the ad view. reportDownloadStatus later reports the tracking URLs
 * for each new download stage; every static method reads itemStore first, so it must be set before
 * they run.
 */
package com.mivetra.ck;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mivetra.ck.e.AdInfo;
import com.mivetra.ck.e.AdParams;
import com.mivetra.ck.e.LocationInfo;
import com.mivetra.ck.listener.DownloadAdListener;
import com.mivetra.ck.listener.DownloadInfoListener;

import java.util.List;

import org.json.JSONObject;

public class DownloadAD extends BaseAD {

    static final String TAG = DownloadAD.class.getSimpleName();
    /**
     * 1小时过期时间
     */
    public static final long EXPIRE_INVERVAL = 60 * 60 * 1000;
    /**
     * Items of this type keep their expiry time when their status advances; every other type gets
     * a fresh one-hour expiry.
     */
    public static final int TYPE_PEAR_APK = 2;

    /**
     * Cleared on the first permitted loadAD, so each instance starts at most one ExpireCheckTask
     * thread.
     */
    boolean goCheckExpire = true;
    private String pid;
    DownloadAdListener adListener;
    private PendingIntent mPendingIntent;
    private Context context;
    /**
     * Shared by all instances and static methods; holds download items looked up by placement id.
     */
    public static ItemStore itemStore;

    public DownloadAD(Context context, String pId, DownloadAdListener listener) {
        this(context, pId, listener, null);
    }


    /**
     * A missing item reports onFailed and starts no thread; otherwise click reports are sent on
     * the caller's thread before the lookup thread starts.
     */
    public static void getDownloadInfo(final String pid, final DownloadInfoListener infoListener) {
        DownloadItemInfo downloadItemInfo = itemStore.get(pid);
        if (downloadItemInfo == null) {
            Log.e(TAG, "getDownloadInfo: download item null");
            infoListener.onFailed();
            return;
        } else {
            handleClick(downloadItemInfo);
        }
        // The task runs on a new thread, so this method returns before any link is known.
        new Thread(new ClickTask(downloadItemInfo,infoListener)).start();
    }

    /**
     * JSON errors, such as a missing data, clickid or dstlink key, propagate to the caller as
     * exceptions.
     */
    static void getGDTAd(DownloadItemInfo itemInfo, DownloadInfoListener infoListener) throws Exception{

        String dstLink = null;
        String clickId = null;
        String gdUrl = itemInfo.getUrl();
        if (!TextUtils.isEmpty(gdUrl)) {
            // For example "a=1&acttype=0&b=2" becomes "a=1&acttype=1&b=2"; the pattern stops at &
            // or #, so later parameters are kept, and a URL with no acttype parameter is left
            // unchanged.
            if (!gdUrl.contains("acttype=1")) {
                gdUrl = gdUrl.replaceAll("acttype=[^&#]*", "acttype=1");
            }
            // The rewritten URL is written back so it is saved with the item below.
            itemInfo.setUrl(gdUrl);
            String result = AdLoader.request(gdUrl, itemInfo.getAdParams());
            if (!TextUtils.isEmpty(result)) {
                Log.d(TAG, "getGDTAd， Download json:" + result);
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject != null) {
                    clickId = jsonObject.getString("clickid");
                    dstLink = jsonObject.getString("dstlink");
                    itemInfo.setClickId(clickId);
                    itemInfo.setDstLink(dstLink);
                }
            } else if (infoListener != null) {
                infoListener.onFailed();
                return;
            }
        } else if (infoListener != null) {
            infoListener.onFailed();
            return;
        }
        if (infoListener != null) {
            // Success needs both values and a successful save; a failed save reports onFailed even
            // when a link was returned.
            if (TextUtils.isEmpty(dstLink) || TextUtils.isEmpty(clickId) || !itemStore.save(itemInfo)) {
                infoListener.onFailed();
            } else {
                infoListener.onSuccess(dstLink);
            }
        }
    }

    /**
     * Any exception is logged and swallowed, so getDownloadInfo still goes on to start the link
     * lookup.
     */
    private static void handleClick(DownloadItemInfo itemInfo) {
        try {
            String[] clickUrls = itemInfo.getClickUrls();
            AdParams lastAdParams = itemInfo.getAdParams();
            if (clickUrls != null && clickUrls.length > 0) {
                AdLoader.report(clickUrls, lastAdParams);
            }
        } catch (Exception e) {
            Log.e(TAG, "handleClick: ", e);
        }
    }

    /**
     * 广告展示
     */
    public static void onExposured(View adContainer, String pid) {
        try {
            DownloadItemInfo itemInfo = itemStore.get(pid);
            if (itemInfo == null) {
                return;
            }
            // Returns early when isExposureSupported is true, so the exposure steps below run only
            // when it is false.
            if (itemInfo.isExposureSupported()) {
                return;
            }
            itemInfo.setExposed(true);
            // A new AdParams replaces the item's params and carries the current latitude and
            // longitude when a location is available.
            final AdParams lastAdParams = new AdParams();
            itemInfo.setParams(lastAdParams);
            LocationInfo locationInfo = AppUtil.getLocationInfo(AppHolder.getInstance().getAppContext());
            if (locationInfo != null) {
                lastAdParams.setLat(locationInfo.getLat());
                lastAdParams.setLon(locationInfo.getLon());
            }
            String[] urls = itemInfo.getExposureUrls();
            // The touch listener is attached only when a container view is given.
            if (adContainer != null) {
                AdParams adParams = itemInfo.getAdParams();
                adContainer.setOnTouchListener(new ExposureTouchListener(adParams,itemInfo));
            }
            if (urls.length > 0) {
                AdLoader.report(urls, lastAdParams);
            }
        } catch (Exception e) {
            Log.e(TAG, "onExposured: ", e);
        }
    }

    /**
     * 下载类型监测
     */
    public static void reportDownloadStatus(String pid, int status) {
        try {
            DownloadItemInfo itemInfo = itemStore.get(pid);
            // Status only moves forward: with a stored status of 2, a report of 1 or 2 returns
            // here and sends nothing.
            if (itemInfo == null || status <= itemInfo.getStatus()) {
                return;
            }

            itemInfo.setStatus(status);
            if (itemInfo.getType() != TYPE_PEAR_APK) {
                itemInfo.setExpireTime(System.currentTimeMillis() + EXPIRE_INVERVAL);
            }
            // Statuses 1, 2 and 3 persist the item; any other value changes only the in-memory
            // status.
            switch (status) {
                case 1:
                    itemStore.save(itemInfo);
                    break;
                case 2:
                    itemStore.save(itemInfo);
                    break;
                case 3:
                    itemStore.save(itemInfo);
                    break;
            }

            AdInfo adInfo = null;
            List<AdInfo> adInfos = itemInfo.getAdInfos();
            if (adInfos == null) {
                return;
            }
            // The first AdInfo whose act type equals the new status supplies the URLs, which are
            // reported with the item's last params.
            for (AdInfo ad : adInfos) {
                if (ad.getActType() == status) {
                    adInfo = ad;
                    break;
                }
            }
            if (adInfo != null) {
                String[] urls = adInfo.getUrls();
                if (urls.length > 0) {
                    AdLoader.report(urls, itemInfo.getLastParams());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "reportDownloadStatus: ", e);
        }
    }

    @Override
    public void loadAD() {
        // Without permission no request is made and the listener gets error code 2005.
        if (hasPermission(context)) {
            AdLoader.load(context, pid, new AdLoadCallback2(this), 0, secret);
            if (goCheckExpire) {
                goCheckExpire = false;
                new Thread(new ExpireCheckTask(this)).start();
            }
        } else {
            if (adListener != null) {
                adListener.onADLoadFail(2005);
            }
            Log.e(TAG, "loadAD: permission error");
        }
    }

    public void setPendingIntent(PendingIntent mPendingIntent) {
        this.mPendingIntent = mPendingIntent;
    }

    /**
     * The pending intent may be null and can be set later through setPendingIntent.
     */
    public DownloadAD(Context context, String pid, DownloadAdListener adListener, PendingIntent mPendingIntent) {
        this.context = context;
        this.pid = pid;
        this.adListener = adListener;
        this.mPendingIntent = mPendingIntent;
    }
}
