/*
 * Fetches marketing popups from the server and shows them as dialogs. getMarking and getShopDialog
 * each start a background thread that calls PandaServerUtil, treats an empty body or one starting
 * with "Error" as nothing to show, parses the JSON with Gson and posts the UI work to mHandler.
 * Each dialog's submit listener then launches an activity or intent built from the parsed entries.
 * The user id and placement id from the latest getMarking call are kept on the manager and read
 * when a dialog is clicked, not when it is shown.
 */
package com.beltezo.medialib.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.marketing.model.PandaJsonMTypeModel;
import com.beltezo.medialib.marketing.model.PandaJsonMTypeResult;
import com.beltezo.medialib.marketing.model.PandaJsonShopModel;
import com.beltezo.medialib.marketing.model.PandaMActivityEntity;
import com.beltezo.medialib.marketing.view.dialog.PandaMarkingDialog;
import com.beltezo.medialib.marketing.view.dialog.PandashopDialog;
import com.beltezo.medialib.marketing.web.PandaWebviewActivity;
import com.beltezo.medialib.shop.PandaShopDialogActivity;
import com.beltezo.medialib.utils.PandaServerUtil;
import com.beltezo.medialib.utils.PandaSharedPreference;
import com.beltezo.medialib.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场部 营销业务管理
 */
public class PandaMarketingManager {
    /**
     * Single shared instance, created on the first call to get().
     */
    private static PandaMarketingManager PMM = null;

    public Activity mActivity;

    public static String mUserId;
    /**
     * Replaced on each getMarking response by the entries cached under MARKINGMEIDA, and read only
     * inside that response handling.
     */
    private List<PandaMActivityEntity> marketActivityEntityList = new ArrayList<>();

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * first calls get(); every parsed response is posted here, which means the dialogs are built
     * on that thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Returns the singleton, creating it under the class lock when it does not exist yet; the
     * second null check stops two threads that both saw null from making two instances.
     */
    public static PandaMarketingManager get() {
        if (PMM == null) {
            synchronized (PandaMarketingManager.class) {
                if (PMM == null) {
                    PMM = new PandaMarketingManager();
                }
                return PMM;
            }
        } else
            return PMM;
    }


