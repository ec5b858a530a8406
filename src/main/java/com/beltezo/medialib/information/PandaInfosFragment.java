/*
 * Shows a pull-to-refresh, load-more news list that mixes feed items with native ad slots.
 * setupDataView reads the saved ad configuration, builds the refresh layout and list in code,
 * creates the information-flow API with a result listener, and starts the first load. Pull-down
 * and scroll-to-end go through loadData, which sets toCompare so the listener knows whether to
 * reorder the batch. The listener appends to the shared list, notifies the adapter and posts
 * message 1 so onHandleMessage stops the loading indicators. The adapter picks a row layout from
 * each item's view string and reads back the one-character suffix the listener added to every
 * source.
 */
package com.beltezo.medialib.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.ffadsdk.AdViews.Layout.FFExpressItemProvider;
import com.dordevel.ffadsdk.AdViews.Layout.FFImageView;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.informationflow.FFInformationApi;
import com.dordevel.ffadsdk.AdViews.informationflow.InformationFlowData;
import com.dordevel.ffadsdk.AdViews.informationflow.InformationFlowListener;
import com.dordevel.ffadsdk.AdViews.informationflow.layout.LoadMoreListView;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.ui.fragment.FFAdBaseFragment;
import com.google.gson.Gson;
import com.beltezo.medialib.R;
import com.beltezo.medialib.data.PandaAdMsgData;
import com.beltezo.medialib.data.PandaAdRespData;
import com.beltezo.medialib.utils.ConvertUtil;
import com.beltezo.medialib.utils.PandaSharedPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener, so both gestures end up in loadData and share
 * the same result callback.
 */
public class PandaInfosFragment extends FFAdBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLoadMoreListener {

    /**
     * Backing list read directly by InformationAdapter. It is created in setupDataView, so it is
     * null before then, which is why onRefresh and onLoadMore test it.
     */
    private List<InformationFlowData> list;
    private InformationAdapter adapter;

    private LoadMoreListView loadMoreListView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Null until setupDataView runs. setUserVisibleHint checks it because visibility can change
     * before the view exists.
     */
    private FFInformationApi api;

    private String channel;
    private String dataid;
    /**
     * Mirrors the latest setUserVisibleHint value; the scroll listener reports exposure only while
     * it is true.
     */
    private boolean isVisible;
    /**
     * Holds whether the most recent loadData call was DEFAULT or DOWN. The load callback reads it
     * to choose between reordering the batch and appending it as received.
     */
    boolean toCompare=false;
    /**
     * Built from the saved JSON in setupDataView; its app id is handed to the FFInformationApi
     * constructor.
     */
    private PandaAdMsgData pandaAdMessageData;

    /**
     * Must be set before the user taps a row or an ad, since the adapter's click handlers call it
     * directly.
     */
    public ItemClickListener itemClickListener;

    /**
     * Reads channel and dataid from the fragment arguments, so the fragment must be created with
     * an arguments bundle. Both values are passed unchanged to every loadInformationFlow request.
     */
    @Override
    protected void initData(Intent mIntent) {
        super.initData(mIntent);
        channel = getArguments().getString("channel");
        dataid = getArguments().getString("dataid");
    }

    /**
     * When the page becomes visible after the list exists, rows already on screen are reported to
     * the API rather than only after the next scroll.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && api != null && loadMoreListView != null) {
            api.onScrolledExpouse(loadMoreListView);
        }
    }

    /**
     * Host callbacks: itemClick fires on a feed row tap, adClick on a click in an ad bound during
     * reuse.
     */
    public interface ItemClickListener{
        void itemClick();
        void adClick();
    }
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    /**
     * Returns false unconditionally, so the list is never told that no more pages remain.
     */
    @Override
    public boolean isLoadEnd() {
        return false;
    }


