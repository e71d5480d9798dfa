/*
 * Builds the item animation used by layout animations.
 */
package com.telvitix.cloudedge.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 列表布局动画
 */
public class MyLayoutAnimationHelper {

    /**
     * 从中心由 0.5 倍放大到原大小并淡入，400 毫秒
     */
    public static AnimationSet getAnimationSetScaleBig() {
        // Passing true makes the scale and alpha children share the set's interpolator.
        // setDuration on the set applies to both.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(400);
        return set;
    }
}
