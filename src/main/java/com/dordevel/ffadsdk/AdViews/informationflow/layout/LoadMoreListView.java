/*
 * A ListView that asks a listener for more rows when the user scrolls to the bottom, showing a
 * spinner footer while loading. It registers itself as its own scroll listener and keeps the
 * caller's scroll listener in a separate field, forwarding scroll events to it. onScroll sets a
 * loading flag and calls OnLoadMoreListener.onLoadMore. The caller must call onLoadMoreComplete
 * once the data arrives: that clears the flag and removes the footer, and until then no further
 * load is triggered.
 */
package com.dordevel.ffadsdk.AdViews.informationflow.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dordevel.ffadsdk.AdViews.informationflow.R;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;

/**
 * 带上拉加载更多的ListView
 *
 */
public final class LoadMoreListView extends ListView implements OnScrollListener {

    private static final String TAG = "LoadMoreListView";

    private LayoutInflater mInflater;

    private FrameLayout mFooterView;

    private OnLoadMoreListener mOnLoadMoreListener;

    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * Set just before onLoadMore fires; only onLoadMoreComplete clears it.
     */
    private boolean mIsLoadingMore = false;// 是否加载更多
    /**
     * Starts at 0, which is SCROLL_STATE_IDLE, so no load can fire before the first scroll-state
     * change.
     */
    private int mCurrentScrollState; // mCurrentScrollState滚动状态
    /**
     * First visible position and visible row count from the previous onScroll. They are used to
     * require that the list is not moving back up and that more than one row was showing.
     */
    private int lastfirst, lastvisible;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化footer view
     */
    private void init(Context context) {

        // The footer is a white, full-width FrameLayout holding a centred spinner. Its top and
        // bottom margins are pb_param / 4, so if pb_param is 108 each margin is 27.
        mFooterView = new FrameLayout(context);
        mFooterView.setBackgroundColor(Color.WHITE);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(android.R.id.progress);

        progressBar.setIndeterminateDrawable(getResources()
                .getDrawable(R.drawable.ff_progress_loading));
        int pb_param = FFDensityUtil.dip2px(context, 36);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(pb_param, pb_param);
        param.gravity = Gravity.CENTER;
        param.topMargin = param.bottomMargin = pb_param / 4;

        progressBar.setIndeterminate(true);
        mFooterView.addView(progressBar, param);

        // hide the first show
        mFooterView.setVisibility(View.GONE);

        // Calls the ListView version directly, because this class's override only stores the
        // listener; without it this view would never receive scroll events.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adding a footer before the adapter makes ListView wrap the adapter, so footers can be
        // added later while scrolling. The footer is then removed until loading starts. If this
        // throws, the adapter is set plainly.
        try {
            addFooterView(mFooterView);
            super.setAdapter(adapter);
            removeFooterView(mFooterView);
        } catch (Exception e) {
            FFAdLogger.e("setAdapter", e);
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stored rather than passed to super, so this view stays the real listener and forwards
        // each event to the stored one.
        this.mOnScrollListener = l;
    }

    /**
     * 设置加载更多监听
     *
     * @param onLoadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public View getFooter() {
        return mFooterView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (null != mOnLoadMoreListener) {// 当已加载完毕,不再执行下面的
            // When every item fits on screen or the listener reports the end, loading is skipped.
            // Positions are still recorded and the event is forwarded before returning, so it is
            // not forwarded twice.
            if (visibleItemCount == totalItemCount
                    || mOnLoadMoreListener.isLoadEnd()) {
                lastfirst = firstVisibleItem;
                lastvisible = visibleItemCount;
                if (null != mOnScrollListener) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
                return;
            }

            // The total count includes header and footer views. Example: first 15, visible 5,
            // total 20 gives 20 >= 20, so loadMore is true.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            try {

                // A load fires only if none is running, the end is visible, a scroll is in
                // progress, the first row has not moved up, and the last event showed more than
                // one row.
                if (!mIsLoadingMore && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE && lastfirst <= firstVisibleItem && lastvisible > 1) {
                    mFooterView.setVisibility(View.VISIBLE);
                    // 预加载
                    if (getFooterViewsCount() == 0) {
                        addFooterView(mFooterView);
                    }
                    // The flag is set before the callback, so scroll events raised during
                    // onLoadMore cannot trigger a second load.
                    mIsLoadingMore = true;
                    onLoadMore();
                }
                lastfirst = firstVisibleItem;
                lastvisible = visibleItemCount;

            } catch (Exception e) {
                FFAdLogger.e("onScroll", e);
            }


        }
        if (null != mOnScrollListener) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == SCROLL_STATE_IDLE) {
            // Redraws every visible row once scrolling stops.
            view.invalidateViews();
        }
        // Recorded after the redraw so the next onScroll can tell whether a scroll is in progress.
        this.mCurrentScrollState = scrollState;
        if (null != mOnScrollListener) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    protected void onLoadMore() {

        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }

    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    /**
     * Must run after each load, or mIsLoadingMore stays true and scrolling never loads again.
     * Exceptions from removing the footer are logged and ignored.
     */
    public void onLoadMoreComplete() {
        try {
            mIsLoadingMore = false;
            if (getFooterViewsCount() > 0) {
                removeFooterView(mFooterView);
            }

        } catch (Exception e) {
            FFAdLogger.e("onLoadMoreComplete", e);
        }

    }

    public interface OnLoadMoreListener {
        public void onLoadMore();

        /**
         * Returning true stops onScroll from triggering any further load.
         */
        public boolean isLoadEnd();
    }

}
