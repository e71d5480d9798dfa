/*
 * Delivers intents within the process. registerReceiver records receiver and filter pairs.
 * sendBroadcast matches an intent against them under the instance lock, then posts one main-thread
 * task that calls each matched receiver. unregisterReceiver removes the entries and marks them
 * dead, so a task already posted skips them.
 */
package com.telvitix.cloudedge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内广播：按 IntentFilter 匹配已注册的接收者，在主线程上异步调用其 onReceive。
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, and the new instance starts with
        // no registrations.
        if (instance == null || instance.appContext != appContext) {
            instance = new LocalBroadcastManager(appContext);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The same receiver may be added more than once; each entry is matched and delivered on
        // its own.
        registrations.add(new Registration(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Walking backwards lets remove(i) run without skipping the element that shifts into slot
        // i. Every entry for this receiver, compared by identity, is removed.
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).receiver == receiver) {
                registrations.remove(i).dead = true;
            }
        }
    }

    /**
     * @return 是否有接收者匹配
     */
    public boolean sendBroadcast(final Intent intent) {
        // Matches are copied into a private list, so later registrations do not join this
        // delivery. A later removal only takes effect through the dead flag.
        final List<Registration> targets = new ArrayList<>();
        String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
        synchronized (this) {
            for (Registration registration : registrations) {
                // IntentFilter.match returns a negative code when the action, type, scheme, data
                // or categories fail to match.
                if (registration.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    targets.add(registration);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Registration registration : targets) {
                    if (!registration.dead) {
                        registration.receiver.onReceive(appContext, intent);
                    }
                }
            }
        });
        return true;
    }

    private static class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;
        boolean dead;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
