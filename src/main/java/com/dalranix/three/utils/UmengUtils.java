package com.dalranix.three.utils;

import android.content.Context;

import com.dalranix.three.MainApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng custom events. Nothing is sent until the user has agreed and the SDKs are initialised
 * (MainApplication.accessInitSdk).
 */
public class UmengUtils {

    public static void setUmeng(Context context, String eventId) {
        MainApplication app = MainApplication.getInstance();
        if (app == null || !app.isSkdInit()) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }
}
