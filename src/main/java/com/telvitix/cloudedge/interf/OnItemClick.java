/*
 * Reports a tap on a list row with the clicked view and its position.
 */
package com.telvitix.cloudedge.interf;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface OnItemClick {

    void onItemClick(View v, int position);
}
