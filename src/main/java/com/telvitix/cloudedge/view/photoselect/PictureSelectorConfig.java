package com.telvitix.cloudedge.view.photoselect;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Both entry points start the gallery with request code PictureConfig.CHOOSE_REQUEST, so
 * onActivityResult cannot tell single from multi selection by code alone.
 */
public class PictureSelectorConfig {

    /**
     * 多选
     *
     * @param activity
     * @param maxTotal
     */
    public static void initMultiConfig(Activity activity, int maxTotal) {
        // Images only, up to maxTotal picks, with camera shortcut; minSelectNum 0 means the result
        // may hold no pictures. Items are compressed, not cropped, and list thumbnails load at
        // 160x160.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())             // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxTotal)                             // 最大图片选择数量 int
                .minSelectNum(0)                                    // 最小选择数量 int
                .imageSpanCount(3)                                  // 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)              // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)                                 // 是否可预览图片 true or false
                .previewVideo(false)                                // 是否可预览视频 true or false
                .enablePreviewAudio(false)                          // 是否可播放音频 true or false
                .isCamera(true)                                     // 是否显示拍照按钮 true or false
                .enableCrop(false)                                  // 是否裁剪 true or false
                .compress(true)                                     // 是否压缩 true or false
                .compressMode(1)
                .compressGrade(3)                                   // luban压缩档次，默认3档 3 or 1
                .glideOverride(160,
                        160)                                        // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)                                       // 是否显示gif图片 true or false
                .circleDimmedLayer(false)                           // 是否圆形裁剪 true or false
                .openClickSound(false)                              // 是否开启点击声音 true or false
                .previewEggs(true)                                  //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 单选
     *
     * @param activity
     */
    public static void initSingleConfig(Activity activity) {
        // Exactly one image, compressed, with 130x130 thumbnails. The crop settings below (circle
        // layer, hidden frame and grid, rotate, scale) only apply if cropping is enabled, which it
        // is not here.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())             // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)                                    // 最大图片选择数量 int
                .minSelectNum(0)                                    // 最小选择数量 int
                .imageSpanCount(3)                                  // 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)                // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)                                 // 是否可预览图片 true or false
                .previewVideo(false)                                // 是否可预览视频 true or false
                .enablePreviewAudio(false)                          // 是否可播放音频 true or false
                .isCamera(true)                                     // 是否显示拍照按钮 true or false
                .enableCrop(false)                                  // 是否裁剪 true or false
                .compress(true)                                     // 是否压缩 true or false
                .compressMode(1)
                .compressGrade(3)                                   // luban压缩档次，默认3档 3 or 1
                .compressMaxKB(1024)                            // 压缩图片最大值kb compressGrade()为Luban.CUSTOM_GEAR有效 值
                .glideOverride(130,
                        130)                                        // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)                           // 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)                                       // 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)                        // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)                            // 是否圆形裁剪 true or false
                .showCropFrame(false)                               // 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)                                // 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)
                .previewEggs(true)                                  //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .rotateEnabled(true)                                // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)                                 // 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
