/* Stand-in for com.tencent.bugly.crashreport.CrashReport (crash reporting service): keeps nothing and sends nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
