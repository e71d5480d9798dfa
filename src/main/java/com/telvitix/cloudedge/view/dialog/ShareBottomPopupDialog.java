/*
 * Wraps a PopupWindow that shows caller-supplied content across the bottom of the window. The
 * constructor configures it, showPopup and dismiss control it, and getmPopupWindow exposes it for
 * further settings.
 */
package com.telvitix.cloudedge.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的 PopupWindow，内容由调用方传入
 */
public class ShareBottomPopupDialog {

    private PopupWindow mPopupWindow;

    /**
     * @param outsideTouchable true: a touch outside the content closes the popup; false: such touches are swallowed
     */
    public ShareBottomPopupDialog(Context context, View content, boolean outsideTouchable) {
        // Full width, content height, and focusable, so the popup takes input focus.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Style 0 turns off the window's show and dismiss animation.
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setOutsideTouchable(outsideTouchable);
        if (!outsideTouchable) {
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes touches outside the window and downs above its top
                    // edge (negative y), so they do not dismiss it. Other touches return false and
                    // reach the content.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE
                            || (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() < 0);
                }
            });
        }
    }

    public void showPopup(View anchor) {
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }
}
