/*
 * Registers the app with the WeChat open SDK whenever this receiver gets a broadcast, building a
 * new API handle each time.
 */
package com.telvitix.cloudedge.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信通过接受广播注册API
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The handle is created without an app id, so the registerApp call below supplies it.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

}
