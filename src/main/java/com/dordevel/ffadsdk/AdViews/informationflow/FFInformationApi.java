/*
 * Loads a news-style information feed and its channel list from the SDK's servers, and manages the
 * ad slots and the exposure and click reports inside that feed. loadInformationFlow fetches items
 * on a background task, keeps paging state (precount, lastadid) between pull-up loads and reports
 * to the InformationFlowListener. Each ad item gets an FFInformationCtrl through getAdContainer or
 * setAdContainer, and renderAd puts the network's view into the tagged container only while that
 * container still belongs to the item. Non-ad items are queued by onExpouse and reported as
 * exposed by onScrolledExpouse once their view is on screen. onClick reports a click only after
 * exposure and then jumps to the item's url.
 */
package com.dordevel.ffadsdk.AdViews.informationflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdJumpMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.network.HttpResponse;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.task.DefaultTask;
import com.dordevel.ffadsdk.FFAdInitConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFInformationApi
{
    /**
     * Number of items after the last ad of the previous page, sent as precount on the next up load
     * and reset to 0 for any other action.
     */
    private int precount = 0;
    /**
     * Ad id of the last ad item of the previous page, sent together with precount.
     */
    private String lastadid;
    private Context mContext;
    private String appId;
    /**
     * Device id taken once at construction and sent as uid with every feed request.
     */
    private String uId;
    private InformationFlowListener informationFlowListener;
    /**
     * Non-ad items registered by onExpouse that are not yet reported as exposed; onScrolledExpouse
     * swaps in a new list holding only those still pending.
     */
    private List<InformationFlowData> waitList = new ArrayList<>();

    public FFInformationApi(Context context, String appId, InformationFlowListener listener)
    {
        this.appId = appId;
        this.uId = FFAdiTools.getUid(context);
        this.mContext = context;
        this.informationFlowListener = listener;
    }

    /**
     * 获取广告视图容器，用于显示广告，并加载广告
     */
    public FFNativeViewContainer getAdContainer(InformationFlowData data, FFNativeLoadListener loadListener)
    {
        // Only items whose view is "ad" get a container; for any other item the caller receives
        // null.
        if (!"ad".equals(data.view))
        {
            return null;
        }

        // Destroys the previous controller first, so a reused item never keeps an older ad alive
        // next to the new one.
        if (data.adCtrl != null)
        {
            data.adCtrl.onDestroy();
            data.adCtrl = null;
        }

        // The ad request starts before the container is returned; renderAd later finds the
        // container again through data.adView.
        data.adCtrl = new FFInformationCtrl(mContext);
        data.adCtrl.requestAd(data.appid, data.adid, loadListener);

        FFNativeViewContainer container = new FFNativeViewContainer(mContext);
        container.setBackgroundColor(Color.WHITE);
        // Tagging with the item's id lets isCurrentAd tell whether this container still belongs to
        // the item after list views are recycled.
        container.setTag(R.id.tag_id, data.id);

        // Held weakly so the item does not keep a detached view alive.
        data.adView = new WeakReference<>(container);

        return container;
    }

    /**
     * 设置新的容器，重新请求广告，刷新广告
     */
    public void setAdContainer(InformationFlowData data, FFNativeViewContainer container, FFNativeLoadListener loadListener)
    {
        if (!"ad".equals(data.view))
        {
            return;
        }

        if (data.adCtrl != null)
        {
            data.adCtrl.onDestroy();
            data.adCtrl = null;
        }

        // Unlike getAdContainer, this also calls recycleAd on the item and reuses the caller's
        // container without resetting its background.
        data.recycleAd();

        data.adCtrl = new FFInformationCtrl(mContext);
        data.adCtrl.requestAd(data.appid, data.adid, loadListener);

        // Retagging the container binds it to this item; any other item that pointed at the same
        // container now fails isCurrentAd.
        container.setTag(R.id.tag_id, data.id);

        data.adView = new WeakReference<>(container);

    }

    public boolean isCurrentAd(InformationFlowData data)
    {
        // An item is current only when it has a controller, its container is still reachable, and
        // that container's tag equals the item's id.
        if (data.adView == null || data.adCtrl == null)
        {
            return false;
        }

        View container = data.adView.get();
        if (container == null)
        {
            return false;
        }

        Object tag = container.getTag(R.id.tag_id);

        return tag != null
                && tag.equals(data.id);
    }

    /**
     * adview需要重新添加到container
     */
    public void renderAd(InformationFlowData data, View adView, FFNativeShowListener showListener)
    {
        // Reports a show failure when the container was lost or retagged to another item, or when
        // no ad view was given.
        if (!isCurrentAd(data) || adView == null)
        {
            if (showListener != null)
            {
                showListener.onNativeAdShowFail("container or adview is null");
            }

            return;
        }

        FFNativeViewContainer container = data.adView.get();
        container.removeAllViews();
        // Precondition: the container already has layout params, which it gets once added to a
        // parent; its height is then set to wrap the ad view.
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(adView);

        container.setVisibility(View.VISIBLE);

        // Only the ad view itself is registered as clickable.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);

        data.adCtrl.renderAd(container, clickViews, showListener);
    }

    public void clear()
    {
        // Drops every pending exposure; items already reported keep their expouse flag.
        waitList.clear();
    }

    public void onExpouse(View view, InformationFlowData data)
    {
        // Already exposed items are never queued again.
        if (data == null || data.expouse)
        {
            return;
        }

        // Ad items are not tracked by this exposure queue.
        if ("ad".equals(data.view))
        {
            return;
        }

        // 先设置父布局
        if (data.viewContainer != null && data.viewContainer.get() != null)
        {
            // Rebinds the item to the view it is now shown in, for example after a list row was
            // recycled for it.
            if (data.viewContainer.get() != view)
            {
                data.viewContainer = new WeakReference<>(view);
            }
        }
        else
        {
            data.viewContainer = new WeakReference<>(view);
        }

        // The id tag lets onScrolledExpouse skip this view if the row is later reused for another
        // item.
        view.setTag(R.id.tag_id, data.id);

        // contains relies on the item's equals, so a repeat call only refreshes the view binding
        // made above.
        if (waitList.contains(data))
        {
            return;
        }

        waitList.add(data);
    }

    public void onClick(View view, InformationFlowData data)
    {
        // A click counts only after onScrolledExpouse has reported the item as exposed.
        if (data == null || !data.expouse)
        {
            return;
        }

        // Click-report urls are sent before the item's url is opened.
        sendCurls(data);
        // 跳转
        FFAdJumpMgr.getInstance().jump(mContext, data.url);
    }

    public void onScrolledExpouse(View target)
    {
        // The target's top and bottom in window coordinates form the visible band; a target at
        // y=100 with height 800 gives 100 to 900.
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        int top = loc[1];
        int bottom = loc[1] + target.getHeight();

        List<InformationFlowData> list = new ArrayList<>();

        for (InformationFlowData data : waitList)
        {
            if (data == null || data.viewContainer == null
                    || data.viewContainer.get() == null)
            {
                continue;
            }

            if (data.expouse)
            {
                continue;
            }

            View v = data.viewContainer.get();
            Object tag = v.getTag(R.id.tag_id);

            v.getLocationInWindow(loc);

            // Exposed when the view still carries this item's id, is attached and overlaps the
            // band: with band 100 to 900, a 200 px row at y=850 passes (850 < 900 and 850 > -100),
            // while one at y=950 fails and stays queued.
            if (data.id.equals(tag)
                    && ViewCompat.isAttachedToWindow(v)
                    && loc[1] < bottom
                    && loc[1] > (top - v.getHeight()))
            {
                data.expouse = true;
                // Clearing the view reference stops an exposed item from holding its view.
                data.viewContainer = null;

                sendMurls(data);
            }
            else
            {
                // Only items not yet visible are carried over; items whose view was collected or
                // which are already exposed fall out of the queue.
                list.add(data);
            }
        }

        // A new list is assigned instead of removing entries, since the loop above iterates
        // waitList.
        waitList = list;
    }

    private void sendMurls(InformationFlowData data)
    {
        // The cast requires pyurl to be an ArrayList or null; null skips the report but the log
        // line is still written.
        ArrayList<String> murls = (ArrayList<String>) data.pyurl;
        if (murls != null)
        {
            HttpUtils.sendLog(mContext, null, murls);
        }

        FFAdLogger.d("发送曝光:----" + data.view);
    }

    private void sendCurls(InformationFlowData data)
    {
        // The cast requires async_click to be an ArrayList or null; null sends nothing.
        ArrayList<String> curls = (ArrayList<String>) data.async_click;
        if (curls != null)
        {
            HttpUtils.sendLog(mContext, null, curls);
        }
    }

    /**
     * channelListener 不会被释放或者置空，使用时注意内存泄漏
     *
     * @throws RuntimeException 当sdk没有初始化的时候
     */
    public static void loadInformationChannels(final Context mContext, final String appId, final InformationChannelListener channelListener)
    {
        // Checked on the calling thread, so the exception reaches the caller before any task is
        // started.
        if (!FFAdInitConfig.isInit())
        {
            throw new RuntimeException("sdk is not init");
        }

        new DefaultTask<List<InformationChannelData>>()
        {
            @Override
            public List<InformationChannelData> doBackground() throws Throwable
            {
                String url = FFBuildConfig.informationChannelUrl();

                Map<String, Object> params = new HashMap<>();
                params.put("proid", appId);
                params.put("sdkver", "and3.3.1");

                HttpResponse response = HttpUtils.doGetInformation(mContext, url, params);

                // A list is built only for resCode 0 with a JSONArray in data; any other answer
                // returns null, which onSuccess reports as an error.
                if (response.resCode == 0)
                {
                    JSONArray channels = (JSONArray) response.data;

                    if (channels != null)
                    {
                        List<InformationChannelData> list = new ArrayList<>();

                        int length = channels.length();
                        for (int i = 0; i < length; i++)
                        {
                            // A malformed entry is logged and skipped, so the list can be shorter
                            // than the array.
                            try
                            {
                                JSONObject item = channels.getJSONObject(i);
                                list.add(new InformationChannelData(item));
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        return list;
                    }
                }

                return null;
            }

            @Override
            protected void onSuccess(List<InformationChannelData> dataList)
            {
                super.onSuccess(dataList);

                // Null means the answer was unusable and becomes an error; an empty list is still
                // passed on as loaded.
                if (dataList != null && channelListener != null)
                {
                    channelListener.onInformationChannelLoaded(dataList);
                }
                else if (channelListener != null)
                {
                    channelListener.onInformationChannelError(FFAdErrCode.ktErrorInformation);
                }
            }

            @Override
            protected void onError(String msg, Throwable t)
            {
                super.onError(msg, t);

                // Logs and reports the same error code as an unusable answer, so listeners cannot
                // tell the two apart.
                FFAdLogger.e(msg, t);

                if (channelListener != null)
                {
                    channelListener.onInformationChannelError(FFAdErrCode.ktErrorInformation);
                }
            }
        }.execute();
    }

    /**
     * Channel ids meant for the channel argument of loadInformationFlow, which sends that value as
     * the id parameter.
     */
    public static class Channel
    {
        public static String HEADLINE = "SYLB10";
        public static String ENTERTAINMENT = "YL53";
        public static String SPORTS = "TY43";
        public static String HISTORY = "LS153";
        public static String CULTURE = "WH25";
        public static String SCIENCE = "KJ123";
        public static String REALESTATE = "FC81";
        public static String FASHION = "SS78";
        public static String TRAVEL = "LY67";
        public static String CARS = "QC45";
        public static String FINANCE = "CJ33";
        public static String EDUCATION = "JY90";
        public static String HEALTH = "JK36";
        public static String MILITARY = "JS83";
        public static String LITTLEVIDEO = "VIDEOSHORT";
    }


    /**
     * Values for the action argument; only UP keeps the paging state of the previous load.
     */
    public static class Action
    {
        public static String DOWN = "down"; //下拉
        public static String UP = "up"; //上拉
        public static String DEFAULT = "default"; //默认
    }

    public void loadInformationFlow(final String channel, final String appId, final String action) throws RuntimeException
    {
        // Same init check as the channel request, thrown on the calling thread before the task
        // starts.
        if (!FFAdInitConfig.isInit())
        {
            throw new RuntimeException("sdk is not init");
        }

        new DefaultTask<List<InformationFlowData>>()
        {
            // Per-request results, copied into precount and lastadid only when a non-empty page
            // arrives.
            String adid = "";
            int count;

            @Override
            public List<InformationFlowData> doBackground() throws Throwable
            {
                String url = FFBuildConfig.informationUrl();

                Map<String, Object> params = new HashMap<>();

                params.put("id", channel); //频道id
                params.put("gv", "6.6.2");
                params.put("proid", appId); //appid
                params.put("os", "android_" + Build.VERSION.RELEASE);
                params.put("publishid", "4002"); //推广渠道
                params.put("uid", uId); //设备id
                params.put("action", action);
                params.put("sfrom", "advert");

                // Pull-down and default loads start over, sending precount 0 and an empty
                // lastadid.
                if (!Action.UP.equals(action))
                {
                    precount = 0;
                    lastadid = "";
                }

                // For an up load these are the values stored by the last successful non-empty
                // page.
                params.put("precount", precount);
                params.put("lastadid", lastadid);

                HttpResponse response = HttpUtils.doGetInformation(mContext, url, params);

                if (response.resCode == 0)
                {
                    JSONArray infolist = (JSONArray) response.data;

                    if (infolist != null)
                    {
                        List<InformationFlowData> list = new ArrayList<>();

                        int length = infolist.length();
                        // The page size is added to the same params map, which is then sent
                        // through sendCallBack before the items are parsed.
                        params.put("count", length);
                        HttpUtils.sendCallBack(mContext, params);

                        int adindex = 0;
                        for (int i = 0; i < length; i++)
                        {
                            try
                            {
                                JSONObject item = infolist.getJSONObject(i);
                                InformationFlowData data = new InformationFlowData(item);
                                list.add(data);

                                // Keeps overwriting, so the last ad of the page wins; with no ad,
                                // adid keeps its initial value and adindex stays 0.
                                if ("ad".equals(data.view))
                                {
                                    adid = data.adid;
                                    adindex = i;
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // Items after the last ad: 10 items with the last ad at index 6 give 10 -
                        // 6 - 1 = 3; a page with no ad gives length - 1.
                        count = length - adindex - 1;

                        return list;
                    }
                }

                return null;
            }

            @Override
            protected void onSuccess(List<InformationFlowData> flowDataList)
            {
                super.onSuccess(flowDataList);

                if (flowDataList != null && informationFlowListener != null)
                {
                    // An empty page calls onNoInformation and leaves the paging state unchanged.
                    if (flowDataList.size() > 0)
                    {
                        // Paging state advances only here, so a failed up load leaves the previous
                        // values for the next attempt.
                        precount = count;
                        lastadid = adid;

                        informationFlowListener.onInformationFlowLoaded(flowDataList);
                    }
                    else
                    {
                        informationFlowListener.onNoInformation();
                    }
                }
                else if (informationFlowListener != null)
                {
                    informationFlowListener.onInformationFlowError(FFAdErrCode.ktErrorInformation);
                }
            }

            @Override
            protected void onError(String msg, Throwable t)
            {
                super.onError(msg, t);

                FFAdLogger.e(msg, t);

                if (informationFlowListener != null)
                {
                    informationFlowListener.onInformationFlowError(FFAdErrCode.ktErrorInformation);
                }
            }
        }.execute();
    }

}
