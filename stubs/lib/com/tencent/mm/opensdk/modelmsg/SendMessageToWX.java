package com.tencent.mm.opensdk.modelmsg;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.ConstantsAPI;

/** Stand-in for the WeChat SDK's share request and response (not the real library). */
public class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        /** 只支持网页分享：需要非空且不超过 10240 个字符的 webpageUrl */
        @Override
        public boolean checkArgs() {
            // Any media object other than a webpage fails here, whereas the WeChat SDK also
            // accepts text, image and other message objects.
            if (message == null || !(message.mediaObject instanceof WXWebpageObject)) {
                return false;
            }
            String url = ((WXWebpageObject) message.mediaObject).webpageUrl;
            return !TextUtils.isEmpty(url) && url.length() <= 10240;
        }
    }

    public static class Resp extends BaseResp {

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
