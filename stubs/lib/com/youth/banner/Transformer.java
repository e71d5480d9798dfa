package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Stand-in for the Banner library's Transformer constants (not the real library). */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** 默认效果：页面按 ViewPager 原样平移，不做变换 */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
