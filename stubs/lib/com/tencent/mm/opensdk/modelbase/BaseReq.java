package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's request base class (not the real library). */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
