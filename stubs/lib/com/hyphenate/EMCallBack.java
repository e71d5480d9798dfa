package com.hyphenate;

/** Stand-in for the chat SDK's operation callback (not the real library). */
public interface EMCallBack {

    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String error);
}
