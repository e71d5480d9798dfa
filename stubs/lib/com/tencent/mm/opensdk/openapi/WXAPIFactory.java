package com.tencent.mm.opensdk.openapi;

import android.content.Context;

/** Stand-in for the WeChat SDK's API factory; holds the billing switch, no WeChat app involved (not the real library). */
public class WXAPIFactory {

    /** 支付结果开关：默认未支付（用户取消），只有测试代码可设为 true */
    public static volatile boolean paid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImpl(context, appId);
    }
}
