package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Stand-in for the Banner library's ImageLoaderInterface: makes a page view and fills it with an image (not the real library). */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
