/*
 * Loads one native express ad for a caller-supplied flow id, choosing between the Brarovik (CDN)
 * SDK and the FF SDK from a position table held in the static APPPandaAdMessageData. The table is
 * parsed from the AD_MESSAGE_DATA preference at construction, or, when still null at request time,
 * fetched with PandaServerUtil.getAppInfo on a new thread, which caches the JSON and then ends
 * that request with a failure, so the caller has to request again. Once the table exists,
 * requestSplashAd finds the position whose id equals the flow id and starts the matching SDK load.
 * Both SDK listeners forward load, render, exposure, click and close events to the
 * PandaFlowListener stored by the latest request.
 */
package com.beltezo.medialib.flow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.entity.MyADSize;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;
import com.dordevel.ffadsdk.AdViews.Layout.FFNativeExpress;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressManager;
import com.google.gson.Gson;
import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.common.PandaDictionarys;
import com.beltezo.medialib.data.PandaAdMsgData;
import com.beltezo.medialib.data.PandaAdRespData;
import com.beltezo.medialib.data.PandaFlowAdSize;
import com.beltezo.medialib.listener.PandaFlowListener;
import com.beltezo.medialib.utils.ConvertUtil;
import com.beltezo.medialib.utils.PandaServerUtil;
import com.beltezo.medialib.utils.PandaSharedPreference;

import java.util.List;

public class PandaFlowManager {

    private String TAG = "PandaFlowManager";

    /**
     * Shared by every instance and both overloads; set by the constructor from the cache or by the
     * fetch thread. While it is null, a request fetches the table instead of loading an ad.
     */
    public static PandaAdMsgData APPPandaAdMessageData;

    /**
     * Replaced by each FF request, so only the manager from the latest FF load is held.
     */
    public FFNativeExpressManager ffNativeExpressManager = null;
    /**
     * Replaced by each CDN request; only the latest view is held.
     */
    private BrarovikNativeExpressView brarovikNativeExpressView = null;

    /**
     * Cleared at the start of each request: if a flow id matches no position, both ids stay
     * unset.
     */
    private String mFFFlowId,mCDNFlowId,mPandaFlowId;

    /**
     * Used to build the FF manager and its request; CDN views are built from the Activity passed
     * to each request instead.
     */
    private Context mContext;

    /**
     * Ad view from the most recent onADLoaded of either SDK; the FF listener reports this field,
     * not its callback argument, for exposure, click, close and render events.
     */
    private View view;

    private int mFlowSwitch = 1;

    /**
     * Overwritten by each request and read when a callback fires, so events from an earlier
     * request that finish late reach the newest listener.
     */
    private PandaFlowListener mListener;

    /**
     * Each new instance reparses the cached AD_MESSAGE_DATA JSON and replaces the shared table, so
     * a manager built after a successful fetch has the data without a network call.
     */
    public PandaFlowManager(Context pandaContext) {
        mContext = pandaContext;
        try {
            // An empty or missing cache leaves the static table as it was, which may still be
            // null.
            if(!TextUtils.isEmpty((String) PandaSharedPreference.getData(PandaDictionarys.AD_MESSAGE_DATA,""))){
                // If parsing or conversion throws, the assignment never happens and the previous
                // table stays; the exception is only printed and logged.
                APPPandaAdMessageData = ConvertUtil.response2Data(new Gson().fromJson((String) PandaSharedPreference.getData(PandaDictionarys.AD_MESSAGE_DATA,""), PandaAdRespData.class));
            }
        }catch (Exception e){
            e.printStackTrace();
            // A null message is logged as the text "null".
            Log.d("PandaFlowManager",String.valueOf(e.getMessage()));
        }
    }

    /**
     * Set only by the sized overload and read only on its CDN branches; the two-argument overload
     * neither sets nor reads it.
     */
    private PandaFlowAdSize mySize;

