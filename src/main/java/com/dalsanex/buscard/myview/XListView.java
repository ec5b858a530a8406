/*
 * A ListView whose tappable header asks the host to refresh and whose footer asks it to load more,
 * either by tap or when scrolling stops at the last row. The host registers an IXListViewListener.
 * The mRefreshing and mLoading flags block repeat callbacks until the host calls stopRefresh or
 * stopLoadMore. setAdapter adds the header and footer once, and the enable flags decide whether
 * each trigger fires.
 */
package com.dalsanex.buscard.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可刷新、可加载更多的列表：页头显示刷新时间，点击页头刷新；
 * 页脚显示加载提示，点击页脚或滑到底部时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private final TextView mHeader;
    private final TextView mFooter;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    /**
     * Set when a callback fires and cleared only by stopRefresh or stopLoadMore. If the host never
     * calls them, no further refresh or load-more happens.
     */
    private boolean mRefreshing;
    private boolean mLoading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = newText(context);
        mFooter = newText(context);
        mFooter.setText("查看更多");
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The view listens to its own scrolling, so setting another OnScrollListener replaces this
        // one and stops load-more on scroll.
        setOnScrollListener(this);
    }

    private static TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Header and footer are added only on the first call, before super.setAdapter, because
        // older ListView versions accept headers only before an adapter is set. They are added as
        // non-selectable rows, so they react only to their own click listeners.
        if (getHeaderViewsCount() == 0) {
            addHeaderView(mHeader, null, false);
            addFooterView(mFooter, null, false);
        }
        // A GONE header still occupies a row position, so getCount still includes it.
        mHeader.setVisibility(mPullRefreshEnable ? VISIBLE : GONE);
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        mHeader.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        // Unlike setPullRefreshEnable, this does not hide the footer; it only stops load-more from
        // firing.
        mPullLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        mHeader.setText("最近更新：" + time);
    }

    /** 页脚文字；enable 为 false 时不再加载更多 */
    public void setFooterName(String name, boolean enable) {
        mFooter.setText(name);
        mPullLoadEnable = enable;
    }

    public void setFooterVisibility(boolean visible) {
        mFooter.setVisibility(visible ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoading = false;
    }

    private void startRefresh() {
        if (mPullRefreshEnable && !mRefreshing && mListener != null) {
            mRefreshing = true;
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer is the last
        // visible row. For example, 10 items give a count of 12, so position 11 must be visible.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