    /**
     * 获取营销活动
     *
     * @param context  上下文
     * @param showCode showCode
     * @param userId   user id
     * @param plcId 设备投放位置id
     */
    public void getMarking(final Activity context, final String showCode, final String userId,String plcId) {
        // Both values are overwritten on every call and read later by click listeners, so a dialog
        // still open from an earlier call uses the ids of the latest call.
        mUserId = userId;
        mPlcId = plcId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The try covers the fetch, the parse and the post; the posted block runs later on
                // the handler's thread, outside this try.
                try {
                    String jsonData = PandaServerUtil.getMarkingAct(showCode, mUserId);
                    if (TextUtils.isEmpty(jsonData) || jsonData.startsWith("Error")) {
                        return;
                    }
                    final PandaJsonMTypeModel jsonModel = new Gson().fromJson(jsonData, PandaJsonMTypeModel.class);
                    mHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // A response with no results object shows nothing.
                            if (jsonModel.results == null) {
                                return;
                            }
                            List<PandaJsonMTypeResult.ActivityListBean> activityList = jsonModel.results.getActivityList();


                            // A stored value of 0, which is also the default when the key is
                            // absent, means no timestamp was saved, so the cache is kept;
                            // otherwise the saved time and the current time go to
                            // PandaUtils.isSameData, and a false result drops the MARKINGMEIDA
                            // list.
                            long isCache = (long) PandaSharedPreference.getData("SAVE_CURRENTTIMEMILLIS", Long.valueOf(0));
                            if (isCache != 0 && !PandaUtils.isSameData(PandaSharedPreference.getData("SAVE_CURRENTTIMEMILLIS", 0L) + "", System.currentTimeMillis() + "")) {
                                //当前日期 和缓存日期不一样，清空已展示活动的缓存数据
                                PandaSharedPreference.deleteKey("MARKINGMEIDA");
                            }

                            //读取已展示活动的缓存数据
                            marketActivityEntityList = PandaSharedPreference.getListData("MARKINGMEIDA", PandaMActivityEntity.class);

                            // The fresh activities are passed with the cached entries to
                            // PandaUtils.listrem, and one dialog is made per returned item; an
                            // empty result shows nothing.
                            List<PandaJsonMTypeResult.ActivityListBean> finalActivityListBeansNew = PandaUtils.listrem(activityList,marketActivityEntityList);
                            if (finalActivityListBeansNew.size() >0){
                                for (int i=0;i<finalActivityListBeansNew.size();i++){
                                    // All dialogs are created and shown in one pass, so several
                                    // activities give several dialogs at once, each with its own
                                    // activity id and popup image.
                                    PandaMarkingDialog dialog = new PandaMarkingDialog(context, finalActivityListBeansNew.get(i).getActivityId(), finalActivityListBeansNew.get(i).getPopImgUrl());

                                    // Copy of the loop index for the listener, so each dialog
                                    // opens its own activity.
                                    final int finalI = i;
                                    dialog.setListener(new PandaMarkingDialog.OnSubmitBtnListener() {
                                        @Override
                                        public void gotoAct() {
                                            // Query parameters are appended with "&", so
                                            // activityUrl must already carry a query string; for
                                            // example "/act?src=1" becomes
                                            // "/act?src=1&isShare=0&activityId=7&deviceId=D&userId=U".
                                            // The device id falls back to the DEVICE_ID preference
                                            // when PandaMediaManager.DeviceId is empty.
                                            String url = finalActivityListBeansNew.get(finalI).getActivityUrl() + "&isShare=0&activityId=" +  finalActivityListBeansNew.get(finalI).getActivityId()
                                                    + "&deviceId=" + (TextUtils.isEmpty(PandaMediaManager.DeviceId) ? (String) PandaSharedPreference.getData("DEVICE_ID", "") : PandaMediaManager.DeviceId)
                                                    + "&userId=" + mUserId;
                                            // The page opens in PandaWebviewActivity, with its
                                            // title, its activity id and the placement id from the
                                            // latest getMarking call passed as extras.
                                            Intent intent = new Intent(context, PandaWebviewActivity.class);
                                            intent.putExtra("url", url);
                                            intent.putExtra("title", finalActivityListBeansNew.get(finalI).getActivityName());
                                            intent.putExtra("activityId", finalActivityListBeansNew.get(finalI).getActivityId());
                                            intent.putExtra("plcId",mPlcId);
                                            context.startActivity(intent);
                                        }
                                    });

                                    dialog.show();

                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure in the fetch or parse is only logged; a null message is
                    // logged as the text "null".
                    Log.d("PandaMarketingManager",String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }



    /**
     * 获取商超广告
     *
     * @param context  上下文
     * @param showCode showCode
     */
    public void getShopDialog(final Activity context, final String showCode) {
        // Same fetch, check, parse and post sequence as getMarking, but for a single shop popup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonData = PandaServerUtil.getShopDialog(showCode);
                    if (TextUtils.isEmpty(jsonData) || jsonData.startsWith("Error")) {
                        return;
                    }
                    final PandaJsonShopModel jsonModel = new Gson().fromJson(jsonData, PandaJsonShopModel.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (jsonModel.results == null) {
                                return;
                            }
                            final String clickUrl = jsonModel.results.clickUrl;

                            // The dialog is shown only when the response has a non-empty clickUrl;
                            // imgUrl is passed as it is.
                            if (!TextUtils.isEmpty(jsonModel.results.clickUrl)) {

                                PandashopDialog dialog = new PandashopDialog(context, jsonModel.results.clickUrl, jsonModel.results.imgUrl);
                                dialog.setListener(new PandashopDialog.OnSubmitBtnListener() {
                                    @Override
                                    public void gotoAct() {
                                        // The click is reported before navigating, on its own
                                        // thread, whatever the target turns out to be.
                                        uploadPopClick(jsonModel.results.popupId);

                                        if (!TextUtils.isEmpty(clickUrl)){
                                            // Values starting with "tel" open the dialer; "tel:"
                                            // is prefixed unless the value already has it.
                                            if (clickUrl.startsWith("tel")){
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(clickUrl.startsWith("tel:") ? clickUrl : "tel:" + clickUrl));
                                                context.startActivity(intent);
                                            }else if (clickUrl.startsWith("http")){
                                                // Any value starting with "http", which includes
                                                // "https", opens in PandaShopDialogActivity.
                                                Intent intent = new Intent(context, PandaShopDialogActivity.class);
                                                intent.putExtra("url", clickUrl);
                                                context.startActivity(intent);
                                            }else {
                                                // Any other value is viewed as a URI, such as an app
                                                // scheme; the intent is started only when
                                                // PandaUtils.isInstall accepts it, and otherwise the
                                                // click does nothing beyond the report.
                                                Uri uri = Uri.parse(clickUrl);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                if (PandaUtils.isInstall(context, intent)) {
                                                    context.startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d("PandaMarketingManager",String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }


    /**
     * Sends the popup click report on a fresh thread and ignores the result; the caller does not
     * wait, so navigation is not delayed by it.
     */
    private void uploadPopClick(final String popupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PandaServerUtil.upPopOpen(popupId);
            }
        }).start();
    }

    /**
     * Set by getMarking and passed to the web page as the plcId extra.
     */
    private String mPlcId;
}
