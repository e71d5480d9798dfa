/*
 * Measures a ListView against an AT_MOST height bound instead of the parent's limit. It then
 * reports the full height of all rows, and an enclosing scrolling container does the scrolling.
 */
package com.telvitix.cloudedge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可放在 ScrollView 或列表项中的 ListView：按全部内容的高度测量
 */
public class ScrollWithListView extends ListView {

    public ScrollWithListView(Context context) {
        super(context);
    }

    public ScrollWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWithListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec, so the mode bits stay
        // AT_MOST.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
