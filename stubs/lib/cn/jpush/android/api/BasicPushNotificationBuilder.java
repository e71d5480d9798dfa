package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the push SDK's notification style builder: holds the style values (not the real library). */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
