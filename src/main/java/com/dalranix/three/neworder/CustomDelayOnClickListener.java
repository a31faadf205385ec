package com.dalranix.three.neworder;

import android.view.View;

/**
 * Click listener that drops a click arriving within MIN_DELAY_TIME of the last accepted one, so a
 * double tap runs onDelayClick once.
 */
public abstract class CustomDelayOnClickListener implements View.OnClickListener {

    private static final long MIN_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        onDelayClick(v);
    }

    public abstract void onDelayClick(View view);
}
