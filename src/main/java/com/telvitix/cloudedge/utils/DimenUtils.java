/*
 * Converts dp to pixels by adding 0.5 before truncating, so 3dp at density 1.5 gives 4.5 + 0.5,
 * truncated to 5.
 */
package com.telvitix.cloudedge.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimenUtils {

    public static int dip2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
