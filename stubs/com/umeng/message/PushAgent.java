/*
 * Stand-in for the Umeng push SDK's PushAgent (com.umeng.umsdk:push; the served 6.0.1 lacks the
 * API the app calls). No push service is reached: it takes the app's display settings without
 * effect and keeps its click handler, which a delivered notification click goes through.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setNotificationOnForeground(boolean onForeground) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
