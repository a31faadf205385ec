/* Stand-in for cn.jiguang.api.utils.JCollectionAuth (JPush core): the user's consent to the push service collecting data. */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
