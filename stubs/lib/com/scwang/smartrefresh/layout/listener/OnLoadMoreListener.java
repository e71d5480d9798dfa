package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for the SmartRefreshLayout library's OnLoadMoreListener (not the real library). */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
