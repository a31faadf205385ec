/* Stand-in for cn.jiguang.api.JCoreInterface (JPush core): whether the push service may wake other apps. */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private static boolean wakeEnable = true;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }
}