    /**
     * Ignored while a load-more is running, apart from stopping the refresh spinner. Otherwise it
     * empties the list and the API state and requests DOWN, whose result is reordered. The adapter
     * is notified before the request so the list view stops using row counts from the cleared
     * data.
     */
    @Override
    public void onRefresh() {
        if (list != null && !loadMoreListView.isLoadingMore()) {
            list.clear();
            adapter.notifyDataSetChanged();
            api.clear();
            loadData(FFInformationApi.Action.DOWN);

        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Skipped while a refresh is running. UP results are appended in arrival order because
     * loadData clears toCompare.
     */
    @Override
    public void onLoadMore() {
        if (list != null && !refreshLayout.isRefreshing()) {
            loadData(FFInformationApi.Action.UP);
        }
    }

    /**
     * Message 1 is posted by every outcome of the load listener and ends whichever indicator is
     * active. Message 2 scrolls the list back to the first row.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == 1) {
            if (loadMoreListView.isLoadingMore()) loadMoreListView.onLoadMoreComplete();
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        } else if (msg.what == 2) {
            if (loadMoreListView != null) loadMoreListView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Builds the whole view tree in code and returns the refresh layout as the fragment's root.
     * Every step runs before the first loadData, because the load callback writes into list and
     * notifies the adapter.
     */
    @Override
    protected View setupDataView() {
        // Falls back to an empty string when nothing has been saved under this key.
        String respString = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
        PandaAdRespData respData = new Gson().fromJson(respString, PandaAdRespData.class);
        pandaAdMessageData = ConvertUtil.response2Data(respData);

        refreshLayout = new SwipeRefreshLayout(mActivity);
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(FFShapeUtil.getColor("#F54343"));

        loadMoreListView = new LoadMoreListView(mActivity);
        loadMoreListView.setOnLoadMoreListener(this);

        // The list is the only child of the refresh layout, so the pull gesture triggers only when
        // the list is scrolled to its top.
        refreshLayout.addView(loadMoreListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // list must exist before the adapter is attached, because getCount reads it immediately.
        list = new ArrayList<>();
        adapter = new InformationAdapter(mActivity);
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setCacheColorHint(0);
        loadMoreListView.setDividerHeight(1);
        loadMoreListView.setVerticalScrollBarEnabled(false);
        loadMoreListView.setBackgroundColor(Color.WHITE);

        // Replaces the spinner drawable in the load-more footer that LoadMoreListView supplies.
        ProgressBar progressBar = loadMoreListView.getFooter().findViewById(android.R.id.progress);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ff_progress_loading));

        // The listener below runs for DEFAULT, DOWN and UP loads alike; toCompare tells them
        // apart.
        api = new FFInformationApi(mActivity, pandaAdMessageData.adAppData.ffAppId, new InformationFlowListener() {
            @Override
            public void onInformationFlowLoaded(List infos) {
                // On refresh: hot sources first, untitled items every sixth slot; the source suffix marks sorted ("1") or not ("0")
                if(toCompare){
                    // list1 is a working copy of the batch, list2 collects untitled items and
                    // list3 collects titled ones.
                    ArrayList<InformationFlowData> list1 = new ArrayList<>();
                    ArrayList<InformationFlowData> list2 = new ArrayList<>();
                    ArrayList<InformationFlowData> list3 = new ArrayList<>();
                    list1.addAll(infos);
                    ArrayList<InformationFlowData> titlessingle = new ArrayList<>();

                    // Moves every singletitle item out of list1. The i-- re-checks the index after
                    // a removal: for [s1, s2, c], removing s1 at 0 shifts s2 to 0, and i returns
                    // to 0 so s2 is caught too.
                    for(int i=0;i<list1.size();i++){
                        if(list1.get(i).view.equals("singletitle")){
                            titlessingle.add(list1.get(i));
                            list1.remove(i);
                            i--;
                        }
                    }
                    // Items with a null or empty title go to list2, all others to list3.
                    for(int i=0;i<list1.size();i++){
                        if(TextUtils.isEmpty(list1.get(i).title)){
                        list2.add(list1.get(i));
                        }else {
                        list3.add(list1.get(i));}
                    }
                    // Puts items whose source isTouTiao accepts before the rest. Collections.sort
                    // is stable, so each group keeps its arrival order: [X, H1, Y, H2] becomes
                    // [H1, H2, X, Y].
                    Collections.sort(list3, new Comparator<InformationFlowData>() {
                        @Override
                        public int compare(InformationFlowData informationFlowData, InformationFlowData t1) {
                            if(isTouTiao(t1.source)&&isTouTiao(informationFlowData.source)){
                                return 0;
                            }else if(isTouTiao(t1.source)&&!isTouTiao(informationFlowData.source)){
                                return 1;
                            }else if(!isTouTiao(t1.source)&&isTouTiao(informationFlowData.source)){
                                return -1;
                            }else {
                                return 0;

                            }
                        }
                    });
                    // The singletitle items go in front after sorting and before the untitled
                    // items are inserted, so the every-sixth-slot positions count them.
                    if(!titlessingle.isEmpty()){
                        list3.addAll(0,titlessingle);
                    }
                        // Inserts untitled item i at index min(6(i+1)-1, size), so they land at
                        // positions 5, 11, 17 counted after earlier inserts. If the list is too
                        // short, the item goes to the end. Example: list3 of size 8 with two
                        // untitled items puts the first at 5 (size 9) and the second at min(11, 9)
                        // = 9, the end.
                        for(int i=0;i<list2.size();i++){
                            list3.add(Math.min((i+1)*6-1, list3.size()),list2.get(i));
                        }
                        // String plus int concatenation appends the character 1; the adapter
                        // strips this last character before showing the source.
                        for(int i=0;i<list3.size();i++){
                            String source= list3.get(i).source;
                            list3.get(i).source=source+1;
                        }
                    // After onRefresh cleared the list, or on the first load, this batch becomes
                    // the whole list.
                    list.addAll(list3);}
                else{
                    ArrayList<InformationFlowData> list1 = new ArrayList<>();
                    // Appended batches are tagged 0, so the adapter hides the marker label for
                    // them even when the source is hot.
                    for(int i=0;i<infos.size();i++){
                        String source= ((InformationFlowData) infos.get(i)).source;
                        ((InformationFlowData) infos.get(i)).source=source+0;
                    }
                    list.addAll(infos);

                }

                // Notify before posting message 1 so the new rows are in place when the footer or
                // refresh spinner goes away.
                adapter.notifyDataSetChanged();

                getDefaultHandler().sendEmptyMessage(1);
            }

            @Override
            public void onNoInformation() {
                FFAdLogger.e("获取资讯为空");
                Toast.makeText(mActivity, "获取资讯为空", Toast.LENGTH_SHORT).show();
                getDefaultHandler().sendEmptyMessage(1);
            }

            @Override
            public void onInformationFlowError(int error) {
                FFAdLogger.e("获取资讯失败");
                Toast.makeText(mActivity, "获取资讯失败", Toast.LENGTH_SHORT).show();
                getDefaultHandler().sendEmptyMessage(1);
            }
        });
        // The initial DEFAULT load is reordered like a refresh because loadData sets toCompare for
        // it.
        loadData(FFInformationApi.Action.DEFAULT);
        // Reports exposure when scrolling settles and on onScroll calls made while idle, which
        // also arrive on layout changes, as long as the page is visible.
        loadMoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int scrollState = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isVisible)
                    api.onScrolledExpouse(view);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isVisible)
                    api.onScrolledExpouse(view);
            }
        });
        return refreshLayout;
    }

    /**
     * Sets toCompare before the request so the callback sees the mode of this call. Exceptions
     * thrown by the request are printed and not rethrown.
     */
    private void loadData(String action) {
        if(action.equals(FFInformationApi.Action.DOWN)||action.equals(FFInformationApi.Action.DEFAULT)){
            toCompare=true;
        }else{
            toCompare=false;
        }
        try {
            api.loadInformationFlow(channel, dataid, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 =
     * 14.25, truncated to 14.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Child views are looked up once by platform ids and stay null when a layout lacks that id,
     * which getView checks. view keeps the item's view string from creation, so a recycled ad
     * container is recognised by its tag.
     */
    class InformationViewHolder {
        TextView title;
        TextView from;
        FFImageView icon;
        TextView message;
        LinearLayout images;
        String view;
    }

    /**
     * Source names that isTouTiao matches exactly. Matching items are moved up on refresh and can
     * show the marker label.
     */
    private String[] HotKey = {
            "环球网", "澎湃新闻", "每日新闻网", "中国新闻网", "21世纪经济报道"
            , "证券时报", "时代周报", "观察者网", "人民日报", "《封面》"
            , "央视网", "国际金融报社", "第一财经", "每日经济新闻", "中央纪委国家监委网站"
            , "凤凰网特别报道", "北京青年报", "央广网", "新京报", "新华社"
            , "央视新闻客户端", "参考信息", "中国青年报", "36氪", "中国经营报"
            , "中国新闻周刊", "中国国家地理地道风物", "虎嗅网", "央视新闻", "凤凰卫视"
            , "快科技", "海外网", "财联社", "红星新闻", "新智元"
            , "华商报", "中国军视网", "新周刊", "新京报书评周刊", "新民晚报"
            , "海峡导报", "凤凰周刊", "券商中国", "国家人文历史", "解放军报"
            , "新华网", "凤凰网鲁豫有约", "东南军情", "环球时报", "东南卫视"
            , "湘潇晨报", "深圳卫视", "中国证券报", "城市汽车", "AI财经社"
            , "中国能源报", "中国企业家杂志", "经济观察报", "环球人物", "凤凰网汽车", "东方网"
    };
    /**
     * Linear, case-sensitive exact match. source must be non-null because equals is called on it,
     * and the adapter passes it with the one-character suffix already removed.
     */
    public boolean isTouTiao(String source){
        if(HotKey!=null&&HotKey.length>0){
            for(int i=0;i<HotKey.length;i++){
                if(source.equals(HotKey[i])){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Reads the fragment's list directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class InformationAdapter extends BaseAdapter {
        private Context context;

        public InformationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public InformationFlowData getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Declares six types, while getItemViewType yields 0 to 4. An unknown view string falls
         * through to BaseAdapter's default of 0 and is drawn with the titleimg layout.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            InformationFlowData info = getItem(position);
            if ("titleimg".equals(info.view))
                return 0;
            else if ("slideimg".equals(info.view))
                return 1;
            else if ("bigimg".equals(info.view))
                return 2;
            else if ("ad".equals(info.view))
                return 3;
            else if ("singletitle".equals(info.view))
                return 4;
            else
                return super.getItemViewType(position);
        }

        /**
         * Type 0 uses the view supplied with the ad, types 1 and 2 are built by
         * FFExpressItemProvider, and any other type yields null, which is passed to renderAd as
         * is.
         */
        View getAdView(FFNativeInfo info) {
            switch (info.getAdType()) {
                case 0:
                    return info.getChildView();
                case 1:
                case 2:
                    return FFExpressItemProvider.getAdItemView(context, info);
                default:
                    return null;
            }
        }

        /**
         * A new row is built from its view type: ad rows get a container from the API, and other
         * rows get a PandaInfoUtil layout plus holder lookups. A recycled row reuses the holder
         * from its tag; ListView only hands back views of the same type, so the holder fits the
         * item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final InformationFlowData data = getItem(position);
            final InformationViewHolder holder;
            if (convertView == null) {
                holder = new InformationViewHolder();
                int viewType=getItemViewType(position);
                // The container returned here becomes the row view, and the ad is rendered into it
                // once its data arrives.
                if (viewType== 3) {
                    convertView = api.getAdContainer(data, new FFNativeLoadListener() {
                        @Override
                        public void onNativeAdReceived(ArrayList<FFNativeInfo> arrayList) {
                            // Only the first native ad in the response is used.
                            if (arrayList != null && !arrayList.isEmpty()) {
                                FFNativeInfo info = arrayList.get(0);
                                View view = getAdView(info);
                                api.renderAd(data, view, new FFNativeShowListener() {
                                    @Override
                                    public void onNativeAdShowFail(String s) {
                                        FFAdLogger.i("PandaInfosFragment-onNativeAdShowFail:" + s);
                                    }

                                    @Override
                                    public void onNativeAdClicked() {
                                        FFAdLogger.i("PandaInfosFragment-onNativeAdClicked");
                                    }

                                    @Override
                                    public void onNativeAdExposured() {
                                        FFAdLogger.i("PandaInfosFragment-onNativeAdExposured");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNativeAdReceiveFailed(String s) {
                            FFAdLogger.i("PandaInfosFragment-onNativeAdReceiveFailed:" + s);
                        }

                        @Override
                        public void onDownloadStatusChange(int i) {

                        }
                    });
                } else {
                    if (viewType == 0) {
                        convertView = PandaInfoUtil.getFlowTextImg(context);
                    }
                    if (viewType == 1) {
                        convertView = PandaInfoUtil.getFlowGroupImgs(context, data);
                    }
                    if (viewType == 2) {
                        convertView = PandaInfoUtil.getFlowSingleImg(context);
                    }
                    if (viewType == 4) {
                        convertView = PandaInfoUtil.getFlowText(context);
                    }

                    // These lookups run only for feed rows; an ad row's holder keeps just its view
                    // string.
                    holder.icon = convertView.findViewById(android.R.id.icon);
                    holder.title = convertView.findViewById(android.R.id.title);
                    holder.images = convertView.findViewById(android.R.id.icon1);
                    holder.from = convertView.findViewById(android.R.id.content);
                    holder.message=convertView.findViewById(android.R.id.message);
                }
                // The tag is set in both branches, so every recycled view carries a holder.
                holder.view = data.view;
                convertView.setTag(holder);
            } else {
                holder = (InformationViewHolder) convertView.getTag();
            }

            // For a reused ad row, the container is rebound only when it is not already showing
            // this item's ad. Only this path forwards ad clicks to the host; the creation-time
            // listener just logs.
            if ("ad".equals(holder.view)) {
                if (!api.isCurrentAd(data)){
                    api.setAdContainer(data, (FFNativeViewContainer) convertView, new FFNativeLoadListener() {
                    @Override
                    public void onNativeAdReceived(ArrayList<FFNativeInfo> arrayList) {
                        if (arrayList != null && !arrayList.isEmpty()) {
                            FFNativeInfo info = arrayList.get(0);
                            View view = getAdView(info);
                            api.renderAd(data, view, new FFNativeShowListener() {
                                @Override
                                public void onNativeAdShowFail(String s) {
                                    FFAdLogger.i("PandaInfosFragment-onNativeAdShowFail:" + s);
                                }

                                @Override
                                public void onNativeAdClicked() {
                                    itemClickListener.adClick();
                                    FFAdLogger.i("PandaInfosFragment-onNativeAdClicked");
                                }

                                @Override
                                public void onNativeAdExposured() {
                                    FFAdLogger.i("PandaInfosFragment-onNativeAdExposured");


                                }
                            });
                        }
                    }

                    @Override
                    public void onNativeAdReceiveFailed(String s) {
                        FFAdLogger.i("PandaInfosFragment-onNativeAdReceiveFailed:" + s);
                    }

                    @Override
                    public void onDownloadStatusChange(int i) {
                    }
                });}
            } else {
                // Removes the suffix added by the load listener: a source of X1 is shown as X.
                holder.title.setText(data.title);
                if (holder.from != null) {
                    holder.from.setText(data.source.substring(0,data.source.length()-1));
                }
                // The label shows only when the stripped source is in HotKey and the suffix is 1,
                // meaning the item came from a DEFAULT or DOWN batch; otherwise it is hidden.
                if (holder.message != null) {
                    holder.message.setText("热点");
                    if(isTouTiao(data.source.substring(0,data.source.length()-1))){
                        if(data.source.substring(data.source.length()-1,data.source.length()).equals("1")){
                        holder.message.setVisibility(View.VISIBLE);}else{
                            holder.message.setVisibility(View.GONE);
                        }
                    }else{
                    holder.message.setVisibility(View.GONE);}
                }


                // Clears the image first so a recycled row does not show the previous picture
                // while loading. An empty thumbnail loads the placeholder drawable, and corners
                // are rounded with a 5dp radius.
                if (holder.icon != null) {
                    holder.icon.getImageView().setImageURI(null);
                    if(TextUtils.isEmpty(data.thumbnail))
                        Picasso.get().load(R.drawable.ic_ad_banner)
                                .noFade()
                                .fit()
                                .transform(new PandaRTransform(dip2px(getContext(), 5f)))
                                .into(holder.icon.getImageView());
                    else
                        Picasso.get().load(data.thumbnail)
                                .noFade()
                                .fit()
                                .transform(new PandaRTransform(dip2px(getContext(), 5f)))
                                .into(holder.icon.getImageView());
                }

                // Each child of the image strip loads iimage at the same index. A shorter iimage
                // list or any other failure is caught per child, so the remaining children are
                // still handled.
                if (holder.images != null) {
                    for (int i = 0; i < holder.images.getChildCount(); i++) {
                        try {
                            FFImageView img = (FFImageView) holder.images.getChildAt(i);
                            if(TextUtils.isEmpty(data.iimage.get(i))){
                                Picasso.get().load(R.drawable.ic_ad_banner)
                                        .noFade()
                                        .fit()
                                        .transform(new PandaRTransform(dip2px(getContext(), 5f)))
                                        .into(img.getImageView());
                            }else {
                            Picasso.get().load(data.iimage.get(i))
                                    .noFade()
                                    .fit()
                                    .transform(new PandaRTransform(dip2px(getContext(), 5f)))
                                    .into(img.getImageView());
                        }} catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Exposure is reported on every bind of a feed row. A click goes to the API first
                // and then to the host listener.
                api.onExpouse(convertView, data);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        api.onClick(view, data);
                        itemClickListener.itemClick();
                    }
                });
            }
            return convertView;
        }
    }
}
