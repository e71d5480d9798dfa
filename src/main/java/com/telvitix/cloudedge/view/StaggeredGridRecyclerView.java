/*
 * Lets a GridLayoutAnimationController animate this RecyclerView when its layout manager is a
 * GridLayoutManager or StaggeredGridLayoutManager. It does this by giving each child grid-style
 * animation parameters with a row and a column. With any other layout manager or layout animation,
 * RecyclerView's own parameters are kept.
 */
package com.telvitix.cloudedge.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

/**
 * 支持 GridLayoutAnimationController 的 RecyclerView（网格 / 瀑布流布局）
 */
public class StaggeredGridRecyclerView extends RecyclerView {

    public StaggeredGridRecyclerView(Context context) {
        super(context);
    }

    public StaggeredGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaggeredGridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        int columns;
        // StaggeredGridLayoutManager is tested first. Any other manager, a plain
        // LinearLayoutManager included, leaves columns at 0 and takes the fallback below.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            columns = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) layoutManager).getSpanCount();
        } else {
            columns = 0;
        }
        if (columns <= 0 || !(getLayoutAnimation() instanceof GridLayoutAnimationController)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        GridLayoutAnimationController.AnimationParameters animationParams;
        // A grid parameters object left from an earlier layout pass is reused. A new one is
        // attached only when none of that type is present.
        if (params.layoutAnimationParameters instanceof GridLayoutAnimationController.AnimationParameters) {
            animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
        } else {
            animationParams = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = animationParams;
        }
        animationParams.count = count;
        animationParams.index = index;
        animationParams.columnsCount = columns;
        // Row and column come from the child index alone, filling rows left to right. With count 7
        // and 3 columns, rowsCount is (7 + 2) / 3 = 3, and index 5 gets column 2, row 1.
        animationParams.rowsCount = (count + columns - 1) / columns;
        animationParams.column = index % columns;
        animationParams.row = index / columns;
    }
}
