package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the SmartRefreshLayout library's SmartRefreshLayout (not the real library): holds one
 * content view; pulling it down at its top refreshes, a RecyclerView content scrolled to its end loads more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private boolean inProgress;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Load more starts only when a RecyclerView child is scrolled to its end; the library also
        // loads more on a pull-up gesture and shows a footer, and neither exists here.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = canPull(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || canPull(ev.getY());
                if (dragging && content != null) {
                    // Only the content is shifted, by half the finger's travel and at most
                    // pullDistance; no header view is drawn, unlike the library.
                    content.setTranslationY(Math.min((ev.getY() - downY) / 2, pullDistance));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && (ev.getY() - downY) / 2 >= pullDistance) {
                    autoRefresh();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private boolean canPull(float y) {
        View content = getChildAt(0);
        return !inProgress && onRefreshListener != null && y - downY > touchSlop
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        inProgress = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        inProgress = false;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** 像下拉一样触发刷新，正在刷新或加载时返回 false */
    @Override
    public boolean autoRefresh() {
        if (inProgress || onRefreshListener == null) {
            return false;
        }
        inProgress = true;
        onRefreshListener.onRefresh(this);
        return true;
    }

    /** 触发加载更多，正在刷新或加载、或已无更多数据时返回 false */
    @Override
    public boolean autoLoadMore() {
        if (inProgress || noMoreData || onLoadMoreListener == null) {
            return false;
        }
        inProgress = true;
        onLoadMoreListener.onLoadMore(this);
        return true;
    }
}
