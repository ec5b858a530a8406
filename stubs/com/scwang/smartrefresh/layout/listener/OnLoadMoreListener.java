// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): pull-to-refresh and load-more, reduced to the calls made here.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