    /**
     * Starts one ad load for pandaFlow and reports the outcome through pandaListener. When the
     * table must be fetched first, the failure or first-init report arrives on a new worker
     * thread, not the caller's thread.
     */
    public void requestSplashAd(Activity activity, String pandaFlow, PandaFlowListener pandaListener){
        mListener = pandaListener;
        mPandaFlowId = pandaFlow;
        // Without a table no ad is attempted: the config is fetched first and this request ends
        // with a failure callback either way.
        if(APPPandaAdMessageData == null){
            try {
                // Network work runs off the caller's thread, and every listener call inside run()
                // happens on this worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String requestResultData = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);
                        // An empty result or one starting with "Error" counts as a failed fetch
                        // and nothing is cached.
                        if(TextUtils.isEmpty(requestResultData) || requestResultData.startsWith("Error")){
                            // The table stays null here, so the next call tries the fetch again.
                            mListener.onAdFailedLoaded("AD_ERROR: APPINFOERROR");
                        }else {
                            try {
                                APPPandaAdMessageData = ConvertUtil.response2Data(new Gson().fromJson(requestResultData, PandaAdRespData.class));
                            }catch (Exception e){
                                mListener.onAdFailedLoaded("Error="+e.getMessage());
                                // Returning here skips the cache write below, so JSON that fails
                                // to parse is never stored under AD_MESSAGE_DATA.
                                return;
                            }
                            // The raw JSON, not the converted data, is cached; the constructor
                            // converts it again for each new instance.
                            PandaSharedPreference.putData(PandaDictionarys.AD_MESSAGE_DATA,requestResultData);
                            // A successful fetch is still reported as a failure with "FIRST INIT
                            // INFO": no ad loads on this call, and the next call finds the table
                            // set and goes on to the lookup.
                            mListener.onAdFailedLoaded("FIRST INIT INFO");
                        }
                    }
                }).start();
            }catch (Exception e){
                // This catch covers only creating and starting the thread; run() reports its own
                // parse errors.
                mListener.onAdFailedLoaded("Error="+e.getMessage());
            }
        }else {
            try {
                // An empty flow id fails before any lookup, with the FF error prefix whichever SDK
                // would have served it.
                if(TextUtils.isEmpty(mPandaFlowId)){
                    mListener.onAdFailedLoaded("AD_FF_ERROR: No Plc Id");
                    return;
                }
                mFFFlowId = null;
                mCDNFlowId = null;
                // Linear scan where the first position whose id equals the flow id wins, so later
                // duplicates are ignored; a null position list throws into the outer catch.
                for (int i = 0; i < APPPandaAdMessageData.pandaPositionDataList.size(); i++) {
                    if(mPandaFlowId.equals(APPPandaAdMessageData.pandaPositionDataList.get(i).id)){
                        mFFFlowId = APPPandaAdMessageData.pandaPositionDataList.get(i).FFPositionId;
                        mCDNFlowId = APPPandaAdMessageData.pandaPositionDataList.get(i).CDNPositionId;
                        break;
                    }
                }
                // Routing: a non-empty CDN id always wins, FF is used only when the FF id is set
                // and the CDN id is empty, and both empty gives "AD CLOSED". For example,
                // FFPositionId "f1" with CDNPositionId "c1" loads a CDN ad for "c1", while "f1"
                // with a null CDN id goes to FF.
                if(TextUtils.isEmpty(mFFFlowId)){
                    if(TextUtils.isEmpty(mCDNFlowId)){
                        // Also reached when no position matched, because both ids were cleared
                        // before the scan.
                        mListener.onAdFailedLoaded("AD CLOSED");
                    }else {
                        try {
                            // The CDN view is bound to the Activity passed in, not to mContext.
                            brarovikNativeExpressView = new BrarovikNativeExpressView(activity,mCDNFlowId);
                            // Asks for one ad; only the first entry of the result list is used.
                            brarovikNativeExpressView.setAdCount(1);
                            brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
                                @Override
                                public void onADLoaded(List<NativeExpressADDatas> list) {
                                    // A null or empty list counts as no fill rather than an SDK
                                    // error and gets its own message.
                                    if (list != null && list.size() > 0) {
                                        view = list.get(0).getADView();
                                        // render() is started before the listener receives the
                                        // view; completion is reported separately through
                                        // onRenderSuccess.
                                        list.get(0).render();
                                        mListener.onAdLoaded(view);
                                    } else {
                                        mListener.onAdFailedLoaded("AD_CDN_ERROR: No Ad");
                                    }
                                }

                                @Override
                                public void onRenderSuccess(View view) {
                                    // Passes the callback's own view argument through, unlike the
                                    // FF listener, which reports the stored field.
                                    mListener.onAdRenderSuccess(view);
                                }

                                @Override
                                public void onADError(String message) {
                                    // SDK errors keep the SDK's message after the "AD_CDN_ERROR: "
                                    // prefix.
                                    mListener.onAdFailedLoaded("AD_CDN_ERROR: " + message);
                                }

                                @Override
                                public void onExposured(View view) {
                                    // Exposure, click and close also pass the SDK's view argument
                                    // straight through.
                                    mListener.onAdExposure(view);
                                }

                                @Override
                                public void onClicked(View view) {
                                    mListener.onAdClick(view);
                                }

                                @Override
                                public void onAdClose(View view) {
                                    mListener.onAdClose(view);
                                }

                            });
                        } catch (Exception e) {
                            // Failures while building the view or starting the load use the same
                            // prefix as SDK errors, without the space after the colon.
                            mListener.onAdFailedLoaded("AD_CDN_ERROR:" + e.getMessage());
                        }
                    }
                }else if((!TextUtils.isEmpty(mCDNFlowId))){
                    try {
                        // Same setup as the CDN-only branch above; the sized overload has two more
                        // copies, so an edit to this listener belongs in all four.
                        brarovikNativeExpressView = new BrarovikNativeExpressView(activity,mCDNFlowId);
                        brarovikNativeExpressView.setAdCount(1);
                        brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADDatas> list) {
                                if (list != null && list.size() > 0) {
                                    view = list.get(0).getADView();
                                    list.get(0).render();
                                    mListener.onAdLoaded(view);
                                } else {
                                    mListener.onAdFailedLoaded("AD_CDN_ERROR: No Ad");
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view) {
                                mListener.onAdRenderSuccess(view);
                            }

                            @Override
                            public void onADError(String message) {
                                mListener.onAdFailedLoaded("AD_CDN_ERROR: " + message);
                            }

                            @Override
                            public void onExposured(View view) {
                                mListener.onAdExposure(view);
                            }

                            @Override
                            public void onClicked(View view) {
                                mListener.onAdClick(view);
                            }

                            @Override
                            public void onAdClose(View view) {
                                mListener.onAdClose(view);
                            }

                        });
                    } catch (Exception e) {
                        mListener.onAdFailedLoaded("AD_CDN_ERROR:" + e.getMessage());
                    }
                }else {
                    // FF path, reached only with an FF id and an empty CDN id.
                    try {
                        // A new FF manager is created for each request and replaces the previous
                        // field value.
                        ffNativeExpressManager = new FFNativeExpressManager(mContext);
                        // Uses ffAppId from the shared table and the class-level
                        // ffNativeExpressListener, so FF results go through the handlers at the
                        // end of the class.
                        ffNativeExpressManager.requestAd(mContext,APPPandaAdMessageData.adAppData.ffAppId,mFFFlowId,ffNativeExpressListener);
                    }catch (Exception e){
                        mListener.onAdFailedLoaded("AD_FF_ERROR:"+e.getMessage());
                    }
                }
            }catch (Exception e){
                // Catches anything the scan or routing throws outside the per-SDK try blocks and
                // reports it with the "Error=" prefix.
                mListener.onAdFailedLoaded("Error="+e.getMessage());
            }
        }
    }

    /**
     * Same flow as the two-argument overload, except that flowAdSize is applied with setADSize to
     * CDN views; the FF request ignores it.
     */
    public void requestSplashAd(Activity activity, String pandaFlow, PandaFlowAdSize flowAdSize, PandaFlowListener pandaListener){
        mListener = pandaListener;
        mPandaFlowId = pandaFlow;
        // Stored before any branch; a null size is read only on the CDN branches, where the
        // resulting exception becomes an AD_CDN_ERROR callback.
        mySize = flowAdSize;
        if(APPPandaAdMessageData == null){
            try {
                // Same fetch as the other overload; the size given on this call is applied to no
                // ad, because the call ends after fetching.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String requestResultData = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);
                        if(TextUtils.isEmpty(requestResultData) || requestResultData.startsWith("Error")){
                            mListener.onAdFailedLoaded("AD_ERROR: APPINFOERROR");
                        }else {
                            try {
                                APPPandaAdMessageData = ConvertUtil.response2Data(new Gson().fromJson(requestResultData, PandaAdRespData.class));
                            }catch (Exception e){
                                mListener.onAdFailedLoaded("Error="+e.getMessage());
                                return;
                            }
                            PandaSharedPreference.putData(PandaDictionarys.AD_MESSAGE_DATA,requestResultData);
                            // Same "FIRST INIT INFO" failure as the other overload; call again to
                            // load an ad with the size.
                            mListener.onAdFailedLoaded("FIRST INIT INFO");
                        }
                    }
                }).start();
            }catch (Exception e){
                mListener.onAdFailedLoaded("Error="+e.getMessage());
            }
        }else {
            try {
                if(TextUtils.isEmpty(mPandaFlowId)){
                    mListener.onAdFailedLoaded("AD_FF_ERROR: No Plc Id");
                    return;
                }
                mFFFlowId = null;
                mCDNFlowId = null;
                // Same first-match scan as the two-argument overload.
                for (int i = 0; i < APPPandaAdMessageData.pandaPositionDataList.size(); i++) {
                    if(mPandaFlowId.equals(APPPandaAdMessageData.pandaPositionDataList.get(i).id)){
                        mFFFlowId = APPPandaAdMessageData.pandaPositionDataList.get(i).FFPositionId;
                        mCDNFlowId = APPPandaAdMessageData.pandaPositionDataList.get(i).CDNPositionId;
                        break;
                    }
                }
                // Same routing as the two-argument overload; only the CDN branches differ, by
                // applying the size.
                if(TextUtils.isEmpty(mFFFlowId)){
                    if(TextUtils.isEmpty(mCDNFlowId)){
                        mListener.onAdFailedLoaded("AD CLOSED");
                    }else {
                        try {
                            brarovikNativeExpressView = new BrarovikNativeExpressView(activity,mCDNFlowId);
                            brarovikNativeExpressView.setAdCount(1);
                            // Passes the caller's width and height unchanged to MyADSize; nothing
                            // here scales or checks them.
                            brarovikNativeExpressView.setADSize(new MyADSize(mySize.adWidth,mySize.adHeight));
                            brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
                                @Override
                                public void onADLoaded(List<NativeExpressADDatas> list) {
                                    if (list != null && list.size() > 0) {
                                        view = list.get(0).getADView();
                                        list.get(0).render();
                                        mListener.onAdLoaded(view);
                                    } else {
                                        mListener.onAdFailedLoaded("AD_CDN_ERROR: No Ad");
                                    }
                                }

                                @Override
                                public void onRenderSuccess(View view) {
                                    mListener.onAdRenderSuccess(view);
                                }

                                @Override
                                public void onADError(String message) {
                                    mListener.onAdFailedLoaded("AD_CDN_ERROR: " + message);
                                }

                                @Override
                                public void onExposured(View view) {
                                    mListener.onAdExposure(view);
                                }

                                @Override
                                public void onClicked(View view) {
                                    mListener.onAdClick(view);
                                }

                                @Override
                                public void onAdClose(View view) {
                                    mListener.onAdClose(view);
                                }
                            });
                        } catch (Exception e) {
                            mListener.onAdFailedLoaded("AD_CDN_ERROR:" + e.getMessage());
                        }
                    }
                }else if((!TextUtils.isEmpty(mCDNFlowId))){
                    try {
                        brarovikNativeExpressView = new BrarovikNativeExpressView(activity,mCDNFlowId);
                        brarovikNativeExpressView.setAdCount(1);
                        // Both CDN branches apply the size; the FF branch below does not.
                        brarovikNativeExpressView.setADSize(new MyADSize(mySize.adWidth,mySize.adHeight));
                        brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADDatas> list) {
                                if (list != null && list.size() > 0) {
                                    view = list.get(0).getADView();
                                    list.get(0).render();
                                    mListener.onAdLoaded(view);
                                } else {
                                    mListener.onAdFailedLoaded("AD_CDN_ERROR: No Ad");
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view) {
                                mListener.onAdRenderSuccess(view);
                            }

                            @Override
                            public void onADError(String message) {
                                mListener.onAdFailedLoaded("AD_CDN_ERROR: " + message);
                            }

                            @Override
                            public void onExposured(View view) {
                                mListener.onAdExposure(view);
                            }

                            @Override
                            public void onClicked(View view) {
                                mListener.onAdClick(view);
                            }

                            @Override
                            public void onAdClose(View view) {
                                mListener.onAdClose(view);
                            }

                        });
                    } catch (Exception e) {
                        mListener.onAdFailedLoaded("AD_CDN_ERROR:" + e.getMessage());
                    }
                }else {
                    try {
                        // The FF request takes no size, so flowAdSize has no effect when FF serves
                        // the ad.
                        ffNativeExpressManager = new FFNativeExpressManager(mContext);
                        ffNativeExpressManager.requestAd(mContext,APPPandaAdMessageData.adAppData.ffAppId,mFFFlowId,ffNativeExpressListener);
                    }catch (Exception e){
                        mListener.onAdFailedLoaded("AD_FF_ERROR:"+e.getMessage());
                    }
                }
            }catch (Exception e){
                // Same catch-all as the other overload, with the "Error=" prefix.
                mListener.onAdFailedLoaded("Error="+e.getMessage());
            }
        }
    }

    // 丰飞
    FFNativeExpressListener ffNativeExpressListener = new FFNativeExpressListener() {
        @Override
        public void onADLoaded(List<FFNativeExpress> list) {
            // As on the CDN path, only the first ad is used, and a null or empty list is reported
            // as no fill.
            if(list != null && list.size() > 0){
                // The FFNativeExpress item is itself the View handed to the listener.
                view = list.get(0);
                list.get(0).render();
                mListener.onAdLoaded(view);
            }else {
                mListener.onAdFailedLoaded("AD_FF_ERROR: No Flow Ad");
            }
        }

        @Override
        public void onADFaliedLoaded(String s) {
            // Forwards the SDK's message after the "AD_FF_ERROR: " prefix.
            mListener.onAdFailedLoaded("AD_FF_ERROR: "+s);
        }

        @Override
        public void onADExposure(FFNativeExpress ffNativeExpress) {
            // Reports the stored view field, not the ffNativeExpress argument, so if a later load
            // on this instance has replaced view, the newer view is reported.
            mListener.onAdExposure(view);
        }

        @Override
        public void onADClicked(FFNativeExpress ffNativeExpress) {
            mListener.onAdClick(view);
        }

        @Override
        public void onADClosed(FFNativeExpress ffNativeExpress) {
            mListener.onAdClose(view);
        }

        // Overlay open and close and leave-application events are not forwarded to
        // PandaFlowListener.
        @Override
        public void onADCloseOverlay(FFNativeExpress ffNativeExpress) {

        }

        @Override
        public void onADLeftApplication(FFNativeExpress ffNativeExpress) {

        }

        @Override
        public void onADOpenOverlay(FFNativeExpress ffNativeExpress) {

        }

        // A render failure produces no listener callback; the listener has already received
        // onAdLoaded and hears nothing further about this ad.
        @Override
        public void onRenderFail(FFNativeExpress ffNativeExpress) {

        }

        @Override
        public void onRenderSuccess(FFNativeExpress ffNativeExpress) {
            // Reports the stored view, like the other FF handlers.
            mListener.onAdRenderSuccess(view);
        }
    };
}
