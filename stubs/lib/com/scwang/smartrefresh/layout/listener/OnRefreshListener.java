package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for the SmartRefreshLayout library's OnRefreshListener (not the real library). */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
