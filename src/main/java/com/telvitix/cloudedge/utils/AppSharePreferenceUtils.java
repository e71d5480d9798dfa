/*
 * Persists any object as a Gson JSON string in the private "app_share" preferences file and reads
 * it back. Every method opens the same file through preferences, so getObject sees what setObject
 * wrote, and clear wipes all keys together.
 */
package com.telvitix.cloudedge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 以 Gson JSON 形式把对象存入 SharedPreferences "app_share"。
 */
public class AppSharePreferenceUtils {
    private static final Gson GSON = new Gson();

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_share", Context.MODE_PRIVATE);
    }

    public static void setObject(Context context, String key, Object value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getObject that follows already sees the value.
        preferences(context).edit().putString(key, GSON.toJson(value)).apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public static <T> T getObject(Context context, String key, Class<T> cls) {
        String json = preferences(context).getString(key, null);
        return json == null ? null : GSON.fromJson(json, cls);
    }

    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
