package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat SDK's web page share object (not the real library). */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
