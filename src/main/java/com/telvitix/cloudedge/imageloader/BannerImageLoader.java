/*
 * Loads each banner slide with Glide from the upload directory plus the slide's relative image
 * path.
 */
package com.telvitix.cloudedge.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.bean.Model.UserDetailModel;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载器：图片为 UserDetailModel.ImageUrl（上传目录下的相对路径）
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast means every slide must be a UserDetailModel.ImageUrl; anything else throws
        // ClassCastException. Images are cropped to fill and show the logo until loaded.
        Glide.with(context.getApplicationContext())
                .load("http://203.0.113.10/yzy_1/Uploads/" + ((UserDetailModel.ImageUrl) path).getImage_url())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_logo)).into(imageView);
    }
}
