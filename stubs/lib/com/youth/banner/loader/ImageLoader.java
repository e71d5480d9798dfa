package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the Banner library's ImageLoader: pages are plain ImageViews (not the real library). */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
