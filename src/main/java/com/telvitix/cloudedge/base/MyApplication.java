/*
 * Starts process-wide services in order (local database, chat client with default options, push)
 * and registers one chat listener that turns each incoming message batch into a local
 * REFRESH_FRIEND broadcast.
 */
package com.telvitix.cloudedge.base;

import android.app.Application;
import android.content.Intent;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.telvitix.cloudedge.db.DatabaseUtils;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化数据库、聊天和推送；收到聊天消息时广播 REFRESH_FRIEND 刷新好友列表
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any DatabaseUtils.getHelper call, which throws IllegalStateException
        // while no context is stored.
        DatabaseUtils.init(this);
        EMClient.getInstance().init(this, new EMOptions());
        JPushInterface.init(this);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Fires once per delivered list, whatever its size or senders; receivers learn
                // only that something arrived and must reload for themselves.
                LocalBroadcastManager.getInstance(MyApplication.this).sendBroadcast(new Intent("REFRESH_FRIEND"));
            }
        });
    }
}
