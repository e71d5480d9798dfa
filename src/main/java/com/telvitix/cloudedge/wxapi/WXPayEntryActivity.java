/*
 * Receives the WeChat SDK's payment result. Intents from onCreate and onNewIntent go to
 * handleIntent with this activity as handler, and onResp reports the outcome, then closes.
 */
package com.telvitix.cloudedge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：成功时发本地广播 PAY_WECHAT_SUCCESS，取消或失败时提示
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK broadcasts PAY_WECHAT_SUCCESS, and it carries no extras, so listeners hear
        // nothing on a cancel or a failure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("PAY_WECHAT_SUCCESS"));
        } else {
            // ERR_USER_CANCEL shows 支付取消; every other non-OK code shows 支付失败.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败",
                    Toast.LENGTH_SHORT).show();
        }
        // Finishing in both branches keeps this callback screen off the back stack.
        finish();
    }
}
