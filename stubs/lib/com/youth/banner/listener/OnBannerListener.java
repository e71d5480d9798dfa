package com.youth.banner.listener;

/** Stand-in for the Banner library's OnBannerListener (not the real library). */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
