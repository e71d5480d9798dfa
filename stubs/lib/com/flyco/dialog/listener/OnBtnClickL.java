/** Stand-in for FlycoDialog's button click listener (not the real library). */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
