package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's command type constants (not the real library). */
public interface ConstantsAPI {

    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
