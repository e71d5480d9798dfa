/*
 * Gives every item the same inset on all four sides and paints that inset in one colour beneath
 * the items, so neighbouring items sit two insets apart.
 */
package com.telvitix.cloudedge.widget.recyclerViewHelper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个 item 四周留 dividerPx / 2，相邻 item 之间共 dividerPx，并以 color 填充
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int half;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int dividerPx, int color) {
        // Integer division: a 5 pixel divider gives a half of 2, so neighbours end up 4 pixels
        // apart and the outer edges get 2.
        half = dividerPx / 2;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() - half;
            int top = child.getTop() - half;
            int right = child.getRight() + half;
            int bottom = child.getBottom() + half;
            // The top and bottom strips span the full widened width, corners included. The side
            // strips fill only the height between them, so no area is painted twice. For half 4
            // and a child at (100, 50, 200, 150), the top strip is (96, 46, 204, 50).
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
