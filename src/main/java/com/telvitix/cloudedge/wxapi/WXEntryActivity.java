/*
 * Receives the WeChat SDK's share result. The first intent in onCreate and any later one in
 * onNewIntent go to handleIntent with this activity as handler, and onResp rebroadcasts the
 * outcome locally, then closes.
 */
package com.telvitix.cloudedge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享回调：以本地广播 WX_SHARE_RESULT（errCode、errStr）转给 WXShare
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent handled just below.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Receivers must register for WX_SHARE_RESULT with this same LocalBroadcastManager to get
        // errCode and errStr.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("WX_SHARE_RESULT")
                .putExtra("errCode", resp.errCode).putExtra("errStr", resp.errStr));
        finish();
    }
}
