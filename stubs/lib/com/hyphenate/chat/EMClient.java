package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the chat SDK's client: accounts and conversations kept in memory, no server (not the real library). */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private volatile EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** 每次进程启动：本地会话与登录状态清空，账号保留在（模拟的）服务端 */
    public void init(Context context, EMOptions options) {
        // The context and options arguments are ignored here.
        chatManager = new EMChatManager();
        currentUser = null;
    }

    public void createAccount(String user, String pwd) throws HyphenateException {
        if (user == null || user.isEmpty() || pwd == null || pwd.isEmpty()) {
            throw new HyphenateException(205, "用户名或密码为空");
        }
        if (accounts.putIfAbsent(user, pwd) != null) {
            throw new HyphenateException(203, "用户已存在");
        }
    }

    /** 回调在后台线程执行，与真实 SDK 一样 */
    public void login(final String user, final String pwd, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String stored = user == null ? null : accounts.get(user);
                if (stored == null) {
                    callBack.onError(204, "用户不存在");
                } else if (!stored.equals(pwd)) {
                    callBack.onError(202, "密码错误");
                } else {
                    currentUser = user;
                    callBack.onSuccess();
                }
            }
        }).start();
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        // unbindToken is ignored and 0 is always returned, whereas the real SDK's result reports
        // whether the logout succeeded.
        return 0;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
