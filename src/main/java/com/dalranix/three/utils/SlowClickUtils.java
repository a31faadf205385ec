package com.dalranix.three.utils;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class SlowClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when called again later than, but within 500 ms of, the previous call; calls at the
     * same instant (one piece of setup code) are not a double tap.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        boolean fast = lastClickTime != 0 && interval > 0 && interval < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
