/*
 * Invite screen that fetches a share URL from the server each time it resumes, then shows a QR
 * code for that URL with ?userid= and the user id appended. The share button sends the same link
 * as a web page through WXShare, which is registered in onStart and unregistered in onDestroy. The
 * download button first asks for external storage write permission. Once that is granted, a worker
 * thread stamps a QR code onto an asset image, saves it as a PNG and reports the outcome on the UI
 * thread.
 */
package com.telvitix.cloudedge.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.DimenUtils;
import com.telvitix.cloudedge.utils.ScreenUtils;
import com.telvitix.cloudedge.wechat.ShareContent;
import com.telvitix.cloudedge.wechat.WXShare;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.activity_share_iv_qrcode)
    ImageView ivQRCode;
    /**
     * Created in initData and then used for register, unregister and shareWebPage.
     */
    private WXShare wxShare;
    /**
     * Stays empty until the parameter request succeeds, and the share button does nothing while it
     * is empty.
     */
    private String url = "";
    /**
     * 权限监听
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            downloadSharePic();
        }

        // A denial is dropped: nothing is saved and no message is shown.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

        }
    };
    /**
     * On success the result object is cast to the URL string, and userID is refreshed from
     * getUserID before newCodeImage uses both. On error the code object is cast to a string and
     * shown as a toast.
     */
    SubscriberOnNextErrorListener getParameterSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object obj) {
            url = (String) obj;
            userID = getUserID();
            newCodeImage();
        }

        @Override
        public void onError(Object code) {
            showToast((String) code);
        }
    };

    @Override
    public int initLayoutView() {
        return R.layout.activity_share;
    }

    @Override
    public void initData() {
        super.initData();
        wxShare = new WXShare(this);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume rebuilds the QR code whenever the screen comes back to the
        // foreground.
        getParameter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        wxShare.register();
    }

    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.activity_share_iv_back, R.id.activity_share_iv_download, R.id.activity_share_iv_share})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_share_iv_back:
                finish();
                break;

            case R.id.activity_share_iv_download:
                openWrite();
                break;

            case R.id.activity_share_iv_share:
                if (!TextUtils.isEmpty(url)) {
                    // The shared link is the same one the QR image encodes: url followed by
                    // ?userid= and userID.
                    wxShare.shareWebPage(new ShareContent("邀请好友就能赚钱，立即下载APP提现吧", "", url + "?userid=" + userID, R.mipmap.ic_logo),
                            0);
                }
                break;
        }
    }

    /***
     * 下载分享图片
     */
    private void downloadSharePic() {
        showToast("下载中……");
        // The work runs off the UI thread, and saveBitmap and onSaveSuccess post their view and
        // toast updates back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap1 = getImageFromAssetsFile(ShareActivity.this, "liao.png");
                // Here the QR code is a fixed 230 pixels, while newCodeImage passes 230 through
                // DimenUtils.dip2Px. So the size of the code in the saved image does not follow
                // screen density.
                Bitmap bitmap2 = QRCodeEncoder.syncEncodeQRCode(url + "?userid=" + userID, 230);
                Bitmap waterMaskLeftBottom = createWaterMaskLeftBottom(ShareActivity.this, bitmap1, bitmap2, 10, 10);
                saveBitmap(waterMaskLeftBottom);
            }
        }).start();
    }

    protected void openWrite() {
        // Request code 100 is handed back to the listener. rationale(this) lets AndPermission call
        // showRequestPermissionRationale below when it needs to explain the request.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                .rationale(this)
                .start();
    }

    /**
     * 弹出权限说明对话框
     *
     * @param requestCode 请求码。
     * @param rationale   执行者。
     */
    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        AndPermission.rationaleDialog(this, rationale).show();
    }

    private void getParameter() {
        HttpMethods.getInstance().getParameter(new ProgressSubscriber<>(getParameterSubscriber, this, true, true));
    }

    /***
     * 生成二维码
     */
    private void newCodeImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding runs on a worker thread, and only setImageBitmap is posted back to the
                // UI thread.
                final Bitmap bitmap2 = QRCodeEncoder.syncEncodeQRCode(url + "?userid=" + userID, DimenUtils.dip2Px(ShareActivity.this, 230));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivQRCode.setImageBitmap(bitmap2);
                    }
                });
            }
        }).start();
    }

    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        // Puts the watermark's left edge paddingLeft dp in and its bottom edge paddingBottom dp
        // above the bottom of the source. Example: with a 1000 px tall source, a 230 px watermark
        // and dp2px turning 10 into 30, left is 30 and top is 1000 - 230 - 30 = 740.
        return createWaterMaskBitmap(src, watermark, ScreenUtils.dp2px(context, paddingLeft), src.getHeight() - watermark.getHeight() - ScreenUtils.dp2px(context, paddingBottom));
    }

    /**
     * Draws src at the origin and watermark at the given offset onto a new ARGB_8888 bitmap the
     * size of src, leaving both inputs unchanged. Any part of the watermark past the edges falls
     * outside the canvas and is not drawn.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {

        if (src == null) {
            return null;

        }

        int width = src.getWidth();

        int height = src.getHeight();

        //创建一个bitmap

        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图

        //将该图片作为画布

        Canvas canvas = new Canvas(newb);

        //在画布 0，0坐标上开始绘制原始图片

        canvas.drawBitmap(src, 0, 0, null);

        //在画布上绘制水印图片

        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);

        // 保存

        canvas.save(Canvas.ALL_SAVE_FLAG);

        // 恢复

        canvas.restore();

        return newb;

    }

    /**
     * 从Assets中读取图片
     */

    public static Bitmap getImageFromAssetsFile(Context context, String fName) {

        // Returns null when the asset cannot be opened, after printing the stack trace, or when
        // BitmapFactory cannot decode it.
        Bitmap image = null;

        AssetManager am = context.getResources().getAssets();

        try {

            InputStream is = am.open(fName);

            image = BitmapFactory.decodeStream(is);

            is.close();

        } catch (IOException e) {

            e.printStackTrace();

        }
        return image;

    }

    private void saveBitmap(Bitmap bitmap) {
        // mkdir creates only this one folder, so the external storage root has to exist already.
        File appDir = new File(Environment.getExternalStorageDirectory(), "CLOUD_EDGE");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming the file by the current time in milliseconds gives each save its own file instead
        // of overwriting the last one.
        String fileName = System.currentTimeMillis() + ".png";
        final File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Still on the worker thread here, and onSaveSuccess switches to the UI thread itself.
            onSaveSuccess(file);
        } catch (IOException e) {
            // Closes the stream if it was opened, then reports the failure on the UI thread.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The media scanner broadcast asks the system to index the new file so that
                // gallery apps can show it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                showToast("保存成功");
            }
        });
    }

}
