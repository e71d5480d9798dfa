package cn.jpush.android.api;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the push SDK's entry point: keeps the notification builders and the alias, no push server (not the real library). */
public class JPushInterface {

    private static final Map<Integer, BasicPushNotificationBuilder> builders = new ConcurrentHashMap<>();
    private static volatile String alias;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
