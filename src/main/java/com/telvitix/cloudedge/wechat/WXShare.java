/*
 * Sends web page share requests through the WeChat SDK. The result comes back within the app under
 * the WX_SHARE_RESULT action and is turned into OnResponseListener calls. Call setListener and
 * register before shareWebPage, and unregister once the result is no longer wanted. The registered
 * flag makes repeated register or unregister calls do nothing.
 */
package com.telvitix.cloudedge.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享。结果由 wxapi.WXEntryActivity 以本地广播 WX_SHARE_RESULT（errCode / errStr）送回。
 */
public class WXShare {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String ACTION_SHARE_RESPONSE = "WX_SHARE_RESULT";

    private final Context context;
    private final IWXAPI api;
    private OnResponseListener listener;
    private boolean registered;

    /**
     * Runs on the main thread through LocalBroadcastManager. The listener is read at delivery
     * time, so a null listener drops the result.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (listener == null) {
                return;
            }
            // 0 goes to onSuccess and -2 to onCancel. Any other code, including -1 when the extra
            // is absent, goes to onFail with errStr or a default message.
            int errCode = intent.getIntExtra("errCode", -1);
            if (errCode == 0) {
                listener.onSuccess();
            } else if (errCode == -2) {
                listener.onCancel();
            } else {
                String errStr = intent.getStringExtra("errStr");
                listener.onFail(errStr != null ? errStr : "分享失败");
            }
        }
    };

    public WXShare(Context context) {
        this.context = context;
        // The API object is created and registered with the app id once per instance, before any
        // request is sent.
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * @param scene SendMessageToWX.Req.WXSceneSession (0) or WXSceneTimeline (1)
     */
    public void shareWebPage(ShareContent shareContent, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();
        // decodeResource returns null when the resource is not a decodable image, and the message
        // is then sent without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), shareContent.getThumbResId());
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes the transaction ids differ for requests sent in
        // different milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
