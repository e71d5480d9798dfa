package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's API implementation (not the real library): sendReq checks the request and
 * answers like WeChat, by starting the app's wxapi.WXPayEntryActivity / wxapi.WXEntryActivity with the
 * response in the extras; handleIntent rebuilds it. Pay answers user-cancelled unless WXAPIFactory.paid.
 */
class WXApiImpl implements IWXAPI {

    private static final String TYPE = "wxstub_type";
    private static final String ERR_CODE = "wxstub_errCode";
    private static final String ERR_STR = "wxstub_errStr";
    private static final String TRANSACTION = "wxstub_transaction";
    private static final String PREPAY_ID = "wxstub_prepayId";
    private static final String EXT_DATA = "wxstub_extData";

    private final Context context;
    private String appId;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public void unregisterApp() {
        appId = null;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs()) {
            return false;
        }
        Intent intent = new Intent();
        String activity;
        if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            intent.putExtra(ERR_CODE, WXAPIFactory.paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            intent.putExtra(PREPAY_ID, pay.prepayId);
            intent.putExtra(EXT_DATA, pay.extData);
            activity = ".wxapi.WXPayEntryActivity";
        } else {
            intent.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
            activity = ".wxapi.WXEntryActivity";
        }
        intent.putExtra(TYPE, req.getType());
        intent.putExtra(ERR_STR, "");
        intent.putExtra(TRANSACTION, req.transaction);
        intent.setClassName(context, context.getPackageName() + activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(TYPE)) {
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(TYPE, 0) == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp pay = new PayResp();
            pay.prepayId = intent.getStringExtra(PREPAY_ID);
            pay.extData = intent.getStringExtra(EXT_DATA);
            resp = pay;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(ERR_STR);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        // Only onResp is ever called here, whereas the SDK also hands requests that WeChat sends
        // to the app to onReq.
        handler.onResp(resp);
        return true;
    }
}
